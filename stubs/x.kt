// Stand-in for CameraX core: metering point and action, zoom state, image proxy, dynamic range.
package x

class X_2 {
  var a = 0f
  var b = 0f
  var c = 0f
}

class w_2 {
  var a = 5000L
  val b = ArrayList<X_2>()
  val c = ArrayList<X_2>()
  val d = ArrayList<X_2>()

  constructor(point: X_2) {
    b.add(point)
    c.add(point)
    d.add(point)
  }

  constructor(builder: w_2) {
    a = builder.a
    b.addAll(builder.b)
    c.addAll(builder.c)
    d.addAll(builder.d)
  }
}

interface q0_2 {
  fun c(): Float
}

class f0_2(val f: Int, val g: Int, val barcodes: List<w5.a_2> = emptyList()) : AutoCloseable {
  var closed = false
  override fun close() { closed = true }
}
