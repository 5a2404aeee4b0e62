/*
 * Carries one React Native view event whose type code picks its name, its payload format and
 * whether it may merge with others. Types 0 to 4 wrap a String payload in a fresh map under a key
 * for that type, and types 2 and 4 also put viewTag under target. Any other type, set to 5 by the
 * WritableMap constructor, is named topAccessibilityAction and returns the payload map itself.
 */
package events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import m3.f_2

class ReactViewEvent : f_2 {
    override fun getEventName(): String {
        return when (type) {
            0 -> "topError"
            1 -> "topPictureTaken"
            2 -> "topEndEditing"
            3 -> "topKeyPress"
            4 -> "topSubmitEditing"
            else -> "topAccessibilityAction"
        }
    }

    override fun getEventData(): WritableMap? {
        when (type) {
            0 -> return Arguments.createMap()?.apply {
                putString("errorMessage", payload as String?)
            }

            1 -> return Arguments.createMap()?.apply {
                putString("uri", payload as String?)
            }

            2 -> return Arguments.createMap()?.apply {
                putInt("target", viewTag)
                putString("text", payload as String?)
            }

            3 -> return Arguments.createMap()?.apply {
                putString("key", payload as String?)
            }

            4 -> return Arguments.createMap()?.apply {
                putInt("target", viewTag)
                putString("text", payload as String?)
            }

            else -> return payload as WritableMap?
        }
    }

    val payload: Any?
    val type: Int

    override fun canCoalesce(): Boolean {
        when (type) {
            // End-editing, key-press and submit events are never merged; other types follow the
            // superclass rule.
            4, 3, 2 -> return false

        }
        return super.canCoalesce()
    }

    constructor(
        surfaceId: Int,
        viewId: Int,
        kind: Int,
        value: String
    ) : super(surfaceId, viewId) {
        type = kind
        payload = value
    }

    constructor(
        surfaceId: Int,
        viewId: Int,
        text: String?,
        kind: Int,
        flag: Boolean
    ) : super(surfaceId, viewId) {
        type = kind
        payload = text
    }

    /**
     * Type 5 returns data as given, so a null map yields null event data.
     */
    constructor(data: WritableMap?, surfaceId: Int, viewId: Int) : super(surfaceId, viewId) {
        type = 5
        payload = data
    }

}
