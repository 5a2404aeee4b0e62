// Stand-in for an image pipeline's buffered disk cache and its staging area.
package T1

class StagingArea {
  val a = HashMap<Any?, Any?>()
  fun e(key: Any?, value: Any) = a.remove(key, value)
}

class d_2 {
  val g_2 = StagingArea()
  val a = HashMap<l1.a_2, a2.g?>()
  fun e(key: l1.a_2?, value: a2.g?) { a[key!!] = value }
}
