package app.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object ThemeUtils {
  /**
   * Checks if the app is currently in dark mode based on the context's configuration
   * @param context Context whose configuration is read
   * @return True if dark mode is active, false otherwise
   */
  @JvmStatic
  fun isDarkMode(context: Context): Boolean {
    val resources: Resources = context.resources
    val configuration = resources.configuration
    // uiMode packs several fields, so masking keeps only the night bits; an undefined night mode
    // also yields false.
    val darkModeFlag = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return darkModeFlag == Configuration.UI_MODE_NIGHT_YES
  }
}
