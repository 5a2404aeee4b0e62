// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter: its completer and resolver.
package S

class i_2 {
  val d = futures.SettableResult<Any?>()
  fun a(value: Any?) = d.set(value)
  fun b(error: Throwable) = d.setException(error)
}

interface j_2 {
  fun m(p1: i_2): Any?
}
