/*
 * Wraps one node of any type and adds no behaviour.
 */
package app.tasks

class SurfaceRequestForwarder(val node: Any)
