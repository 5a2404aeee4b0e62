// Stand-in for WorkManager's ListenableWorker.
package androidx.work

import com.google.common.util.concurrent.ListenableFuture
import futures.CompletedFuture

/**
 * This class is open, takes no constructor arguments and has no startWork(). WorkManager's
 * ListenableWorker is abstract, takes a Context and WorkerParameters, and declares startWork()
 * abstract.
 */
open class ListenableWorker {
  open fun getForegroundInfoAsync(): ListenableFuture<Any?> = CompletedFuture(
    1,
    IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"),
  )
}
