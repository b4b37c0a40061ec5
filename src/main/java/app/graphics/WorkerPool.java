package app.graphics;

import app.text.TextSource;
import java.io.IOException;
import lombok.SneakyThrows;

/** A WorkerPool object implements a pool of threads that can be
    started with a single call to the pool object's execute() method.
    Worker threads are based on the SyncWorker class, one for each
    processor.
    <p>
    The pool defines several callback methods that control the
    processing of the workers.
 */

public abstract class WorkerPool {

/** The task source passed to execute(). It is also used as the lock.
 */

   protected TaskSource callback;

/** Number of pending tasks.
 */

   protected int pending;

/** Number of tasks that have been completed.
 */

   protected int completed;

/** Number of tasks that have failed.
 */

   protected int failed;

/** A status value shared between the pool and its workers.
 */

   protected IOException error;

/** An array of worker handles for the threads to be used for this
    job, one per processor.
 */

   protected SyncWorker[] workers = new SyncWorker[TextSource.processorCount()];

/** A status value shared between the pool and its workers.
 */

   protected int status;

//----------------------------------------------------------------------

/** Start the worker threads and return once all of them have
    completed. A recorded error is rethrown; a worker that died without
    finishing is reported as an IOException.
 */

   @SneakyThrows
   public void execute(TaskSource callback) {
      this.callback = callback;
      int priority = 3;
      for (int i = 0; i < workers.length; i++) {
         workers[i] = new SyncWorker(this, i, this);
         workers[i].setPriority(priority);
         workers[i].start();
      }
      int result = 1;
      while (result > 0) {
         try { Thread.sleep(250); }
         catch (InterruptedException ie) { }
         synchronized (callback) {
            result = 0;

/** Without an error, keep waiting while any worker is alive. A worker
    that died without finishing counts as a failure.
 */

            if (error == null) {
               for (SyncWorker w : workers) {
                  if (w.isAlive())
                     result = 1;
                  else if (! w.finished) {
                     result = -1;
                     break;
                  }
               }
            }

/** An error always ends the wait as a failure.
 */
 
            else result = -1;
         }
      }

/** Execute any post-processing required before returning.
 */

      synchronized (callback) {
         onFinish();
         if (result < 0) {
            for (SyncWorker w : workers)
               w.finished = true;
            throw error != null ? error : new IOException("A worker stopped without finishing");
         }
      }
   }

/** Retrieve the number of worker threads being used in this pool.
 */

   public int getWorkerCount() {
      return workers.length;
   }

//----------------------------------------------------------------------

/** Do processing to start up a worker thread.
 */

   protected abstract void onStart(int id, Slot input);

/** Do processing to compute the desired function. The method may need
    to be synchronized if it modifies any fields in the object whose
    method is called.
 */

   protected abstract void onResult(int id, Slot output) throws IOException;

/** Do any post-processing to complete the operation.
 */

   protected abstract void onFinish();

//----------------------------------------------------------------------

}
