// Stand-in for Material's SideSheetBehavior.
package com.google.android.material.sidesheet

import java.lang.ref.WeakReference

class SideSheetBehavior<V> {
  var p: WeakReference<V>? = null
  var state = 3
  fun x(state: Int) { this.state = state }
}
