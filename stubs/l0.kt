// Stand-in for AndroidX core's Consumer.
package l0

fun interface a_2<T> { fun accept(result: T) }
