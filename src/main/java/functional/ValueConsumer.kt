/*
 * A one-method consumer of a single value, usable as a lambda.
 */
package functional

fun interface ValueConsumer<T> {
  fun accept(value: T)
}
