// Stand-in for a capture-result check of CameraX's camera2 pipeline.
package f1

class g(val a: Int) : (Any?) -> Boolean {
  override fun invoke(result: Any?) = result != null
}
