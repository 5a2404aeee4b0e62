// Stand-in for React Native's ReactHostImpl.
package com.facebook.react.runtime

class ReactHostImpl {
  var a: Throwable? = null
  fun e(error: Throwable) { a = error }
}
