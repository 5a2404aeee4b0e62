/*
 * Reports to a callback whether a value meets a constraint.
 */
package constraints

/** Tells its callback whether the tracked value meets the constraint (true meets it). */
class ConstraintController<T>(val callback: ((Boolean) -> Unit)?) {
  var currentValue: Any? = null
  /**
   * Only a Boolean true counts as met; null or any other value reports false.
   */
  fun updateCallback(callback: ((Boolean) -> Unit)?, value: Any?) { callback?.invoke(value == true) }
}
