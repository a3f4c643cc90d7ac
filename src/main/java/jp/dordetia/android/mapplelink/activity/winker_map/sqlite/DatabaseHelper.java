/*
 * Keeps a SQLite table of downloaded guide map editions keyed by pCode, and turns its rows into
 * MagazineListPublishVo entries for lists and single lookups. Each public method takes the shared
 * static LOCK, opens the writable database, does its work and closes the database in finally, so
 * calls from any thread or instance run one at a time. A publication counts as downloaded only
 * when its row exists and a file or directory named after its publishId exists under both the
 * external files dir and the internal files dir. Writes run in transactions and report success as
 * a boolean. onCreate and onUpgrade both end with the clip_version column present.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.MagazineListPublishVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapDownloadInfoVo;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version 2 is the one with clip_version; a database opened at version 1 goes through
     * onUpgrade.
     */
    private static final int VERSION = 2;
    /**
     * Static, so it serializes every DatabaseHelper instance; each method closes the database when
     * done, so only one open, use and close cycle runs at once.
     */
    private final static Object LOCK = new Object();
    private static final String TABLE_GUIDE_LIST = "tbl_guide_list";
    /**
     * Rows that already exist when the column is added get clip_version 1.0.
     */
    private static final String SQL_ALTER_ADD_CLIP_VERSION = "ALTER TABLE " + TABLE_GUIDE_LIST + " ADD COLUMN clip_version REAL DEFAULT 1.0";
    private static final String TABLE_SPOT_LIST = "bl_spot_list";

    private Context mContext;

    public DatabaseHelper(Context context) {
        // The database file is placed under the app's data directory by package name, with the
        // file name taken from the MAP_DL_DB_NAME string resource.
        super(context, "/data/data/" + context.getPackageName() + "/" + "database/" + context.getString(R.string.MAP_DL_DB_NAME), null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The table is created without clip_version; the next call adds it, so fresh databases and
        // upgraded ones gain the column the same way.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GUIDE_LIST + " (pCode TEXT PRIMARY KEY, guide TEXT, date TEXT, series TEXT, ver TEXT)");
        addCLipVersionColumn(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only databases created at version 1 get the column here; addCLipVersionColumn also
        // checks for it first, so a repeat run does not alter the table.
        if (oldVersion < 2 && newVersion >= 2) {
            addCLipVersionColumn(sqLiteDatabase);
        }
    }

    /**
     * Returns every row, newest date first by text ordering, and then sets each downloaded flag;
     * on SQLiteException it returns the rows built so far, possibly an empty list, never null.
     */
    public List<MagazineListPublishVo> getPublishList() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<MagazineListPublishVo> magazineList = new ArrayList<MagazineListPublishVo>();
            try {
                db = getWritableDatabase();
                cursor = db.rawQuery("SELECT * FROM tbl_guide_list ORDER BY date desc", null);
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MagazineListPublishVo publish = new MagazineListPublishVo();
                    publish.setPublishId(cursor.getString(cursor.getColumnIndex("pCode")));

                    // ISBNコード
                    String[] publishCode = publish.getPublishId().split("-");
                    // For example "AAA-2-1" gives isbn "AAA", edition "2" and reforms "1"; parts
                    // after the third are ignored, and an id with no hyphen sets only the isbn.
                    for (int i = 0; i < publishCode.length; i++) {
                        if (i == 0) {
                            publish.setIsbnCode(publishCode[0]);
                        } else if (i == 1) {
                            publish.setEditionNumber(publishCode[1]);
                        } else if (i == 2) {
                            publish.setReformsNumber(publishCode[2]);
                        }
                    }

                    publish.setPublishName(cursor.getString(cursor.getColumnIndex("guide")));
                    // マガジン発行日
                    publish.setEdate(cursor.getString(cursor.getColumnIndex("date")));
                    // シリーズ
                    publish.setPublishTypeName(cursor.getString(cursor.getColumnIndex("series")));
                    // 全国ガイド地図のダウンロードアイコンを表示する
                    publish.setDownloadMapEnabled(true);
                    publish.setVersion(cursor.getString(cursor.getColumnIndex("ver")));
                    // The REAL clip_version column is read through getString, so callers receive
                    // it as text.
                    publish.setClipVersion(cursor.getString(cursor.getColumnIndex("clip_version")));

                    // Every row from this table is tagged with type 2.
                    publish.setType(2);
                    magazineList.add(publish);
                    cursor.moveToNext();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // Downloaded flags are set after the cursor and database are closed;
            // isExistsDownloadMap opens and closes the database itself, and since synchronized is
            // reentrant it does not block on LOCK.
            for (MagazineListPublishVo publish : magazineList) {
                publish.setDownloaded(isExistsDownloadMap(publish.getPublishId()));
            }
            return magazineList;
        }
    }

    /**
     * 全国ガイド地図のデータをpublishIdと一致するデータを取得する
     * 一致しない場合は{@code null}を返す
     *
     * @param publishId 取得する全国ガイド地図の発行版
     * @return publishIdと一致する発行版
     */
    public MagazineListPublishVo getPublishItem(String publishId) {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            MagazineListPublishVo publish = null;
            try {
                db = getWritableDatabase();
                cursor = db.rawQuery("SELECT * FROM tbl_guide_list WHERE pCode = ?", new String[]{publishId});
                // pCode is the primary key, so the count is 0 or 1; on 0 or on SQLException the
                // method returns null.
                if(cursor.getCount() == 1){
                    cursor.moveToFirst();
                    publish = new MagazineListPublishVo();
                    publish.setPublishId(cursor.getString(cursor.getColumnIndex("pCode")));

                    // ISBNコード
                    String[] publishCode = publish.getPublishId().split("-");
                    for (int i = 0; i < publishCode.length; i++) {
                        if(i == 0){
                            publish.setIsbnCode(publishCode[0]);
                        } else if (i == 1) {
                            publish.setEditionNumber(publishCode[1]);
                        } else if (i == 2) {
                            publish.setReformsNumber(publishCode[2]);
                        }
                    }

                    publish.setPublishName(cursor.getString(cursor.getColumnIndex("guide")));
                    // マガジン発行日
                    publish.setEdate(cursor.getString(cursor.getColumnIndex("date")));
                    // シリーズ
                    publish.setPublishTypeName(cursor.getString(cursor.getColumnIndex("series")));
                    // 全国ガイド地図のダウンロードアイコンを表示する
                    publish.setDownloadMapEnabled(true);
                    publish.setVersion(cursor.getString(cursor.getColumnIndex("ver")));
                    publish.setDownloaded(isExistsDownloadMap(publish.getPublishId()));

                    publish.setType(2);
                    publish.setClipVersion(cursor.getString(cursor.getColumnIndex("clip_version")));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return publish;
        }
    }

    /**
     * 指定の発行版 [ publishId ] の全国ガイド地図をダウンロードしているかチェックする
     *
     * @param publishId 取得する全国ガイド地図の発行版
     * @return <ul><li>{@code true}：ダウンロード済み</li>
     * <li>{@code false}：未ダウンロード</li></ul>
     */
    public boolean isExistsDownloadMap(String publishId) {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getWritableDatabase();
                cursor = db.rawQuery("SELECT pCode FROM tbl_guide_list WHERE pCode = ?", new String[]{publishId});
                // pCodeが一致するレコードが存在しない場合に未インストールとする
                if (cursor.getCount() != 1) {
                    return false;
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                // A query failure is reported as not downloaded.
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }

            // Magazineデータのファイルが存在するかチェックする
            File magazinePath = new File(mContext.getExternalFilesDir(null), publishId);
            // Mapデータのファイルが存在するかチェックする
            File mapPath = new File(mContext.getFilesDir(), publishId);
            // どちらかのディレクトリ下にファイルが存在しない場合に未インストール扱いにする
            return magazinePath.exists() && mapPath.exists();
        }
    }

    /**
     * 全国ガイド地図を削除する
     *
     * @param publishId 削除する全国ガイド地図の発行版
     */
    public boolean deleteMagazine(final String publishId) {
        synchronized (LOCK) {
            // Deleting a pCode that has no row affects zero rows without error, so the result is
            // still true.
            boolean isSuccess = true;
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                // トランザクションの開始
                db.beginTransaction();

                // Only the table row is removed; the files checked by isExistsDownloadMap are not
                // touched here.
                db.execSQL("DELETE FROM tbl_guide_list WHERE pCode = ?", new String[]{publishId});

                // トランザクションのコミット
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // endTransaction commits only if setTransactionSuccessful was reached, and
                    // otherwise rolls back.
                    db.endTransaction();
                }

                // DBのクローズ
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return isSuccess;
        }
    }

    /**
     * 全国ガイド地図DLしたデータをレコードに登録または更新する
     *
     * @param vo 全国ガイド地図DLしたデータ
     */
    public boolean registerPublishData(final MapDownloadInfoVo vo) {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            SQLiteStatement st = null;
            try {
                db = this.getWritableDatabase();
                // トランザクションの開始
                db.beginTransaction();

                // The existence check and the write run in one transaction under LOCK, so no other
                // call of this class can insert the same pCode in between.
                cursor = db.rawQuery("SELECT * FROM tbl_guide_list WHERE pCode = ?", new String[]{vo.getPublishId()});
                // pCodeが一致するレコードが存在しない場合に新規登録。存在する場合は更新とする
                if (cursor.getCount() == 1) {
                    // The update path leaves clip_version unchanged; updateClipVersion is the
                    // method that changes it for an existing row.
                    st = db.compileStatement("UPDATE tbl_guide_list SET guide = ?, series = ?, ver = ?, date = ? WHERE pCode = ?");
                    st.bindString(1, vo.getPublishName());
                    st.bindString(2, vo.getSeriesName());
                    st.bindString(3, vo.getVersion());
                    st.bindString(4, vo.getUpdateTime());
                    st.bindString(5, vo.getPublishId());
                    st.execute();
                } else {
                    // Only a new row takes clip_version from vo.
                    st = db.compileStatement("INSERT INTO " + TABLE_GUIDE_LIST + " (pCode, guide, ver, series, clip_version, date) VALUES (?, ?, ?, ?, ?, ?)");
                    st.bindString(1, vo.getPublishId());
                    st.bindString(2, vo.getPublishName());
                    st.bindString(3, vo.getVersion());
                    st.bindString(4, vo.getSeriesName());
                    st.bindString(5, vo.getClipVersion());
                    st.bindString(6, vo.getUpdateTime());
                    st.executeInsert();
                }

                // トランザクションのコミット
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                // The finally block still runs, ending the transaction without the success mark,
                // so the write is rolled back.
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (st != null) {
                    st.close();
                }
                // DBのクローズ
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                    db.close();
                }
            }
            return true;
        }
    }

    /**
     * Sets clip_version for vo's pCode in a transaction; if no row matches, zero rows change and
     * it still returns true.
     */
    public boolean updateClipVersion(final MapDownloadInfoVo vo) {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement st = null;
            try {
                db = this.getWritableDatabase();
                // トランザクションの開始
                db.beginTransaction();

                st = db.compileStatement("UPDATE " + TABLE_GUIDE_LIST + " SET clip_version = ? WHERE pCode = ?");
                st.bindString(1, vo.getClipVersion());
                st.bindString(2, vo.getPublishId());
                st.execute();

                // トランザクションのコミット
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (st != null) {
                    st.close();
                }
                // DBのクローズ
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                    db.close();
                }
            }
            return true;
        }
    }

    /**
     * 全国ガイド地図テーブルのレコードをすべて削除する
     */
    public boolean deleteAllPublishData() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                // トランザクションの開始
                db.beginTransaction();
                db.execSQL("DELETE FROM tbl_guide_list");

                // トランザクションのコミット
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                // DBのクローズ
                if (db != null && db.isOpen()) {
                    // フラグメンテーションの解消
                    db.execSQL("VACUUM");
                    db.close();
                }
            }
            return true;
        }
    }

    // clip_version列が無い場合のみ追加する
    private void addCLipVersionColumn(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = null;
        try {
            sqLiteDatabase.beginTransaction();
            cursor = sqLiteDatabase.rawQuery("PRAGMA table_info('" + TABLE_GUIDE_LIST + "')", new String[]{});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String columnName = cursor.getString(cursor.getColumnIndex("name"));
                if (columnName.equals("clip_version")) {
                    // Returning here skips the ALTER, so an existing column is never added twice.
                    return;
                }
                cursor.moveToNext();
            }

            // ALTER only runs after every column name has been checked and none matched.
            sqLiteDatabase.execSQL(SQL_ALTER_ADD_CLIP_VERSION);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
