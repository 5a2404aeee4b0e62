// Stand-in for AndroidX's animated vector drawable with its animation callbacks.
package O0

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable

class f_2 : ColorDrawable() {
  val e = ArrayList<Any?>()
  var t: ColorStateList? = null
  override fun setTintList(tint: ColorStateList?) { t = tint; super.setTintList(tint) }
}
