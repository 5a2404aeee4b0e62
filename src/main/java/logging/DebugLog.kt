/*
 * Writes a debug-level message to Android's log under the given tag.
 */
package logging

import android.util.Log

object DebugLog {
  @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)
}
