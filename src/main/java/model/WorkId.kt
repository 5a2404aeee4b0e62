/*
 * Identifies work by a string, so equal strings give equal ids.
 */
package model

data class WorkId(val id: String)
