// Stand-in for React Native's dialog fragment helper.
package P2

import android.os.Bundle
import com.facebook.react.bridge.Callback

class d_2 {
  var shown: Bundle? = null
  var callback: Callback? = null
  /**
   * This stub only records the arguments and callback, while React Native's helper shows an alert
   * dialog built from them.
   */
  fun a(arguments: Bundle?, callback: Callback?) {
    shown = arguments
    this.callback = callback
  }
}
