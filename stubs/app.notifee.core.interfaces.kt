// Stand-in for notifee's MethodCallResult.
package app.notifee.core.interfaces

interface MethodCallResult<T> {
  fun onComplete(e: Exception?, result: T?)
}
