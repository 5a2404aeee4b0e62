// Stand-in for AndroidX SQLite's open-helper configuration, factory and helper types.
package H0

import android.content.Context
import android.database.sqlite.SQLiteDatabase

open class a_2(val a: Int) {
  open fun b(db: SQLiteDatabase) {}
}

class b_2(val a: Context, val b: String?, val c: a_2)

fun interface c_2 {
  fun f(p1: b_2): d_2
}

interface d_2 {
  fun getWritableDatabase(): SQLiteDatabase
}
