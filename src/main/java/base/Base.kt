/*
 * Shared small types: image queues, surfaces that remember being closed, capture callbacks mapped
 * to their executors, and string-keyed options that fail on unknown keys.
 */
package base

import android.util.ArrayMap
import surfaces.CaptureResultCallback
import java.util.concurrent.Executor

interface ImageQueue

fun interface ImageQueueListener {
  fun onAvailable(queue: ImageQueue)
}

open class TrackedSurface {
  var closed = false
  fun close() { closed = true }
}

class ClosedSurfaceException(message: String, val surface: TrackedSurface) : Exception(message)

class CaptureControl {
  val callbacks = ArrayMap<CaptureResultCallback, Executor>()
  /**
   * The map is keyed by callback, so adding the same callback again replaces its executor.
   */
  fun addCallback(executor: Executor, callback: CaptureResultCallback) { callbacks[callback] = executor }
}

class Options(val map: Map<String, Any?>) {
  /**
   * A key that is present with a null value returns null; only an absent key throws.
   */
  fun retrieveOption(key: String) = if (key in map) map[key] else throw IllegalArgumentException("Option does not exist: $key")
}

class CaptureRequestConfig(val options: Options) {
  companion object {
    const val QUALITY_OPTION = "camerax.core.captureConfig.jpegQuality"
    const val ROTATION_OPTION = "camerax.core.captureConfig.rotation"
  }
}
