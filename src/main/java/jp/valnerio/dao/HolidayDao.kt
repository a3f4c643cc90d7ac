/*
 * Stores holiday dates as strings in the Holiday table and answers whether a given date is one of
 * them. Both methods hold the SQLiteManager lock, open the database and close it when done.
 */
package jp.valnerio.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import jp.valnerio.entities.local.LocalHoliday
import jp.valnerio.entities.sqlite.HolidayTable
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

class HolidayDao private constructor() {

    private val sqliteManager: SQLiteManager = SQLiteManager.getInstance()

    companion object {
        const val TAG = "HolidayDao"
        private var instance: HolidayDao? = null
        internal fun getInstance(): HolidayDao {
            return instance ?: synchronized(this) {
                return instance ?: HolidayDao().apply { instance = this }
            }
        }
    }

    /**
     * Matches the date exactly as stored, so it must use the same string format as the list given
     * to updateHoliday. Any error is logged and reported as not a holiday.
     */
    internal fun isHoliday(date: String): Boolean {

        var isHoliday = false
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase

                val sql = "SELECT * FROM Holiday WHERE date = ?"
                val c: Cursor = db.rawQuery(sql, arrayOf(date))
                if (c.count > 0) {
                    isHoliday = true
                }
                c.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return isHoliday
    }

    /**
     * Replaces the whole table: the delete and all inserts share one transaction, so if any insert
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back, keeping the old
     * dates. A null or empty list leaves the table empty.
     */
    internal fun updateHoliday(holidayList: List<String>?) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val sql: String = "DELETE FROM Holiday"
                db.execSQL(sql)
                holidayList?.forEach { date ->
                    db.insertOrThrow(
                        "Holiday",
                        null,
                        HolidayTable.getContentValues(LocalHoliday(date))
                    )
                }
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
            }
            db?.close()
        }
    }

}
