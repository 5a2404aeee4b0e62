// Stand-in for AndroidX's animated vector drawable with its animation callbacks.
package O0

import android.graphics.drawable.ColorDrawable

class f_2 : ColorDrawable() {
  val e = ArrayList<Any?>()
}
