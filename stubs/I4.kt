// Stand-in for Play Services' Task and its listeners.
package I4

class h {
  var a: Any? = null
  var b: Exception? = null
  var c = false
  private val listeners = ArrayList<() -> Unit>()

  fun complete(result: Any?, error: Exception?) {
    a = result
    b = error
    c = true
    listeners.forEach { it() }
  }

  /**
   * Listeners run immediately on the calling thread, or inside complete. Play Services runs
   * listeners added without an executor on the main thread instead.
   */
  private fun on(listener: () -> Unit) = apply { if (c) listener() else listeners.add(listener) }
  fun addOnSuccessListener(listener: a_2) = on { if (b == null) listener.c(a) }
  fun addOnCompleteListener(listener: f_2) = on { listener.a(this) }
}

fun interface a_2 { fun c(p1: Any?) }
fun interface d_2 { fun d(p1: h): Any? }
fun interface f_2 { fun a(p1: h) }
