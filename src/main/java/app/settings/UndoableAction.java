/*
 * One reversible change; the history calls redo when recording or redoing and undo when stepping
 * back.
 */
package app.settings;

public abstract class UndoableAction {
  public abstract void redo();
  public abstract void undo();
}
