/*
 * Holds a processor as a surface listener, and the request, surface and session that a preview
 * bridge waits on.
 */
package pipeline

import android.view.Surface
import core.FrameSurfaceRequest
import processing.GlSurfaceProcessor

class SurfaceNode(val surfaceListener: GlSurfaceProcessor)

class PreviewBridge {
  var pendingRequest: FrameSurfaceRequest? = null
  var pendingSurface: Surface? = null
  var session: AutoCloseable? = null
}
