// Stand-in for CameraX's futures helpers, camera2 runnables, EmojiCompat's initializer and AndroidX ContentInfoCompat's builder.
package C

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

fun interface a_2 {
  fun apply(p1: Any?): ListenableFuture<Any?>
}

class j_2(val a: q.l_2, val b: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
  override fun run() {
    b.set(a.y())
  }
}

class k_2(val a: Any?)

class q_2(clip: ClipData, source: Int) : androidx.core.view.c_2 {
  val a = ContentInfo.Builder(clip, source)
  override fun d(uri: Uri?) { a.setLinkUri(uri) }
  override fun setExtras(extras: Bundle?) { a.setExtras(extras) }
  override fun build(): Any = a.build()
}
