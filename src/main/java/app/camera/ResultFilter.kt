/*
 * Kind 0 throttles barcode results for a ScanThrottle target and forwards them with the image size
 * read from extra; any other kind passes target, extra and the result to ScreenStack.d.
 */
package app.camera

import android.util.Size

import com.swmansion.rnscreens.ScreenFragmentWrapper
import com.swmansion.rnscreens.ScreenStack

import kotlin.jvm.internal.Ref

import x.f0_2

class ResultFilter(
  val target: Any?,
  val kind: Int,
  val extra: Any?,
) : Function1<Any?, Any?> {
  override fun invoke(result: Any?): Any? {
    return when (kind) {
      0 -> {
        val target = target as ScanThrottle
        val extra = extra as f0_2

        // Example: interval 500, last scan 1000 and now 1300 give 300 < 500, so the result is
        // ignored.
        val timestamp = System.currentTimeMillis()
        // only throttle if there's a valid interval (> 0)
        if (target.throttleInterval > 0L && timestamp - target.lastScanTime < target.throttleInterval) return Unit

        @Suppress("UNCHECKED_CAST")
        val barcodes = (result as List<w5.a_2?>).filterNotNull()

        // The timestamp is recorded only when non-null barcodes exist, so empty results do not
        // restart the interval.
        if (barcodes.isNotEmpty()) {
          // record last scan time
          target.lastScanTime = timestamp
          (target.callback as CallbackDispatcher).invoke(
            barcodes,
            Size(extra.f, extra.g),
          )
        }

        Unit
      }

      else -> {
        ScreenStack.d(target as Ref.ObjectRef<Any?>, extra as ScreenStack, result as ScreenFragmentWrapper?)
      }
    }
  }
}
