/*
 * Worker thread that claims slots from pool.callback and numbers them in claim order through
 * pool.failed. It runs onStart outside the lock. It then waits until pool.status reaches its
 * slot's number before calling onResult, so results come out in claim order even when work
 * finishes out of order. Claiming ends when taskAt returns null. The thread also stops on an
 * IOException from onResult, which it stores in pool.error, or on an interrupt.
 */
package app.graphics;

import java.io.IOException;

class SyncWorker extends Thread {
    final WorkerPool pool;
    int threadIndex;
    boolean finished;

    SyncWorker(WorkerPool pool, int threadIndex, WorkerPool loader) {
        super();
        this.pool = pool;
        this.threadIndex = threadIndex;
        this.finished = false;
    }

    @Override
    public void run() {
        while (!this.finished) {
            Slot slot;
            boolean skip;
            // Claiming and numbering share the callback monitor, so two workers cannot take the
            // same index or the same sequence number.
            synchronized (this.pool.callback) {
                slot = this.pool.callback.taskAt(this.pool.failed);
                if (slot == null) {
                    this.finished = true;
                    break;
                }

                skip = slot.node == null || !slot.node.isValid();

                if (skip) {
                    // A slot without a usable node only keeps its place in the sequence.
                } else if (this.pool.failed != 0) {
                    // Once the first slot has been claimed, a node whose width or height differs
                    // from the stored pending/completed values is skipped.
                    if (this.pool.pending != slot.node.getWidth() || this.pool.completed != slot.node.getHeight()) {
                        skip = true;
                    }
                } else {
                    this.pool.pending = slot.node.getWidth();
                    this.pool.completed = slot.node.getHeight();
                }

                // Skipped slots also take a number; without one, later slots would wait forever
                // for status to pass them.
                slot.size = this.pool.failed++;
            }

            if (!skip) {
                this.pool.onStart(this.threadIndex, slot);
            }

            // Wait for this slot's turn so results are delivered in order
            while (!this.finished) {
                synchronized (this.pool.callback) {
                    if (this.pool.status == slot.size) {
                        try {
                            if (!skip) {
                                this.pool.onResult(this.threadIndex, slot);
                            }
                        } catch (IOException e) {
                            this.pool.error = e;
                            this.finished = true;
                            return;
                        }

                        // Advancing status and calling notifyAll wakes the worker that holds the
                        // next number.
                        this.pool.status++;
                        this.pool.callback.notifyAll();
                        break;
                    }

                    try {
                        // The 250 ms timeout makes a waiting worker recheck status and finished
                        // even if a notification is missed.
                        this.pool.callback.wait(250L);
                    } catch (InterruptedException e) {
                        this.finished = true;
                        return;
                    }
                }
            }
        }

        this.finished = true;
    }
}
