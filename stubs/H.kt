// Stand-in for CameraX's surface processing types: settable future, surface edge, surface output.
package H

typealias g = processing.GlSurfaceProcessor

class o_2 { var p: S.i_2? = null }
class p_2
class q_2 { var l: S.i_2? = null }
