// Stand-in for CameraX's effect processor type.
package I

typealias e_2 = render.EffectProcessor
