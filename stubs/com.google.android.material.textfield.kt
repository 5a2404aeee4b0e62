// Stand-in for Material's end-icon delegate of a text field.
package com.google.android.material.textfield

import android.animation.ValueAnimator

class k_2(val r: ValueAnimator) {
  var iconVisible = true
  fun p() { iconVisible = false }
}
