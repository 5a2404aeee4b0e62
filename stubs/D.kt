// Stand-in for CameraX's zoom state value and screen flash listener.
package D

class b_2(val a: Float, val b: Float = 1f, val c: Float = 8f) : x.q0_2 {
  override fun c() = a
  companion object {
    @JvmStatic fun e(state: q.A0_2) = b_2(state.a, state.b, state.c)
  }
}

fun interface j_2 {
  fun a()
}
