// Stand-in for AndroidX core's font request result and pending font requests.
package j0

import android.graphics.Typeface

class e_2(val a: Int, val b: Typeface? = null)

object f_2 {
  @JvmField val c = Any()
  @JvmField val d = HashMap<String, ArrayList<l0.a_2<Any?>>>()
}
