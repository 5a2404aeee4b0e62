// Stand-in for React Native's view event base class.
package m3

abstract class f_2(val surfaceId: Int, val viewTag: Int) {
  abstract fun getEventName(): String
  open fun getEventData(): com.facebook.react.bridge.WritableMap? = null
  open fun canCoalesce() = true
}
