// Stand-in for an image pipeline's cache key.
package l1

import android.net.Uri

class a_2(val b: Uri) {
  fun a(uri: Uri) = b == uri
}
