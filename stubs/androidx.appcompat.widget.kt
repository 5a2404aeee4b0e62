// Stand-in for AppCompat's action bar overlay layout, search view close listener and edit text.
package androidx.appcompat.widget

import android.content.Context
import android.view.ViewPropertyAnimator
import android.widget.EditText

/**
 * A plain class here, not a ViewGroup as in AppCompat.
 */
class ActionBarOverlayLayout {
  var z: ViewPropertyAnimator? = null
  var k = true
}

fun interface d1_2 { fun b(): Boolean }

class y_2(context: Context) : EditText(context)
