// Stand-in for React Native's ReactHostImpl.
package com.facebook.react.runtime

import java.util.concurrent.atomic.AtomicInteger

class ReactHostImpl {
  var a: Throwable? = null
  fun e(error: Throwable) { a = error }
  companion object {
    @JvmField val u = AtomicInteger()
  }
}
