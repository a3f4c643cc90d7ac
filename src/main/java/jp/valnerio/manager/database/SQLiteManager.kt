/*
 * Runs all of the SDK's database work for the process behind one lock, opening the shared
 * BbDbHelper with a Context stored by init. Callers pass a lambda to execute for plain work or to
 * executeTransaction for work that must commit or roll back as a unit. Each call takes the lock,
 * gets the database, runs the lambda and closes the database before returning. init must run
 * before the first open, because open dereferences the stored Context.
 */
package jp.valnerio.manager.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import jp.valnerio.utils.LogUtil

/***
 * データベースマネージャ
 * Valnerio SDK 内で使用するDBインスタンスを一意にする
 */
class SQLiteManager private constructor() {
    @JvmField
    val lock = Any()

    /***
     * DB のオープン
     */
    fun open(): BbDbHelper {
        // Throws NullPointerException if init was never called. Inside execute and
        // executeTransaction that exception is caught, and the call returns null.
        return BbDbHelper.getInstance(context!!)
    }

    /***
     * データベースを開いて処理を実行する
     * DB処理はこのメソッド経由で行うことを推奨
     * @param func SQLiteDatabase をパラメータにした処理
     * @return 正常終了時に処理の戻り値、異常時に null
     */
    fun <T : Any?> execute(func: (db: SQLiteDatabase) -> T): T? {
        // Exceptions from opening or from func are logged and swallowed. A null result can
        // therefore mean either a failure or a lambda that returned null.
        return synchronized(lock) {
            var ret: T? = null
            var db: SQLiteDatabase? = null
            try {
                db = open().readableDatabase
                ret = func(db)
            } catch (e: Exception) {
                LogUtil.d(TAG, "execute exception: " + e);
            }
            db?.close()
            return ret
        }
    }

    /***
     * データベースを開いてトランザクション単位の処理を実行する
     * トランザクション単位のDB処理はこのメソッド経由で行うことを推奨
     * 引数の処理内で Exception が発生した場合は rollback します。
     * SQLiteDatabase#close() はCursor#close()メソッドの後に呼び出してください。
     * @param func SQLiteDatabase をパラメータにした処理
     * @return 正常終了時に処理の戻り値、異常時に null
     */
    fun <T : Any?> executeTransaction(func: (db: SQLiteDatabase) -> T): T? {
        return synchronized(lock) {
            var ret: T? = null
            var db: SQLiteDatabase? = null
            try {
                db = open().writableDatabase
                // If func throws, setTransactionSuccessful is skipped, so endTransaction in
                // finally rolls back everything func wrote.
                db?.beginTransaction()
                ret = func(db)
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d(TAG, "executeTransaction exception: " + e);
            } finally {
                if (db != null) {
                    try {
                        // Errors here are only logged, so the close below still runs.
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d(TAG, "endTransaction exception: " + e);
                    }
                }
            }
            db?.close()
            return ret
        }
    }

    companion object {
        const val TAG = "SQLiteManager"

        const val DB_NAME = "baeconbank_sdk.db"
        const val DB_VERSION = 8

        /** インスタンス */
        private var instance: SQLiteManager? = null
        fun getInstance(): SQLiteManager {
            if (instance == null) {
                synchronized(this) {
                    if (context == null) {
                        // Only a warning; the manager is still created, and the failure shows up
                        // later in open.
                        LogUtil.w(TAG, "context is null. call init() before getInstance()");
                    }
                    if (instance == null) {
                        instance = SQLiteManager()
                    }
                }
            }
            return instance!!
        }

        /** 初期化に必要なコンテキスト */
        private var context: Context? = null

        /**
         * 初期化
         * @param c Context
         */
        fun init(c: Context) {
            // Only the latest Context is kept. A helper that BbDbHelper.getInstance has already
            // built keeps the Context it was built with.
            context = c
        }
    }
}
