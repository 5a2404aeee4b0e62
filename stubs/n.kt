// Stand-in for AndroidX arch's Function.
package n

fun interface a_2 { fun apply_3(p1: Any?): Any }
