// Stand-in for Material's check box animation callback and its check box.
package com.google.android.material.checkbox

import android.content.res.ColorStateList

class MaterialCheckBox(var q: ColorStateList?, var v: IntArray)

class a_2(val b: MaterialCheckBox)
