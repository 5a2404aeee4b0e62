/*
 * Two controller aliases and an empty capture session base type.
 */
package session

typealias FlashController = q.L_2
typealias FocusController = q.k0_2

class CaptureSessionBase
