/*
 * Keeps log records, each a text ID plus a byte blob, in a local SQLite database with one main
 * table and, when UtilConstants.LOG_SEND_FUNCTION is on, a second table of the same shape. Each
 * static entry point checks its arguments, opens the database through one shared helper, runs a
 * single operation and then closes the handle. The inner helper holds the open handle and refuses
 * work when it is missing or closed. An open failure, or an SQL error during a delete or a table
 * creation, removes the whole database file, so the next open starts with empty tables.
 */
package com.android.alog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields and methods are static, so every caller in the process shares the one helper below
 * and its single open handle.
 */
class DataAlogDBManager {
    private static final String TAG = "DataAlogDBManager";

    /**
     * Created on the first openAlogDataBase call with that call's context. Later calls reuse it,
     * and the context they pass is not used to build it again.
     */
    private static AlogSQLiteOpenHelper mAlogIDSQLiteHelper;

    private static final String DATABASE_NAME = "alog.db";
    /**
     * onUpgrade and onDowngrade only log, so changing this number leaves the existing tables as
     * they are.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_NAME = "alogtable";
    static final String TABLE_NAME_SEND = "alogsendtable";

    private final static String COLUMN_NAME_ALOGID = "alogid";
    private final static String COLUMN_NAME_ALOG = "alogdata";

    /**
     * These indices follow the column order id, data used by both CREATE statements and by the
     * projection in getAlogCursor. SELECT * returns the columns in that same order.
     */
    static final int COLUMN_INDEX_ALOGID = 0;
    static final int COLUMN_INDEX_ALOG = 1;

    /**
     * Each query yields one row holding a count, which isTableExist compares with "1".
     */
    private static final String CHECK_TABLE_EXIST =
        "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='alogtable';";

    private static final String CHECK_TABLE_SEND_EXIST =
        "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='alogsendtable';";

    /**
     * The primary key on alogid makes a second insert of the same ID fail, which is why setAlog
     * checks isExist first and updates instead.
     */
    private static final String CREATE_TABLE =
        "create table alogtable ( " + COLUMN_NAME_ALOGID + " text primary key," + COLUMN_NAME_ALOG + " blob not null );";

    private static final String CREATE_TABLE_SEND =
        "create table alogsendtable ( " + COLUMN_NAME_ALOGID + " text primary key," + COLUMN_NAME_ALOG + " blob not null );";

    private static class AlogSQLiteOpenHelper extends SQLiteOpenHelper {
        private static final String TAG = "AlogIDSQLiteOpenHelper";

        /**
         * Set by openDataBase and cleared by closeDataBase. Every operation checks it for null and
         * for isOpen before touching the database.
         */
        private SQLiteDatabase mSQLiteDatabase = null;
        private Context mContext;

        AlogSQLiteOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            DebugLog.debugLog(TAG, "onCreate");
            // Runs only when the database file has no schema yet. SQL errors here are logged and
            // swallowed, and openAlogDataBase checks for the tables again after each open and
            // creates any that are missing.
            try {
                sqLiteDatabase.execSQL(CREATE_TABLE);
                if (UtilConstants.LOG_SEND_FUNCTION) {
                    sqLiteDatabase.execSQL(CREATE_TABLE_SEND);
                }
            } catch (SQLException e) {
                DebugLog.errorLog(TAG, "SQLException", e);
            }
            DebugLog.debugLog(TAG, "end - onCreate");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            DebugLog.debugLog(TAG, "onUpgrade");
        }

        @Override
        public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            DebugLog.debugLog(TAG, "onDowngrade");
        }

        /**
         * Returns false when the open throws SQLiteException or yields null, and true once
         * mSQLiteDatabase holds a usable handle. onCreate runs inside these get calls for a new
         * file.
         */
        boolean openDataBase(boolean isReadOnly) {
            DebugLog.debugLog(TAG, "start - openDataBase");

            try {
                if (isReadOnly) {
                    mSQLiteDatabase = super.getReadableDatabase();
                    DebugLog.debugLog(TAG, "openDataBase getReadableDatabase = " + mSQLiteDatabase);
                } else {
                    mSQLiteDatabase = super.getWritableDatabase();
                    DebugLog.debugLog(TAG, "openDataBase getWritableDatabase = " + mSQLiteDatabase);
                }
            } catch (SQLiteException e) {
                DebugLog.errorLog(TAG, "SQLiteException", e);
                DebugLog.debugLog(TAG, "end1 - openDataBase(boolean)");
                return false;
            }

            if (mSQLiteDatabase == null) {
                DebugLog.debugLog(TAG, "mSQLiteDatabase get err");
                DebugLog.debugLog(TAG, "end1 - openDataBase");
                return false;
            }
            DebugLog.debugLog(TAG, "end - openDataBase");
            return true;
        }

        void closeDataBase() {
            DebugLog.debugLog(TAG, "start - closeDataBase");

            if (mSQLiteDatabase != null) {
                // Nulling the field after closing makes later operations fail their handle check
                // instead of using a closed database.
                mSQLiteDatabase.close();
                mSQLiteDatabase = null;
            }
            DebugLog.debugLog(TAG, "end - closeDataBase");
        }

        /**
         * Inserts a new row or replaces the blob of an existing one. It needs an open handle that
         * is not read-only.
         */
        boolean setAlog(String setAlog, byte[] data, String table_name) {
            DebugLog.debugLog(TAG, "start - setAlog");

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()
                    || mSQLiteDatabase.isReadOnly()) {
                DebugLog.debugLog(TAG, "setAlogID mSQLiteDatabase err");
                return false;
            }

            ContentValues values = new ContentValues();

            // Example: if ID "x1" is already stored, only its alogdata is overwritten and the
            // method returns true. The row count from update is not used.
            if (isExist(setAlog, table_name)) {
                DebugLog.debugLog(TAG, "setAlog update db");

                values.put(COLUMN_NAME_ALOG, data);
                String where = COLUMN_NAME_ALOGID + " = ?";
                String[] whereValues = {setAlog};
                mSQLiteDatabase.update(
                        table_name,
                        values,
                        where,
                        whereValues);
            } else {
                DebugLog.debugLog(TAG, "setAlog insert db");
                values.put(COLUMN_NAME_ALOGID, setAlog);
                values.put(COLUMN_NAME_ALOG, data);
                long ret = mSQLiteDatabase.insert(table_name, null, values);

                // SQLiteDatabase.insert returns -1 when the row could not be written, which is
                // reported here as false.
                if (ret < 0) {
                    DebugLog.debugLog(TAG, "setAlog insert db error");
                    return false;
                }
            }
            DebugLog.debugLog(TAG, "end - setAlog");
            return true;
        }

        /**
         * A null list selects every row with both columns. Otherwise each ID is quoted into an IN
         * list. Example: ["a", "b'c"] gives IN ('a','b''c'). A null element becomes the literal
         * 'null' through String.valueOf.
         */
        Cursor getAlogCursor(List<String> alogIDList, String table_name) {
            DebugLog.debugLog(TAG, "start - getAlogCursor");
            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "getAlogCursor mSQLiteDatabase == null");
                return null;
            }

            Cursor cursor;
            String strAlogIDList;
            String query;
            if (alogIDList == null) {
                cursor = mSQLiteDatabase.query(
                        table_name,
                        new String[]{COLUMN_NAME_ALOGID, COLUMN_NAME_ALOG},
                        null,
                        null,
                        null,
                        null,
                        null);
            } else {
                StringBuilder strAlogIDBuilder = new StringBuilder();
                for (int index = 0; index < alogIDList.size(); index++) {
                    String alogID = alogIDList.get(index);
                    strAlogIDBuilder.append("'");
                    // quotes inside the ID are doubled so it stays one SQL literal
                    strAlogIDBuilder.append(String.valueOf(alogID).replace("'", "''"));
                    strAlogIDBuilder.append("'");
                    // A comma goes only between items, so the last ID is not followed by one.
                    if (index < (alogIDList.size() - 1)) {
                        strAlogIDBuilder.append(",");
                    }
                }
                strAlogIDList = strAlogIDBuilder.toString();
                query = "SELECT * FROM " + table_name
                    + " WHERE " + COLUMN_NAME_ALOGID + " IN (" + strAlogIDList + ")";
                cursor = mSQLiteDatabase.rawQuery(query, null);
            }
            DebugLog.debugLog(TAG, "end - getAlogCursor");
            return cursor;
        }

        /**
         * Quotes one ID the same way as the list form, so deleteExecute always receives a
         * ready-made IN list body.
         */
        boolean deleteAlog(String alogID, String table_name) {
            DebugLog.debugLog(TAG, "start - deleteAlogID");

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "deleteAlogID mSQLiteDatabase == null");
                return false;
            }

            StringBuilder in = new StringBuilder();
            in.append("'");
            in.append(String.valueOf(alogID).replace("'", "''"));
            in.append("'");
            DebugLog.debugLog(TAG, "deleteAlog in:" + in);

            boolean ret = deleteExecute(in.toString(), table_name);
            DebugLog.debugLog(TAG, "end - deleteAlogID");
            return ret;
        }

        /**
         * An empty list builds an empty string, which deleteExecute rejects with false before any
         * SQL runs.
         */
        boolean deleteAlog(List<String> list, String table_name) {
            DebugLog.debugLog(TAG, "start - deleteAlog");

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen() || list == null || table_name == null || table_name.equals("")) {
                DebugLog.debugLog(TAG, "deleteAlog mSQLiteDatabase == null");
                return false;
            }

            StringBuilder inStrBuilder = new StringBuilder();
            for (int index = 0; index < list.size(); index++) {
                String key = list.get(index);
                inStrBuilder.append("'");
                inStrBuilder.append(String.valueOf(key).replace("'", "''"));
                inStrBuilder.append("'");
                if (index < (list.size() - 1)) {
                    inStrBuilder.append(",");
                }
            }

            DebugLog.debugLog(TAG, "deleteAlog in:" + inStrBuilder);

            boolean ret = deleteExecute(inStrBuilder.toString(), table_name);
            DebugLog.debugLog(TAG, "end - deleteAlog");
            return ret;
        }

        /**
         * Expects the quoted, comma-separated body of an IN clause. Returns true whenever the
         * statement runs, even if no row matched, because execute reports no row count.
         */
        private boolean deleteExecute(String in, String table_name) {
            DebugLog.debugLog(TAG, "start - deleteExecute in:" + in);

            if (in == null || in.equals("") || table_name == null || table_name.equals("")) {
                return false;
            }

            String statement = "DELETE FROM " + table_name + " WHERE " + COLUMN_NAME_ALOGID + " IN (" + in + ")";

            DebugLog.debugLog(TAG, "deleteAlogID statement:" + statement);

            SQLiteStatement sqLiteStatement = null;
            try {
                sqLiteStatement = mSQLiteDatabase.compileStatement(statement);
                sqLiteStatement.execute();
            } catch (SQLException e) {
                DebugLog.errorLog(TAG, "SQLException", e);
                // An SQL error removes the whole database file through deleteDataBase, dropping
                // every stored record in both tables, and the call reports false.
                deleteDataBase(mContext);
                return false;
            } finally {
                if (sqLiteStatement != null) {
                    sqLiteStatement.close();
                }
            }

            DebugLog.debugLog(TAG, "end - deleteExecute");
            return true;
        }

        /**
         * Uses a bound argument instead of quoting the ID. Because alogid is the primary key, the
         * count here is 0 or 1.
         */
        boolean isExist(String alogID, String table_name) {
            DebugLog.debugLog(TAG, "start - isExist");

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "isExist mSQLiteDatabase == null");
                return false;
            }

            Cursor cursor = mSQLiteDatabase.query(
                    table_name,
                    new String[]{COLUMN_NAME_ALOGID},
                    COLUMN_NAME_ALOGID + " = ?",
                    new String[]{alogID},
                    null,
                    null,
                    null);

            // A null cursor is reported as "not present", so setAlog would then try an insert.
            if (cursor == null) {
                DebugLog.debugLog(TAG, "isExist query Cursor == null");
                return false;
            }

            int count = cursor.getCount();
            DebugLog.debugLog(TAG, "isExist count:" + count);
            cursor.close();

            boolean ret = count > 0;

            DebugLog.debugLog(TAG, "end - isExist ret:" + ret);
            return ret;
        }

        /**
         * Treats the smallest ID in text order as the oldest record. Example: of "a1", "b0" and
         * "a10" it picks "a1". Text order also puts "10" before "9".
         */
        boolean deleteMostOldAlog(String table_name) {
            DebugLog.debugLog(TAG, "start - deleteMostOldAlog table = " + table_name);

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "deleteMostOldAlog mSQLiteDatabase == null");
                return false;
            }

            boolean ret = false;
            String statement = "SELECT MIN(" + COLUMN_NAME_ALOGID + ") FROM " + table_name;

            DebugLog.debugLog(TAG, "deleteMostOldAlog statement:" + statement);

            Cursor sqLiteCursor = mSQLiteDatabase.rawQuery(statement, null);
            try {
                if (sqLiteCursor != null
                        && sqLiteCursor.getCount() > 0
                        && sqLiteCursor.moveToFirst()) {

                    // Column 0 is the MIN aggregate, the only column this query returns.
                    String alogID = sqLiteCursor.getString(0);
                    ret = deleteAlog(alogID, table_name);
                }
            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.exceptionInformation(TAG, e);
            } finally {
                if (sqLiteCursor != null) {
                    sqLiteCursor.close();
                }
            }
            DebugLog.debugLog(TAG, "end - deleteMostOldAlog");
            return ret;
        }

        /**
         * Takes one of the CHECK_TABLE queries. It is true only when the count read as a string
         * equals "1", and false for an empty cursor or a closed handle.
         */
        boolean isTableExist(String query) {
            DebugLog.debugLog(TAG, "start - isTableExist query = " + query);

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "isTableExist mSQLiteDatabase == null");
                return false;
            }

            boolean ret = false;
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            try {
                if (cursor != null
                        && cursor.moveToFirst()) {

                    String count = cursor.getString(0);
                    ret = count.equals("1");
                }
            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.exceptionInformation(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            DebugLog.debugLog(TAG, "end - isTableExist ret = " + ret);
            return ret;
        }

        /**
         * Used here to run the CREATE statements. On an SQL error it removes the database file, as
         * deleteExecute does.
         */
        boolean execSQL(String query) {
            DebugLog.debugLog(TAG, "start - execSQL(String) query = " + query);

            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                DebugLog.debugLog(TAG, "execSQL mSQLiteDatabase == null");
                return false;
            }

            boolean ret = false;
            try {
                mSQLiteDatabase.execSQL(query);
                ret = true;
            } catch (SQLException e) {
                DebugLog.errorLog(TAG, "SQLException", e);
                deleteDataBase(mContext);
            }

            DebugLog.debugLog(TAG, "end - execSQL(String)");
            return ret;
        }
    }

    /**
     * Opens the shared helper and makes sure the tables exist. This covers a file that already
     * exists, where onCreate does not run again. Example: a file made while the send flag was off
     * gains alogsendtable here once the flag is on.
     */
    static boolean openAlogDataBase(Context context, boolean isReadOnly) {
        DebugLog.debugLog(TAG, "start - openAlogDataBase");
        boolean ret;
        if (mAlogIDSQLiteHelper == null) {
            mAlogIDSQLiteHelper = new AlogSQLiteOpenHelper(context);
        }

        ret = mAlogIDSQLiteHelper.openDataBase(isReadOnly);

        if (ret) {
            if (!mAlogIDSQLiteHelper.isTableExist(CHECK_TABLE_EXIST)) {
                DebugLog.debugLog(TAG, "alogtable not exist");
                ret = mAlogIDSQLiteHelper.execSQL(CREATE_TABLE);
            }
            // The send table is checked only when the flag is on. A table that already exists is
            // left untouched in either case.
            if (UtilConstants.LOG_SEND_FUNCTION) {
                if (!mAlogIDSQLiteHelper.isTableExist(CHECK_TABLE_SEND_EXIST)) {
                    DebugLog.debugLog(TAG, "alogsendtable not exist");
                    ret = mAlogIDSQLiteHelper.execSQL(CREATE_TABLE_SEND);
                }
            }
        } else {
            // A failed open deletes the file, so the next open creates a new database and onCreate
            // builds the tables.
            deleteDataBase(context);
        }

        DebugLog.debugLog(TAG, "end - openAlogDataBase");
        return ret;
    }

    static void closeAlogDataBase() {
        DebugLog.debugLog(TAG, "start - closeAlogDataBase");
        if (mAlogIDSQLiteHelper != null) {
            mAlogIDSQLiteHelper.closeDataBase();
        }
        DebugLog.debugLog(TAG, "end - closeAlogDataBase");
    }

    /**
     * Opens read-only, reads every ID in the order the query returns them and closes again.
     * Returns null for bad arguments, a failed open or a null cursor, and an empty list for an
     * empty table.
     */
    static List<String> getAlogIDList(Context context, String table_name) {
        DebugLog.debugLog(TAG, "start - getAlogIDList");
        if (context == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "getAlogIDList param error");
            return null;
        }

        boolean ret = openAlogDataBase(context, true);
        if (!ret) {
            DebugLog.debugLog(TAG, "getAlogIDList openAlogIDDataBase error");
            return null;
        }

        Cursor cursor = mAlogIDSQLiteHelper.getAlogCursor(null, table_name);
        if (cursor == null) {
            DebugLog.debugLog(TAG, "getAlogIDList Cursor null");
            return null;
        }

        List<String> ret_list = new ArrayList<>();
        int count = cursor.getCount();
        DebugLog.debugLog(TAG, "getAlogIDList count:" + count);

        try {
            if (cursor.moveToFirst()) {
                // Reading stops at count rows or when moveToNext finds no further row, whichever
                // comes first.
                for (int index = 0; index < count; index++) {
                    String alogID = cursor.getString(COLUMN_INDEX_ALOGID);
                    DebugLog.debugLog(TAG, "getAlogIDList alogID:" + alogID);
                    ret_list.add(alogID);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            DebugLog.exceptionInformation(TAG, e);
        } finally {
            cursor.close();
        }
        closeAlogDataBase();
        DebugLog.debugLog(TAG, "end - getAlogIDList");
        return ret_list;
    }

    /**
     * Does not open or close the database. The helper returns null unless a handle is already
     * open, so callers open it with openAlogDataBase first and call closeAlogDataBase once they
     * are done with the cursor.
     */
    static Cursor getAlogCursor(Context context, List<String> alogIDList, String table_name) {
        DebugLog.debugLog(TAG, "start - getAlogCursor");
        if (context == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "getAlogCursor param error");
            return null;
        }

        Cursor ret = mAlogIDSQLiteHelper.getAlogCursor(alogIDList, table_name);
        DebugLog.debugLog(TAG, "end - getAlogCursor");
        return ret;
    }

    /**
     * Counts rows by fetching the full cursor. It returns 0 both for an empty table and for any
     * argument, open or cursor failure.
     */
    static int getAlogIDListNum(Context context, String table_name) {
        DebugLog.debugLog(TAG, "start - getAlogIDListNum");
        if (context == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "getAlogIDListNum param err");
            return 0;
        }

        boolean ret = openAlogDataBase(context, true);
        if (!ret) {
            DebugLog.debugLog(TAG, "getAlogIDListNum openAlogIDDataBase error");
            return 0;
        }

        Cursor cursor = mAlogIDSQLiteHelper.getAlogCursor(null, table_name);
        if (cursor == null) {
            DebugLog.debugLog(TAG, "getAlogIDListNum Cursor null");
            return 0;
        }

        int count = cursor.getCount();
        cursor.close();
        closeAlogDataBase();

        DebugLog.debugLog(TAG, "end - getAlogIDListNum alogIDListNum:" + count);
        return count;
    }

    /**
     * Rejects a null or empty ID and a null data array. An empty byte array is accepted and stored
     * as an empty blob.
     */
    static boolean setAlog(Context context, String setAlog, byte[] data, String table_name) {
        DebugLog.debugLog(TAG, "start - setAlog setAlog:" + setAlog);
        if (context == null || setAlog == null || setAlog.equals("") || data == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "setAlog param error");
            return false;
        }

        boolean ret = openAlogDataBase(context, false);
        if (!ret) {
            DebugLog.debugLog(TAG, "setAlog openAlogIDDataBase error");
            return false;
        }
        // The handle was opened writable above, which the helper's read-only check needs.
        ret = mAlogIDSQLiteHelper.setAlog(setAlog, data, table_name);

        closeAlogDataBase();

        DebugLog.debugLog(TAG, "end - setAlog ret:" + ret);
        return ret;
    }

    /**
     * Deletes one record by ID inside its own open and close. It reports false if the ID is empty
     * or the open fails.
     */
    public static boolean delete(Context context, String deleteAlog, String table_name) {
        DebugLog.debugLog(TAG, "start - delete");
        if (context == null || deleteAlog == null || deleteAlog.equals("") || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "delete param error");
            return false;
        }

        boolean ret = openAlogDataBase(context, false);
        if (!ret) {
            DebugLog.debugLog(TAG, "delete openAlogIDDataBase error");
            return false;
        }

        ret = mAlogIDSQLiteHelper.deleteAlog(deleteAlog, table_name);

        closeAlogDataBase();

        DebugLog.debugLog(TAG, "end - delete ret:" + ret);
        return ret;
    }

    /**
     * A null list is rejected here. An empty list opens the database but returns false from
     * deleteExecute.
     */
    public static boolean delete(Context context, List<String> deleteAlogList, String table_name) {
        DebugLog.debugLog(TAG, "start - delete");
        if (context == null || deleteAlogList == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "delete param error");
            return false;
        }

        boolean ret = openAlogDataBase(context, false);
        if (!ret) {
            DebugLog.debugLog(TAG, "delete openAlogIDDataBase error");
            return false;
        }

        ret = mAlogIDSQLiteHelper.deleteAlog(deleteAlogList, table_name);

        closeAlogDataBase();

        DebugLog.debugLog(TAG, "end - delete ret:" + ret);
        return ret;
    }

    /**
     * The result is only logged, so callers cannot tell whether a row was removed.
     */
    static void deleteMostOldAlog(Context context, String table_name) {
        DebugLog.debugLog(TAG, "start - deleteMostOldAlog");
        if (context == null || table_name == null || table_name.equals("")) {
            DebugLog.debugLog(TAG, "deleteMostOldAlog param error");
            return;
        }

        boolean ret = openAlogDataBase(context, false);
        if (!ret) {
            DebugLog.debugLog(TAG, "deleteMostOldAlog openAlogIDDataBase error");
            return;
        }

        ret = mAlogIDSQLiteHelper.deleteMostOldAlog(table_name);

        closeAlogDataBase();

        DebugLog.debugLog(TAG, "end - deleteMostOldAlog ret:" + ret);
    }

    /**
     * Context.deleteDatabase removes the file and returns whether it was deleted. The shared
     * helper is kept, and its next open creates a fresh database.
     */
    static void deleteDataBase(Context context) {
        DebugLog.debugLog(TAG, "start - deleteDataBase(Context)");

        boolean ret = context.deleteDatabase(DATABASE_NAME);

        DebugLog.debugLog(TAG, "end - deleteDataBase(Context) ret = " + ret);
    }
}
