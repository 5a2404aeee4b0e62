// Stand-in for CameraX's surface processor node and AndroidX's font request callback.
package a1

class t_2 {
  val a = HashMap<Any?, Any?>()
  fun o(surface: H.p_2?, entry: Map.Entry<*, *>?) { a[entry!!.key] = surface }
}

class e_2 {
  var a: j0.e_2? = null
  fun o(result: j0.e_2) { a = result }
}
