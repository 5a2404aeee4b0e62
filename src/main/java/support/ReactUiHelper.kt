/*
 * Reads the surface id and the event dispatcher from a React context.
 */
package support

import android.content.Context
import com.facebook.react.uimanager.EventDispatcher
import com.facebook.react.uimanager.P_2

object ReactUiHelper {
  /**
   * A context of another type throws ClassCastException here, while the dispatcher lookup returns
   * null instead.
   */
  @JvmStatic fun getSurfaceId(context: Context) = (context as P_2).surfaceId

  @JvmStatic fun getEventDispatcher(context: Context, viewId: Int): EventDispatcher? = (context as? P_2)?.eventDispatcher
}
