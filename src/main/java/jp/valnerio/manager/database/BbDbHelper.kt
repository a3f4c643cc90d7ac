/*
 * Defines the SDK's SQLite schema and moves older database files up to it, through Android's
 * SQLiteOpenHelper. A new install gets every table at the current layout in onCreate. An older
 * file is brought forward by onUpgrade, which runs each step migration in ascending order. The
 * file name and version come from SQLiteManager, so raising DB_VERSION there is what makes the
 * framework call onUpgrade. One process-wide helper is handed out by getInstance, and
 * SQLiteManager opens databases through it. Both paths must end at the same tables, so the CREATE
 * statements in onCreate have to match the result of every migration applied in turn.
 */
package jp.valnerio.manager.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import jp.valnerio.utils.LogUtil

class BbDbHelper
/**
 * Passing null as the cursor factory selects the framework's default cursors. AutoCloseable lets a
 * Kotlin use block release the helper.
 */
constructor(context: Context) : SQLiteOpenHelper(context, SQLiteManager.DB_NAME, null, SQLiteManager.DB_VERSION), AutoCloseable {
    // Called only when the database file does not exist yet. It builds the version-8 layout
    // directly, so no migration runs afterwards on that install. Columns added by migrations
    // appear here without their DEFAULT clauses, so on a fresh install an insert that omits them
    // stores NULL rather than the migration default.
    override fun onCreate(db: SQLiteDatabase) {
        LogUtil.d(TAG, "onCreate");
        db.execSQL("CREATE TABLE BbSettings (_id INTEGER PRIMARY KEY,apiKey TEXT,agreementTimeStamp INTEGER,userId INTEGER,extra1 TEXT,extra2 TEXT,realmDataMigrated INTEGER)");
        db.execSQL("CREATE TABLE UserStatus (_id INTEGER PRIMARY KEY,last_lon REAL,last_lat REAL,last_alt REAL,last_accuracy REAL,location_time INTEGER,range_id INTEGER,beacon_update_lon REAL,beacon_update_lat REAL,last_location_request_time INTEGER,last_scan_start_time INTEGER,last_check_exit_time INTEGER,last_check_user_status_time INTEGER,last_beacon_list_update_time INTEGER,user_status INTEGER,apikey_authorized INTEGER,last_verticalAccuracy REAL,last_send_logs_time INTEGER,location_distance_threshold REAL,mask_beacon_id INTEGER,mask_rssi INTEGER,location_digits INTEGER,attribute_params TEXT,updating_beaconlist INTEGER,last_sdk_version TEXT,last_geofence_start_time INTEGER,sendlog_error_count INTEGER,appset_id TEXT,changed_extra INTEGER,downloadgroups_expires INTEGER,content_send_limit_expires INTEGER)");
        db.execSQL("CREATE TABLE SdkConfig (_id INTEGER PRIMARY KEY,is_security_mode INTEGER,is_detect_shared_beacon INTEGER,is_terms_agreed INTEGER,is_agreement_not_required INTEGER,disable_behavior_log INTEGER,scan_duration INTEGER,scan_interval INTEGER,geofence_duration INTEGER,geofence_interval INTEGER,locationlog_interval INTEGER,correct_imm REAL,correct_near REAL,scan_by_distance_interval INTEGER,get_status_interval INTEGER,disable_realtime_sendlogs INTEGER,max_number_of_logs INTEGER,disable_location_on_exitlog INTEGER,ble_scan_mode INTEGER,location_priority INTEGER,location_interval_millis INTEGER,location_fastest_interval_millis INTEGER,send_logs_interval INTEGER,update_beacons_interval INTEGER,disable_unlisted_beacon_inquiries INTEGER,conditional_content_request_interval INTEGER,conditional_content_location_valid_period INTEGER,enable_debug_mode INTEGER,beacon_list_json TEXT,location_min_update_distance_meters REAL,record_useragent_flg INTEGER)");
        db.execSQL("CREATE TABLE TargetBeaconInfo (_id INTEGER PRIMARY KEY,wildcard_id INTEGER,name TEXT,uuid TEXT,major INTEGER,minor INTEGER,latitude REAL,longitude REAL,altitude REAL,address TEXT,proximity TEXT,last_detected INTEGER,priority INTEGER,target_beacon INTEGER,content_popup_ng INTEGER,group_ids TEXT,attributes_json TEXT,wildcard_detected INTEGER,downloadgroup_beacon INTEGER)");
        db.execSQL("CREATE TABLE GeofenceInfo (_id INTEGER PRIMARY KEY,name TEXT,latitude REAL,longitude REAL,altitude REAL,address REAL,proximity INTEGER,last_detected INTEGER,priority INTEGER,target_beacon INTEGER,group_ids TEXT)");
        db.execSQL("CREATE TABLE BeaconGroup (_id INTEGER PRIMARY KEY,name TEXT,type TEXT,extra_info TEXT,content_id_list TEXT,usergroup_id_list TEXT,conditional_content_id_list TEXT)");
        // The key is the pair (_id, group_id), so one _id may appear once for each distinct
        // group_id. This is the same definition that runMigrationVersion4 recreates.
        db.execSQL("CREATE TABLE UserGroup (_id INTEGER,name TEXT,extra_info TEXT,group_id INTEGER,content_id_list TEXT,conditional_content_id_list TEXT,PRIMARY KEY(_id, group_id))");
        db.execSQL("CREATE TABLE Contents (_id INTEGER PRIMARY KEY,content_url TEXT,content_rich_url TEXT,content_image_url TEXT,content_title TEXT,content_message TEXT,content_thumbnail_rect TEXT,content_popup_interval INTEGER,content_popup_event INTEGER,battery_threshold REAL,content_pub_from TEXT,content_pub_to TEXT,conditional_content_expires INTEGER)");
        db.execSQL("CREATE TABLE ContentSendSetting (_id INTEGER PRIMARY KEY,contents_id INTEGER,popup_day TEXT,popup_start_time TEXT,popup_end_time TEXT,is_nopop_natlholiday INTEGER,nopop_date TEXT)");
        db.execSQL("CREATE TABLE CachedBeacon (_id INTEGER PRIMARY KEY,uuid TEXT,major INTEGER,minor INTEGER,address TEXT,last_detected INTEGER,rssi INTEGER,latitude REAL,longitude REAL,altitude REAL,accuracy REAL,vertical_accuracy REAL,timelag INTEGER,detected_distance REAL,beacon_id INTEGER)");
        // Holiday and ExceededLimitContent have no primary key, so identical rows can be stored
        // more than once.
        db.execSQL("CREATE TABLE Holiday (date TEXT)");
        db.execSQL("CREATE TABLE BeaconLog (_id INTEGER PRIMARY KEY,log_kind INTEGER,event_kind INTEGER,date_time INTEGER,beacon_id INTEGER,noticed INTEGER,latitude REAL,longitude REAL,accuracy_horizontal REAL,accuracy_vertical REAL,timelag INTEGER,uuid TEXT,major INTEGER,minor INTEGER,address TEXT,altitude REAL,timezone TEXT,rssi INTEGER,group_ids TEXT,debug TEXT,wildcard_beacon_id INTEGER,detected_distance REAL)");
        db.execSQL("CREATE TABLE ContentsLog (_id INTEGER PRIMARY KEY,log_category INTEGER,contents_id INTEGER,beacon_id INTEGER,group_id INTEGER,usergroup_id INTEGER,detected_time INTEGER,timezone TEXT,latitude REAL,longitude REAL,altitude REAL,accuracy_horizontal REAL,accuracy_vertical REAL,timelag INTEGER,battery_level REAL)");
        db.execSQL("CREATE TABLE LocationLog (_id INTEGER PRIMARY KEY,event_kind INTEGER,latitude REAL,longitude REAL,altitude REAL,acch REAL,acca REAL,location_date INTEGER,local_time INTEGER,timezone TEXT,debug TEXT)");
        db.execSQL("CREATE TABLE ExceededLimitContent (exceededLimitContentId INTEGER)");
    }

    // Each test looks only at oldVersion, so the steps add up. Upgrading from 3 runs versions 4,
    // 5, 6, 7 and 8 in that order, while a file at 7 runs only version 8. Order matters: the v4
    // rebuild copies conditional_content_id_list, which exists only because v2 ran first.
    // SQLiteOpenHelper runs this inside a transaction, so an exception in any step rolls back
    // every step. A new version needs both a new guarded call here and the same change in
    // onCreate.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        LogUtil.d(TAG, "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion)
        if (oldVersion < 2) runMigrationVersion2(db)
        if (oldVersion < 3) runMigrationVersion3(db)
        if (oldVersion < 4) runMigrationVersion4(db)
        if (oldVersion < 5) runMigrationVersion5(db)
        if (oldVersion < 6) runMigrationVersion6(db)
        if (oldVersion < 7) runMigrationVersion7(db)
        if (oldVersion < 8) runMigrationVersion8(db)
    }

    override fun close() {
        super.close();
        super.close();
    }

    fun runMigrationVersion2(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v1 -> v2")
        // DEFAULT '' fills the new column in rows that already exist with an empty string rather
        // than NULL.
        db.execSQL("ALTER TABLE BeaconGroup ADD conditional_content_id_list TEXT DEFAULT ''")
        db.execSQL("ALTER TABLE UserGroup ADD conditional_content_id_list TEXT DEFAULT ''")
    }

    fun runMigrationVersion3(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v2 -> v3")
        // Rows that already exist get 0 in each column added by this step.
        db.execSQL("ALTER TABLE Contents ADD conditional_content_expires INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE SdkConfig ADD conditional_content_request_interval INTEGER DEFAULT 0")
        db.execSQL("ALTER TABLE SdkConfig ADD conditional_content_location_valid_period INTEGER DEFAULT 0")

    }

    // SQLite's ALTER TABLE cannot change a primary key. UserGroup is therefore copied to a
    // temporary table, dropped, recreated with the composite key and filled again.
    fun runMigrationVersion4(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v3 -> v4")

        // 1. 現在のデータを確認（デバッグ用）
        val oldCursor = db.rawQuery("SELECT * FROM UserGroup", emptyArray())
        // This cursor loop and the one after the rebuild only write rows to the log; they read
        // data but change none.
        LogUtil.d(TAG, "元レコード数: ${oldCursor.count}")

        while (oldCursor.moveToNext()) {
            val id = oldCursor.getLong(oldCursor.getColumnIndexOrThrow("_id"))
            val groupId =
                oldCursor.getLong(oldCursor.getColumnIndexOrThrow("group_id"))
            val name = oldCursor.getString(oldCursor.getColumnIndexOrThrow("name"))
            val extraInfo =
                oldCursor.getString(oldCursor.getColumnIndexOrThrow("extra_info"))
            val contentIdList =
                oldCursor.getString(oldCursor.getColumnIndexOrThrow("content_id_list"))

            LogUtil.d(TAG, "$id $groupId $name $extraInfo [$contentIdList]")
        }
        oldCursor.close()

        // 2. 一時テーブル作成 → データコピー → 元テーブル削除 → 複合主キーで再作成 → データ戻し → 一時テーブル削除
        db.execSQL("CREATE TABLE UserGroup_temp (_id INTEGER,name TEXT,extra_info TEXT,group_id INTEGER,content_id_list TEXT,conditional_content_id_list TEXT)")
        // The column list is named on both sides, so each value lands in the matching column of
        // the temporary table.
        db.execSQL("INSERT INTO UserGroup_temp SELECT _id, name, extra_info, group_id, content_id_list, conditional_content_id_list FROM UserGroup")
        db.execSQL("DROP TABLE IF EXISTS UserGroup")
        db.execSQL("CREATE TABLE UserGroup (_id INTEGER,name TEXT,extra_info TEXT,group_id INTEGER,content_id_list TEXT,conditional_content_id_list TEXT,PRIMARY KEY(_id, group_id))")
        // If the old table held two rows with the same _id and group_id, this insert fails on the
        // new key. The exception then rolls back the whole upgrade.
        db.execSQL("INSERT INTO UserGroup SELECT _id, name, extra_info, group_id, content_id_list, conditional_content_id_list FROM UserGroup_temp")
        db.execSQL("DROP TABLE IF EXISTS UserGroup_temp")

        // 3. 新しいテーブル構造を確認（デバッグ用）
        val newCursor = db.rawQuery("SELECT * FROM UserGroup", emptyArray())
        LogUtil.d(TAG, "新レコード数: ${newCursor.count}")

        while (newCursor.moveToNext()) {
            val id = newCursor.getLong(newCursor.getColumnIndexOrThrow("_id"))
            val groupId =
                newCursor.getLong(newCursor.getColumnIndexOrThrow("group_id"))
            val name = newCursor.getString(newCursor.getColumnIndexOrThrow("name"))
            val extraInfo =
                newCursor.getString(newCursor.getColumnIndexOrThrow("extra_info"))
            val contentIdList =
                newCursor.getString(newCursor.getColumnIndexOrThrow("content_id_list"))

            LogUtil.d(TAG, "$id $groupId $name $extraInfo [$contentIdList]")
        }

        newCursor.close()
    }

    fun runMigrationVersion5(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v4 -> v5")
        // Existing UserStatus and TargetBeaconInfo rows get 0 in the new columns.
        db.execSQL("ALTER TABLE UserStatus ADD downloadgroups_expires INTEGER DEFAULT 0")
        db.execSQL("ALTER TABLE TargetBeaconInfo ADD downloadgroup_beacon INTEGER DEFAULT 0")
        db.execSQL("ALTER TABLE UserStatus ADD content_send_limit_expires INTEGER DEFAULT 0")
        // onCreate holds the same statement, so fresh installs get this table without running this
        // step.
        db.execSQL("CREATE TABLE ExceededLimitContent (exceededLimitContentId INTEGER)")
    }

    fun runMigrationVersion6(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v5 -> v6")
        db.execSQL("ALTER TABLE SdkConfig ADD enable_debug_mode INTEGER DEFAULT 0")
        // Existing SdkConfig rows get 0, an empty string, and 0.0 in the three new columns.
        db.execSQL("ALTER TABLE SdkConfig ADD beacon_list_json TEXT DEFAULT ''")
        db.execSQL("ALTER TABLE SdkConfig ADD location_min_update_distance_meters REAL DEFAULT 0.0")
    }

    fun runMigrationVersion7(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v6 -> v7")
        // Existing Contents and ContentsLog rows get 0.0 in the new columns.
        db.execSQL("ALTER TABLE Contents ADD battery_threshold REAL DEFAULT 0.0")
        db.execSQL("ALTER TABLE ContentsLog ADD battery_level REAL DEFAULT 0.0")
    }

    fun runMigrationVersion8(db: SQLiteDatabase) {
        LogUtil.d(TAG, "DB Migration v7 -> v8")
        db.execSQL("ALTER TABLE SdkConfig ADD record_useragent_flg INTEGER DEFAULT 0")
    }

    companion object {
        const val TAG = "BbDbHelper"

        /**
         * Holds the first helper built. Later calls return it whatever Context they pass.
         */
        private var instance: BbDbHelper? = null
        /**
         * Double-checked creation. The outer null test skips the lock once the helper exists. The
         * inner test, made while holding the lock, stops two racing threads from each building
         * one.
         */
        internal fun getInstance(context: Context): BbDbHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BbDbHelper(context)
                    }
                }
            }
            return instance!!
        }
    }
}
