/*
 * A surface processor with separate primary and secondary textures, and a release callback that
 * carries no surface request.
 */
package dual

import android.graphics.SurfaceTexture
import android.view.Surface
import camera.SurfaceReleaseCallback
import processing.GlSurfaceProcessor

class DualSurfaceProcessor : GlSurfaceProcessor() {
  var primaryTexture: SurfaceTexture? = null
  var secondaryTexture: SurfaceTexture? = null
}

class DualSurfaceReleaseCallback(processor: DualSurfaceProcessor, texture: SurfaceTexture, surface: Surface) :
  SurfaceReleaseCallback(processor, null, texture, surface)
