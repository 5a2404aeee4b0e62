/*
 * An exception with a fixed message for unmet constraints.
 */
package errors

class ConstraintsUnmetException : Exception("Constraints are not met")
