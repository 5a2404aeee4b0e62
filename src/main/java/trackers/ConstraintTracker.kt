/*
 * Holds the current state of a tracked constraint; anyone may change it.
 */
package trackers

class ConstraintTracker<T>(var currentState: Any?)
