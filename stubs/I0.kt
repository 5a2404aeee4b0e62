// Stand-in for AndroidX SQLite's framework open helper, kept in the no-backup directory.
package I0

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

class h(context: Context, name: String, val callback: H0.a_2, noBackup: Boolean, allowDataLoss: Boolean) :
  SQLiteOpenHelper(context, if (noBackup) File(context.noBackupFilesDir, name).path else name, null, callback.a),
  H0.d_2 {
  override fun onCreate(db: SQLiteDatabase) = callback.b(db)
  /**
   * In this stub, upgrades do nothing and allowDataLoss is ignored. AndroidX's framework helper,
   * by contrast, passes upgrades to its callback and may delete a database it cannot open when
   * data loss is allowed.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
