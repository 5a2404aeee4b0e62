/*
 * Gives the camera callback dispatcher a second type name.
 */
package functions

typealias BoundFunction = app.camera.CallbackDispatcher
