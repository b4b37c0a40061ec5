/*
 * Returns the slot for an index; SyncWorker stops claiming when it returns null.
 */
package app.graphics;

public abstract class TaskSource {

    public abstract Slot taskAt(int n);
}
