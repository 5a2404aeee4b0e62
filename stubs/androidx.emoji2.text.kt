// Stand-in for EmojiCompat's metadata loaders; no font is fetched.
package androidx.emoji2.text

import android.content.Context
import java.util.concurrent.ThreadPoolExecutor

open class j_2 {
  open fun a(callback: l_2) {}
}

class l_2(val a: D4.R5_2?, val b: ThreadPoolExecutor?) {
  fun a(error: Throwable) {
    a?.a(error)
    b?.shutdown()
  }
}

class q_2(val context: Context) : j_2() {
  val d = Any()
  var f: ThreadPoolExecutor? = null
  /**
   * Always fails the load without fetching a font, and never calls back while f is null.
   */
  override fun a(callback: l_2) {
    f?.execute { callback.a(IllegalStateException("Emoji font not found")) }
  }
}
