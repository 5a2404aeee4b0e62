// Stand-in for a one-shot animation owner.
package N0

class s_2 {
  var a = 0
  fun m() { a++ }
}
