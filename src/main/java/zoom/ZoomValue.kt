/*
 * Gives another type the name ZoomValue.
 */
package zoom

typealias ZoomValue = D.b_2
