// Stand-in for an image pipeline's encoded image.
package a2

class g : AutoCloseable {
  var closed = false
  override fun close() { closed = true }
}
