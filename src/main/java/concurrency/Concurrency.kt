package concurrency

import android.os.Handler
import android.os.Looper
import com.google.common.util.concurrent.ListenableFuture
import completion.CompleterBinder
import java.util.concurrent.Executor

object ExecutorProvider {
  @JvmStatic fun direct() = Executor { it.run() }
  @JvmStatic fun mainThread() = Executor { Handler(Looper.getMainLooper()).post(it) }
}

object FutureAdapter {
  /** A future that the binder completes through the completer it is handed. */
  @JvmStatic fun getFuture(binder: CompleterBinder): ListenableFuture<Any?> {
    val completer = S.i_2()
    try {
      binder.bind(completer)
    } catch (e: Exception) {
      completer.b(e)
    }
    return completer.d
  }
}
