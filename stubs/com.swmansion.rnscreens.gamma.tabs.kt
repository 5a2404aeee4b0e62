// Stand-in for react-native-screens' tab screen.
package com.swmansion.rnscreens.gamma.tabs

import android.graphics.drawable.Drawable

class TabScreen { var a: Drawable? = null }
