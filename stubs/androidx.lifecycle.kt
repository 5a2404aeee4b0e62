// Stand-in for AndroidX LiveData: a value, its observers, and the sources it follows.
package androidx.lifecycle

fun interface D_2 {
  fun h(p1: Any?)
}

open class A_2 {
  val observers = ArrayList<D_2>()
  val sources = HashMap<A_2, D_2>()
  var value: Any? = null
    set(v) {
      // Every observer hears each set at once on any thread, unlike LiveData, which requires the
      // main thread and skips inactive observers.
      field = v
      observers.toList().forEach { it.h(v) }
    }

  fun d() = value

  fun e(source: A_2?) {
    val observer = D_2 { value = it }
    sources[source!!] = observer
    source.observers.add(observer)
  }

  fun h(source: A_2?) {
    sources.remove(source)?.let { source!!.observers.remove(it) }
  }
}

class C_2 : A_2()
