// Stand-in for CameraX's Logger.
package E4

object w_2 {
  /**
   * This stub always logs at debug level, unlike CameraX's Logger, which first checks whether that
   * level is enabled for the tag.
   */
  @JvmStatic fun a(tag: String, message: String) = android.util.Log.d(tag, message)
}
