// Stand-in for an image pipeline's predicate.
package r1

fun interface f_2 { fun apply_2(p1: Any?): Boolean }
