// Stand-in for React Native's bridge: contexts, maps, callbacks and the UI manager.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactApplicationContext(base: Context) : ContextWrapper(base)

/**
 * A plain HashMap here, while React Native's WritableMap is an interface.
 */
class WritableMap : HashMap<String, Any?>() {
  fun putString(key: String, value: String?) { put(key, value) }
  fun putInt(key: String, value: Int) { put(key, value) }
  fun putDouble(key: String, value: Double) { put(key, value) }
}

object Arguments {
  @JvmStatic fun createMap() = WritableMap()
}

fun interface Callback {
  fun invoke(vararg args: Any?)
}

class UIManager {
  fun resolveCustomDirectEventName(name: String?) =
    if (name != null && name.startsWith("top")) "on" + name.substring(3) else name
}
