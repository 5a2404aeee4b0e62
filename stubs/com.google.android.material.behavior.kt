// Stand-in for Material's hide-on-scroll behaviors.
package com.google.android.material.behavior

import android.animation.Animator

class HideBottomViewOnScrollBehavior<V> { var k: Animator? = null }

class HideViewOnScrollBehavior<V> { var k: Animator? = null }
