// Stand-in for a React Native dev-support runnable that does nothing.
package com.facebook.react.devsupport

class f_2(val a: Int) : Runnable {
  override fun run() {}
}
