// Stand-in for React Native's dialog module.
package com.facebook.react.modules.dialog

import android.os.Bundle
import com.facebook.react.bridge.Callback

object DialogModule {
  @JvmStatic fun a(helper: P2.d_2?, arguments: Bundle?, callback: Callback?) = helper!!.a(arguments, callback)
}
