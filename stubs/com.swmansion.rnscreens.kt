// Stand-in for react-native-screens' search views, shadow node and stack.
package com.swmansion.rnscreens

import com.facebook.react.uimanager.q_2

/** A search field that closes without consuming the close event. */
open class ClosableSearch {
  var closed = false
  fun close(): Boolean {
    closed = true
    return false
  }
}

class CustomSearchView : ClosableSearch() {
  companion object {
    @JvmStatic fun m(view: CustomSearchView) = view.close()
  }
}

class SearchBarView : ClosableSearch() {
  companion object {
    @JvmStatic fun h(view: SearchBarView) = view.close()
  }
}

class ScreensShadowNode {
  var a: q_2? = null
  companion object {
    @JvmStatic fun g(node: ScreensShadowNode, manager: q_2?) { node.a = manager }
  }
}

class ScreenFragmentWrapper

class ScreenStack {
  val a = ArrayList<ScreenFragmentWrapper>()
  companion object {
    /** Remembers [wrapper] in [ref] when it is one of the stack's screens. */
    @JvmStatic fun d(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, stack: ScreenStack, wrapper: ScreenFragmentWrapper?) {
      if (wrapper != null && wrapper in stack.a) ref.element = wrapper
    }
  }
}
