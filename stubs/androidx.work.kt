// Stand-in for WorkManager's ListenableWorker.
package androidx.work

import futures.CompletedFuture

open class ListenableWorker {
  open fun getForegroundInfoAsync(): g5.a_2 = CompletedFuture(
    1,
    IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"),
  )
}
