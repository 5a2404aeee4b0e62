// Stand-in for CameraX's OpenGL renderer: it keeps the renderer's state and draws nothing.
package gl

import android.view.Surface

class GlRenderer {
  var initialized = false
  var glThread: Thread? = null
  val textureId = 1
  val primaryTextureId = 1
  val secondaryTextureId = 2
  var inputFormat = InputFormat.DEFAULT
  val shaderConfig = emptyMap<String, Any?>()
  var shaderLoads = 0
  var frames = 0
  val outputs = HashSet<Surface>()

  /**
   * Sets up no EGL context or GL program, unlike CameraX's renderer; it only records the state and
   * the calling thread.
   */
  fun e(range: camera.OutputSurface?) {
    GlChecks.checkInitialized(initialized, false)
    initialized = true
    glThread = Thread.currentThread()
    loadShaders(shaderConfig)
  }

  fun loadShaders(config: Map<String, Any?>) { shaderLoads++ }
  fun registerOutputSurface(surface: Surface) { outputs.add(surface) }
  fun unregisterOutputSurface(surface: Surface) { outputs.remove(surface) }
}
