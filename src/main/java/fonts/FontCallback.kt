/*
 * Applies a delivered typeface directly to its text view.
 */
package fonts

import android.graphics.Typeface
import android.widget.TextView

class FontCallback(val view: TextView) {
  fun deliverTypeface(typeface: Typeface) { view.typeface = typeface }
}
