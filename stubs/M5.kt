// Stand-in for CameraX's request monitor.
package M5

class e_2 { val b = ArrayList<Any?>() }
