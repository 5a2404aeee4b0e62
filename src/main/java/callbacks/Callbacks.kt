/*
 * Callbacks for a processor output closing and for receiving a result bundle; the listener keeps
 * only the last bundle.
 */
package callbacks

import android.os.Bundle
import functional.ValueConsumer
import processing.GlSurfaceProcessor

/** When an output closes, its surface leaves the processor and the renderer. */
class OutputEventCallback(val processor: Any, val kind: Int, val output: camera.ProcessorOutput) : ValueConsumer<Any?> {
  override fun accept(value: Any?) {
    val processor = processor as GlSurfaceProcessor
    // Because the entry is removed first, a second close event finds nothing and leaves the
    // renderer alone.
    processor.outputSurfaces.remove(output)?.let { processor.renderer.unregisterOutputSurface(it) }
  }
}

class ResultListener {
  var result: Bundle? = null
  fun onResult(bundle: Bundle?) { result = bundle }
}
