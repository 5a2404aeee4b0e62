// Stand-in for React Native's blob module and the collector it installs.
package com.facebook.react.modules.blob

import com.facebook.react.bridge.ReactApplicationContext

class BlobModule { var a: ReactApplicationContext? = null }

object BlobCollector {
  @JvmStatic fun a(context: ReactApplicationContext, module: BlobModule) { module.a = context }
}
