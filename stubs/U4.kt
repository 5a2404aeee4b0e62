// Stand-in for a Material bar whose view slides back into place.
package U4

import android.view.View

class h(val b: View) {
  var c = 1f
  fun b(progress: Float) { c = progress }
}
