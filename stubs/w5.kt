// Stand-in for ML Kit's Barcode: its value and format, and its bounding box.
package w5

import android.graphics.Rect

class Code(val format: Int, val rawValue: String?)

class a_2(val a: Code, val b: Rect?)
