package app.tasks

import com.google.common.util.concurrent.ListenableFuture
import concurrency.ExecutorProvider
import java.util.concurrent.Executor

object FuturePropagation {
  /** Passes [future]'s outcome to [completer] on [executor]; a cancelled completer cancels [future]. */
  @JvmStatic fun propagate(cancel: Boolean, future: ListenableFuture<Any?>, completer: S.i_2, executor: Executor) {
    if (cancel) completer.d.addListener({ if (completer.d.isCancelled) future.cancel(true) }, ExecutorProvider.direct())
    future.addListener({ futures.FutureUtils.copy(future, completer.d) }, executor)
  }
}
