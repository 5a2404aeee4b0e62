// Stand-in for AndroidX core's input content info.
package n0

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class g(val info: InputContentInfo) {
  fun a(): Uri = info.contentUri
  fun b() = info.requestPermission()
  fun d(): Uri? = info.linkUri
  fun e(): ClipDescription = info.description
  fun f(): Any = info
}
