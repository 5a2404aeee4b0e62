// Stand-in for AndroidX core's ContentInfoCompat builders and ViewCompat.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

interface c_2 {
  fun d(uri: Uri?)
  fun setExtras(extras: Bundle?)
  fun build(): Any
}

class d_2 : c_2 {
  var b: ClipData? = null
  var c = 0
  var e: Uri? = null
  var f: Bundle? = null
  override fun d(uri: Uri?) { e = uri }
  override fun setExtras(extras: Bundle?) { f = extras }
  /**
   * Returns the platform ContentInfo itself, where ContentInfoCompat's builder wraps it in a
   * ContentInfoCompat.
   */
  override fun build(): Any = ContentInfo.Builder(b!!, c).setLinkUri(e).setExtras(f).build()
}

object V_2 {
  /** The part of the content that the view did not take, or null when it took it all. */
  @JvmStatic fun k(view: View, content: Any): Any? = view.performReceiveContent(content as ContentInfo)
}
