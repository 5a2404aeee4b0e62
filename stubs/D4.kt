// Stand-in for CameraX's future adapter entry, Guava's list helper and EmojiCompat's font config lookup.
package D4

import android.content.Context
import android.content.Intent
import completion.CompleterBinder
import concurrency.FutureAdapter

object V4_2 {
  @JvmStatic fun a(binder: CompleterBinder) = FutureAdapter.getFuture(binder)
}

object o5_2 {
  @JvmStatic fun <T> c(vararg items: T) = items.toList()
}

class Q5_2(val b: androidx.emoji2.text.q_2) {
  companion object {
    /** The font provider's config, or null when no emoji font provider is installed. */
    @JvmStatic fun a(context: Context): Q5_2? =
      if (context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).isEmpty()) null
      else Q5_2(androidx.emoji2.text.q_2(context))
  }
}

open class R5_2 {
  var a: Throwable? = null
  open fun a(error: Throwable) { a = error }
}
