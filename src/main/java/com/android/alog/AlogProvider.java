/*
 * Answers read-only content queries whose URI path is a category followed by a command, and
 * returns the results as a cursor with two columns, key and value. The agreement-setting category
 * either reports the stored consent flag as 1 or 0, or writes a new flag and reports whether the
 * write succeeded; when consent is turned off it may also clear data through UtilCommon.delete.
 * The debug category works only while UtilConstants.mDebugGetProvider is true. It either dumps the
 * stored preferences or reads every row of the log table, decrypting each blob with getDec before
 * returning it as UTF-8 text. Insert, update, delete and getType all throw
 * UnsupportedOperationException.
 */
package com.android.alog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.List;
import java.util.Map;

/**
 * alogへの情報提供用コンテンツプロバイダクラスです.
 *
 */
public class AlogProvider extends ContentProvider {
    private static final String TAG = "AlogProvider";


    @Override
    public boolean onCreate() {
        // No setup is done here; all the work happens inside each query call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DebugLog.debugLog(TAG, "start - query(Uri,String[],String,String[],String)");

        // A null URI yields null rather than an empty cursor, so callers must handle both a null
        // result and an empty one.
        if(uri == null || uri.getPathSegments() == null) {
            DebugLog.debugLog(TAG, "end no match - query(Uri,String[],String,String[],String)");
            return null;
        }

        DebugLog.debugLog(TAG, "uri = " + uri.toString());
        // A path that does not have exactly two segments, or that names an unknown category, still
        // returns this cursor, but with no rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        Context context = getContext();
        List<String> segment = uri.getPathSegments();
        DebugLog.debugLog(TAG, "segment = " + segment.toString());
        // For example, a path of category/command gives two segments and is handled; a path of one
        // or three segments skips all branches.
        if (segment.size() == 2) {
            String category = segment.get(0);
            String command = segment.get(1);
            if (UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING.equals(category)) {
                // Any command other than the get command is treated as a set request.
                if (UtilConstants.PROVIDER_AGREEMENT_GET.equals(command)) {
                    DebugLog.debugLog(TAG, "get agrement");

                    boolean agree = UtilSharedPreferences.getServiceEnableOnPref(context);
                    // The key column holds the category name rather than the command, and the
                    // value is 1 when the service is agreed to and 0 when it is not.
                    cursor.addRow(new Object[]{category, (agree ? 1 : 0)});
                } else {
                    DebugLog.infoLog(TAG, "set agrement : " + command);

                    // The flag defaults to false, so any command other than PROVIDER_AGREEMENT_ON,
                    // including a misspelled one, turns the service off.
                    boolean isAgree = false;
                    if(UtilConstants.PROVIDER_AGREEMENT_ON.equals(command)) {
                        isAgree = true;
                    }
                    boolean isOnPref = UtilSharedPreferences.setServiceEnableOnPref(context, isAgree);
                    int result = UtilConstants.AGREEMENT_SETTING_OK;
                    if(!isOnPref) {
                        result = UtilConstants.AGREEMENT_SETTING_NG;
                    }
                    cursor.addRow(new Object[]{category, result});

                    // Cleanup runs only when consent is withdrawn and both platform checks pass.
                    // The result row is added first, so it reports only the preference write.
                    if(!isAgree && UtilCommon.isAtLeastO() && UtilCommon.checkApiLevel()) {
                        UtilCommon.delete(context);
                    }
                }
            } else if("debug".equals(category)) {
                // With the debug switch off, the cursor is closed and null is returned, so the
                // debug category behaves as if it were not supported.
                if(UtilConstants.mDebugGetProvider == false) {
                    cursor.close();
                    return null;
                }
                if("preference".equals(command)) {
                    DebugLog.debugLog(TAG, "get all preferences");
                    DebugLog.debugLog(TAG, "■preference name = alog_agreement");
                    boolean agree = UtilSharedPreferences.getServiceEnableOnPref(context);
                    DebugLog.debugLog(TAG, "・"+UtilSharedPreferences.AGREEMENT_ON+":"+agree);
                    // Only these entries become rows; the agreement flag above is written to the
                    // log but not added to the cursor.
                    Map<String, ?> preferences = UtilSharedPreferences.getAllPreferences(context);
                    if(preferences.size() != 0) {
                        DebugLog.debugLog(TAG, "■preference name = alog");
                        for (Map.Entry<String, ?> entry : preferences.entrySet()) {
                            String message ="・"+entry.getKey()+" : "+entry.getValue();
                            // DateFormat.format(Object) accepts a Date, or a Number taken as epoch
                            // milliseconds. The formatted time appears only in the log message,
                            // and the row keeps the raw value.
                            if(entry.getKey().contains("time") && entry.getValue() != null) {
                                message += "("+DateFormat.getDateTimeInstance().format(entry.getValue())+")\n";
                            }
                            DebugLog.debugLog(TAG, message);
                            cursor.addRow(new Object[]{entry.getKey(), entry.getValue()});
                        }
                    }
                }
                else if("read_data".equals(command)) {
                    DebugLog.debugLog(TAG, "get data");

                    // If the database cannot be opened, the cursor built so far is closed and null
                    // is returned.
                    if(!DataAlogDBManager.openAlogDataBase(context, true)) {
                        DebugLog.debugLog(TAG, "getAlogCursor openAlogIDDataBase error");
                        cursor.close();
                        return null;
                    }

                    // On a null cursor the database is closed here as well, so every successful
                    // open is matched by a close.
                    Cursor alogCursor = DataAlogDBManager.getAlogCursor(context, null, "alogtable");
                    if(alogCursor == null) {
                        DataAlogDBManager.closeAlogDataBase();
                        cursor.close();
                        return null;
                    }
                    // The loop runs a fixed number of times from the first row; an empty table
                    // runs it zero times.
                    int count = alogCursor.getCount();
                    alogCursor.moveToFirst();
                    for(int i=0;i<count;i++) {
                        String logId = alogCursor.getString(DataAlogDBManager.COLUMN_INDEX_ALOGID);
                        byte[] logData = alogCursor.getBlob(DataAlogDBManager.COLUMN_INDEX_ALOG);
                        DebugLog.debugLog(TAG, "readLogs alogID:" + logId);
                        byte[] decData;
                        // When this flag is set, blobs are returned without being decrypted.
                        if(UtilConstants.DEBUG_FLAG_UNENCODE) {
                            decData = logData;
                        } else {
                            decData = getDec(logData);
                        }

                        // A row whose decryption gives null, or whose text is empty, is skipped,
                        // so the result can have fewer rows than the table.
                        if(decData != null) {
                            String log = null;
                            try {
                                log = new String(decData, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if(log != null && log.length() > 0) {
                                cursor.addRow(new Object[]{logId, log});
                            }
                        }
                        alogCursor.moveToNext();
                    }
                    alogCursor.close();
                    DataAlogDBManager.closeAlogDataBase();
                }
            }
        }

        DebugLog.debugLog(TAG, "end match - query(Uri,String[],String,String[],String)");
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Only query is supported; every other provider operation throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    // 保存済みログデータを復号する(鍵はMD5ハッシュ化した文字列)
    private byte[] getDec(byte[] logData) {
        DebugLog.debugLog(TAG, "start - getDec");
        if(logData == null) {
            DebugLog.debugLog(TAG, "getDec param error end");
            return null;
        }

        // The key is the MD5 digest of a fixed string, which is always 16 bytes.
        MessageDigest md = null;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.errorLog(TAG, "NoSuchAlgorithmException");
            return null;
        }
        try {
            md.update("YOUR_ENCRYPTION_KEY".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.errorLog(TAG, "UnsupportedEncodingException", e);
            return null;
        }
        byte[] hashedKey = md.digest();

        // Every record is decrypted with this same fixed 16-byte IV and the same key, so whatever
        // encrypted the data must have used identical values.
        byte[] IV = {111, 7, 18, 75, 21, 37, 5, 74, 90, -91, 67, -69, -124, -47, -75, -45};

        // A null result is passed back unchanged, and the caller skips that row.
        logData = UtilEncryption.decrypt(logData, hashedKey, IV);

        DebugLog.debugLog(TAG, "end - getDec");

        return logData;
    }

}
