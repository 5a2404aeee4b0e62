// Stand-in for Material's date text watcher and its UTC dates.
package com.google.android.material.datepicker

import android.widget.TextView
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

class g(val a: TextView, val c: DateFormat) {
  var invalid = false
  fun a() { invalid = true }
}

object E_2 {
  @JvmStatic fun f(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
