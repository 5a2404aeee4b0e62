// Stand-in for CameraX's camera info (redirectable LiveData owner) and AndroidX's input content wrapper.
package L5

class B_2(val b: androidx.lifecycle.C_2 = androidx.lifecycle.C_2())

class p_2(val b: Any)
