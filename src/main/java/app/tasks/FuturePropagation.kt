/*
 * Links a listenable future to an adapter completer so that one outcome reaches a second future.
 */
package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import concurrency.ExecutorProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FuturePropagation {
  /** Passes [future]'s outcome to [completer] on [executor]; a cancelled completer cancels [future]. */
  @JvmStatic fun propagate(cancel: Boolean, future: ListenableFuture<Any?>, completer: CallbackToFutureAdapter.Completer<Any?>, executor: Executor) {
    // The listener runs on the cancelling thread, so cancelling the completer's future cancels the
    // source at once, with interruption allowed.
    if (cancel) completer.addCancellationListener({ future.cancel(true) }, ExecutorProvider.direct())
    future.addListener({
      try {
        completer.set(future.get())
      } catch (e: ExecutionException) {
        // The completer gets the original cause, not the ExecutionException wrapper.
        completer.setException(e.cause!!)
      } catch (e: CancellationException) {
        completer.setCancelled()
      }
    }, executor)
  }
}
