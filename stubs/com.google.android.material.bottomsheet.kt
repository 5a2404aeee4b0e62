// Stand-in for Material's BottomSheetBehavior.
package com.google.android.material.bottomsheet

import java.lang.ref.WeakReference

class BottomSheetBehavior<V> {
  var W: WeakReference<V>? = null
  var state = 4
  fun N(state: Int) { this.state = state }
}
