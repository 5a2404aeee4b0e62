// Stand-in for CameraX's CameraControl.OperationCanceledException, with its code.
package P1

class A_2(message: String, val a: Int) : Exception(message)
