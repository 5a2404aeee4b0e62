/*
 * Executors that run inline or on the main thread, and a bridge from a completer binder to a
 * future.
 */
package concurrency

import android.os.Handler
import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import completion.CompleterBinder
import java.util.concurrent.Executor

object ExecutorProvider {
  @JvmStatic fun direct() = Executor { it.run() }
  /**
   * Each call makes a new Handler, and post always queues the task, even when called from the main
   * thread.
   */
  @JvmStatic fun mainThread() = Executor { Handler(Looper.getMainLooper()).post(it) }
}

object FutureAdapter {
  /** A future that the binder completes through the completer it is handed. */
  @JvmStatic fun getFuture(binder: CompleterBinder): ListenableFuture<Any?> =
    CallbackToFutureAdapter.getFuture { binder.bind(it) }
}
