/*
 * Tracks attached use cases and their states, and hands out request ids counting up from 1.
 */
package device

import android.util.ArrayMap

class UseCaseRegistry {
  val attached = HashSet<Any?>()
  val attachedStates = ArrayMap<Any?, Any?>()
}

class CameraController {
  val useCaseRegistry = UseCaseRegistry()
  var requestId = 0
  fun nextRequestId() = ++requestId
}
