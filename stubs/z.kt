// Stand-in for CameraX's capture callback and LiveData source types.
package z

open class j_2

typealias Z_2 = androidx.lifecycle.A_2
