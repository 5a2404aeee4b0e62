// Stand-in for AndroidX Fragment's transition operation, animation info and cancel runnable.
package androidx.fragment.app

import android.view.ViewGroup

class l_2(val a: ViewGroup)

class g {
  var completed = false
  fun a() { completed = true }
}

typealias c_2 = Runnable
