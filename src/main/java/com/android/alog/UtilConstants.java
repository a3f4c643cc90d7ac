/*
 * Holds the shared constants of the log collection package: build and debug switches, the CSV
 * column header and its column names, and numeric codes for collection modes, log types, results,
 * errors, network and cellular kinds. It also holds timeouts, Android API levels, location
 * provider names, intent action strings, intent extra keys and provider request keys. Every member
 * is a private or package-private static with no methods. Several fields are not final, so other
 * classes in the package can reassign them at runtime, and a reader must take such a value at the
 * time of use.
 */
package com.android.alog;

import android.os.Environment;

/**
 * 定数管理クラス.
 *
 *        <p/>
 *        定数一覧.
 */
class UtilConstants {


    /**
     * Not final, so it can change after class initialization; compare it with the three
     * BUILD_TYPE_* strings below, and with its initial value it equals BUILD_TYPE_RELEASE.
     */
    static String BUILD_TYPE = "release";
    static String BUILD_TYPE_RELEASE = "release";
    static String BUILD_TYPE_DEBUG = "debug";
    static String BUILD_TYPE_DEVELOP = "develop";
    static String SDK_VERSION = "02.07.02";
    /**
     * Both debug switches start false and, being non-final, can be set at runtime by any class in
     * the package.
     */
    static boolean DEBUG_FLAG_FILEOUTPUT = false;
    static boolean DEBUG_FLAG_UNENCODE = false;

    /**
     * Bounds in decimal degrees forming one latitude/longitude rectangle; a point at latitude 35.0
     * and longitude 139.0 lies inside it, while latitude 10.0 falls below LATITUDE_MIN. None of
     * the four bounds is final.
     */
    static double LATITUDE_MIN = 20.42527777;
    static double LATITUDE_MAX = 45.55722222;
    static double LONGITUDE_MIN = 122.93361111;
    static double LONGITUDE_MAX = 153.98638888;

    /**
     * Private to this class, so its only use is building COLUMN_HEADER below.
     */
    private static final String SEPARATOR               = ",";
    /**
     * One CSV header line of 89 column names joined by 88 commas and ended by a newline, in the
     * same order as the private COLUMN_* constants below. It is built from string literals rather
     * than from those constants, so renaming a constant does not change the header text; the empty
     * string after cCTime adds nothing to the result.
     */
    static final String         COLUMN_HEADER           =
            "logV" + SEPARATOR + "os" + SEPARATOR + "osV" + SEPARATOR + "model" + SEPARATOR
                    + "apn" + SEPARATOR + "service"
                    + SEPARATOR + "serviceV" + SEPARATOR + "sdkV" + SEPARATOR + "opr" + SEPARATOR
                    + "rsrp" + SEPARATOR + "rsrq"
                    + SEPARATOR + "sinr" + SEPARATOR + "enbid" + SEPARATOR + "sid" + SEPARATOR
                    + "pci" + SEPARATOR + "tCode"
                    + SEPARATOR + "Anpic" + SEPARATOR + "cAtv" + SEPARATOR + "wSsid" + SEPARATOR
                    + "ChannelNum" + SEPARATOR + "nwTypS"
                    + SEPARATOR + "nwTypE" + SEPARATOR + "cIfS" + SEPARATOR + "cIfE" + SEPARATOR
                    + "lat" + SEPARATOR + "lon" + SEPARATOR
                    + "spd" + SEPARATOR + "high" + SEPARATOR + "direct" + SEPARATOR + "press"
                    + SEPARATOR + "accH" + SEPARATOR
                    + "accV" + SEPARATOR + "prv" + SEPARATOR + "gSet" + SEPARATOR + "gCnt"
                    + SEPARATOR + "gSnrs" + SEPARATOR + "gTime"
                    + SEPARATOR + "cSts" + SEPARATOR + "cCTime" + "" + SEPARATOR + "cTTime"
                    + SEPARATOR + "dSize" + SEPARATOR + "errTyp"
                    + SEPARATOR + "dateMinutes" + SEPARATOR + "tState" + SEPARATOR + "pressTrend"
                    + SEPARATOR + "logType" + SEPARATOR + "wBssid" + SEPARATOR + "n1Reg"
                    + SEPARATOR + "n1Pci" + SEPARATOR + "n1Rsrp" + SEPARATOR + "n1Rsrq"
                    + SEPARATOR + "n2Reg" + SEPARATOR + "n2Pci" + SEPARATOR + "n2Rsrp"
                    + SEPARATOR + "n2Rsrq" + SEPARATOR + "n3Reg" + SEPARATOR + "n3Pci"
                    + SEPARATOR + "n3Rsrp" + SEPARATOR + "n3Rsrq" + SEPARATOR + "ca"
                    + SEPARATOR + "cpu" + SEPARATOR + "mem" + SEPARATOR + "temperature"
                    + SEPARATOR + "humidity" + SEPARATOR + "charging" + SEPARATOR + "battery"
                    + SEPARATOR + "ipVer" + SEPARATOR + "rtt1" + SEPARATOR + "rtt1Err"
                    + SEPARATOR + "rtt2" + SEPARATOR + "rtt2Err" + SEPARATOR + "event"
                    + SEPARATOR + "eventT" + SEPARATOR + "stateBef" + SEPARATOR + "stateAft"
                    + SEPARATOR + "nwTypBef" + SEPARATOR + "nwTypAft" + SEPARATOR + "cIfBef"
                    + SEPARATOR + "cIfAft" + SEPARATOR + "rsrv1" + SEPARATOR + "rsrv2" + SEPARATOR
                    + "rsrv3" + SEPARATOR + "rsrv4" + SEPARATOR + "rsrv5" + SEPARATOR + "rsrv6"
                    + SEPARATOR + "rsrv7" + SEPARATOR + "rsrv8" + SEPARATOR + "rsrv9" + SEPARATOR
                    + "rsrv10" + "\n";
    /**
     * Individual column names, one per header field and in header order; the V2 group starts at
     * pressTrend and the V3 group at wBssid, both after dateMinutes and tState.
     */
    private static final String COLUMN_LOG_VERSION       = "logV";
    private static final String COLUMN_TERM_OS_NAME      = "os";
    private static final String COLUMN_TERM_OS_VERSION   = "osV";
    private static final String COLUMN_TERM_MODEL_NAME   = "model";
    private static final String COLUMN_TERM_APN          = "apn";
    private static final String COLUMN_TERM_APP_NAME     = "service";
    private static final String COLUMN_TERM_APP_VERSION  = "serviceV";
    private static final String COLUMN_TERM_SDK_VERSION  = "sdkV";
    private static final String COLUMN_TERM_MCCMNC       = "opr";
    private static final String COLUMN_AREA_RSRP         = "rsrp";
    private static final String COLUMN_AREA_RSRQ         = "rsrq";
    private static final String COLUMN_AREA_SINR         = "sinr";
    private static final String COLUMN_AREA_ENB_ID       = "enbid";
    private static final String COLUMN_AREA_SECTOR_ID    = "sid";
    private static final String COLUMN_AREA_PCI          = "pci";
    private static final String COLUMN_AREA_TAC          = "tCode";
    private static final String COLUMN_AREA_ANT_PICT     = "Anpic";
    private static final String COLUMN_AREA_RADIO_LINK   = "cAtv";
    private static final String COLUMN_AREA_SSID         = "wSsid";
    private static final String COLUMN_AREA_BSSID        = "ChannelNum";
    private static final String COLUMN_SYS_START_SYSTEM  = "nwTypS";
    private static final String COLUMN_SYS_END_SYSTEM    = "nwTypE";
    private static final String COLUMN_SYS_START_CELLULAR= "cIfS";
    private static final String COLUMN_SYS_END_CELLULAR  = "cIfE";
    private static final String COLUMN_POS_LATITUDE      = "lat";
    private static final String COLUMN_POS_LONGITUDE     = "lon";
    private static final String COLUMN_POS_SPEED         = "spd";
    private static final String COLUMN_POS_ALTITUDE      = "high";
    private static final String COLUMN_POS_DIRECTION     = "direct";
    private static final String COLUMN_POS_PRESSURE      = "press";
    private static final String COLUMN_POS_H_ACCURACY    = "accH";
    private static final String COLUMN_POS_V_ACCURACY    = "accV";
    private static final String COLUMN_POS_MEASURE_MODE  = "prv";
    private static final String COLUMN_POS_GPS_SETTING   = "gSet";
    private static final String COLUMN_POS_GPS_COUNT     = "gCnt";
    private static final String COLUMN_POS_GPS_STRENGTH  = "gSnrs";
    private static final String COLUMN_POS_GPS_TIME      = "gTime";
    private static final String COLUMN_COM_RESULT        = "cSts";
    private static final String COLUMN_COM_CONNECT_TIME  = "cCTime";
    private static final String COLUMN_COM_TIME          = "cTTime";
    private static final String COLUMN_COM_DLSIZE        = "dSize";
    private static final String COLUMN_COM_ERRCODE       = "errTyp";
    private static final String COLUMN_ETC_START_TIME    = "dateMinutes";
    private static final String COLUMN_ETC_PHONE_STATE   = "tState";
    private static final String COLUMN_V2_PRESSURE_TREND = "pressTrend";
    private static final String COLUMN_V2_LOG_TYPE       = "logType";
    private static final String COLUMN_V3_W_BSSID        = "wBssid";
    private static final String COLUMN_V3_N1_REGISTERED  = "n1Reg";
    private static final String COLUMN_V3_N1_PCI         = "n1Pci";
    private static final String COLUMN_V3_N1_RSRP        = "n1Rsrp";
    private static final String COLUMN_V3_N1_RSRQ        = "n1Rsrq";
    private static final String COLUMN_V3_N2_REGISTERED  = "n2Reg";
    private static final String COLUMN_V3_N2_PCI         = "n2Pci";
    private static final String COLUMN_V3_N2_RSRP        = "n2Rsrp";
    private static final String COLUMN_V3_N2_RSRQ        = "n2Rsrq";
    private static final String COLUMN_V3_N3_REGISTERED  = "n3Reg";
    private static final String COLUMN_V3_N3_PCI         = "n3Pci";
    private static final String COLUMN_V3_N3_RSRP        = "n3Rsrp";
    private static final String COLUMN_V3_N3_RSRQ        = "n3Rsrq";
    private static final String COLUMN_V3_CARRIER_AGGREGATION = "ca";
    private static final String COLUMN_V3_CPU            = "cpu";
    private static final String COLUMN_V3_MEM            = "mem";
    private static final String COLUMN_V3_TEMPERATURE    = "temperature";
    private static final String COLUMN_V3_HUMIDITY       = "humidity";
    private static final String COLUMN_V3_CHARGING       = "charging";
    private static final String COLUMN_V3_BATTERY        = "battery";
    private static final String COLUMN_V3_IP_VERSION     = "ipVer";
    private static final String COLUMN_V3_RTT1           = "rtt1";
    private static final String COLUMN_V3_RTT1_ERR       = "rtt1Err";
    private static final String COLUMN_V3_RTT2           = "rtt2";
    private static final String COLUMN_V3_RTT2_ERR       = "rtt2Err";
    private static final String COLUMN_V3_EVENT          = "event";
    private static final String COLUMN_V3_EVENT_TIME     = "eventT";
    private static final String COLUMN_V3_STATE_BEFORE   = "stateBef";
    private static final String COLUMN_V3_STATE_AFTER    = "stateAft";
    private static final String COLUMN_V3_NW_TYPE_BEFORE = "nwTypBef";
    private static final String COLUMN_V3_NW_TYPE_AFTER  = "nwTypAft";
    private static final String COLUMN_V3_CELLULAR_BEFORE= "cIfBef";
    private static final String COLUMN_V3_CELLULAR_AFTER = "cIfAft";
    private static final String COLUMN_V3_RSRV1          = "rsrv1";
    private static final String COLUMN_V3_RSRV2          = "rsrv2";
    private static final String COLUMN_V3_RSRV3          = "rsrv3";
    private static final String COLUMN_V3_RSRV4          = "rsrv4";
    private static final String COLUMN_V3_RSRV5          = "rsrv5";
    private static final String COLUMN_V3_RSRV6          = "rsrv6";
    private static final String COLUMN_V3_RSRV7          = "rsrv7";
    private static final String COLUMN_V3_RSRV8          = "rsrv8";
    private static final String COLUMN_V3_RSRV9          = "rsrv9";
    private static final String COLUMN_V3_RSRV10         = "rsrv10";

    /**
     * The current log format is 3 and LOG_VERSION_V2 marks format 2, whose manual collection types
     * have their own 1000 to 1099 range further down.
     */
    static final int    LOG_VERSION                 = 3;
    static final int    LOG_VERSION_V2              = 2;
    /**
     * -1 serves as the 'none' value here, as it also does for LOG_COLLECTION_START_NONE and
     * NETWORK_TYPE_NONE.
     */
    static final int    LOG_NONE                    = -1;
    // Intentフラグ
    static final int    LOG_COLLECTION_START        = 0;
    /**
     * Intent flag values are 0 for a plain start and 1 for an interrupted start; the -1 start
     * value below is the initial state before either is set.
     */
    static final int    LOG_COLLECTION_START_INTERRUPTION = 1;
    // 起動フラグ初期値
    static final int    LOG_COLLECTION_START_NONE   = -1;
    // 収集間隔（msec）
    static final int    LOG_COLLECTION_SPAN         = 1000;
    // 通信状態収集タイムアウト時間
    static final int    LOG_COLLECTION_TIMEOUT      = 40000;
    // 通信状態（接続率）モード起動フラグ
    static final int    LOG_COLLECTION_CONNECTION_RATIO = 0;
    // 圏外モード起動フラグ
    static final int    LOG_COLLECTION_OUT_OF_SERVICE   = 0;
    // 在圏モード起動フラグ
    static final int    LOG_COLLECTION_IN_SERVICE       = 1;
    // 圏外簡易モード起動フラグ
    static final int    LOG_COLLECTION_OUT_OF_SERVICE_SIMPLE = 2;
    /**
     * The radio condition mode uses 100, well above the 0 to 2 values of the other mode flags
     * declared above it.
     */
    static final int    LOG_COLLECTION_RADIO_CONDITION  = 100;
    // ログチェックタイミング
    static final int    LOG_CHECK_TIMING_NORMAL     = 0;
    static final int    LOG_CHECK_TIMING_READ       = 1;
    static final int    LOG_CHECK_TIMING_SEND       = 2;
    // ダウンロード時接続タイムアウト時間
    static final int    DOWNLOAD_CONNECTION_TIME    = 5000;
    // ダウンロード時リードタイムアウト時間
    static final int    DOWNLOAD_READ_TIME          = 20000;
    // http接続結果
    static final int    RESULT_CODE_DL_OK           = 0;
    /**
     * HTTP result codes are numbered differently from the ERROR_CODE_* set below: a failed
     * connection is 2 here but 1 there, and a failed download is 1 here but 2 there, so values
     * cannot be passed from one set to the other unchanged.
     */
    static final int    RESULT_CODE_DL_NG           = 1;
    static final int    RESULT_CODE_CONNECTION_NG   = 2;
    // エラーコード
    static final int    ERROR_CODE_ABORT            = -1;
    /**
     * Error codes run from -1 for an abort up to 3 for an I/O exception, with 0 meaning the
     * download succeeded.
     */
    static final int    ERROR_CODE_CONTENTS_DL_OK   = 0;
    static final int    ERROR_CODE_CONNECTION_NG    = 1;
    static final int    ERROR_CODE_CONTENTS_DL_NG   = 2;
    static final int    ERROR_CODE_IO_EXCEPTION     = 3;

    // 正常
    static final int    ERROR_CODE_RTT_OK           = 0;
    // タイムアウト
    static final int    ERROR_CODE_RTT_TIMEOUT      = 1;
    // エラー
    static final int    ERROR_CODE_RTT_ERROR        = Integer.MAX_VALUE;
    // その他エラー
    static final int    ERROR_CODE_RTT_OTHER        = 9;

    // HTTP通信 IpVersion
    static final int    HTTP_IP_VERSION_IPV4                        = 0;
    /**
     * IPv4 is 0 and IPv6 is 1, while unknown is 9, the same number as ERROR_CODE_RTT_OTHER above;
     * ERROR_CODE_RTT_ERROR above is Integer.MAX_VALUE (2147483647), so it cannot collide with the
     * small RTT codes 0, 1 and 9.
     */
    static final int    HTTP_IP_VERSION_IPV6                        = 1;
    // その他
    static final int    HTTP_IP_VERSION_UNKNOWN                     = 9;

    // ローミング状態
    static final int    ROAMING_CHECK_DOMESTIC      = 0;
    /**
     * Roaming states form a closed set of 0, 1 and 2, with 2 meaning the state could not be
     * determined.
     */
    static final int    ROAMING_CHECK_ROAMING       = 1;
    static final int    ROAMING_CHECK_UNKNOWN       = 2;

    // 通信状態種別
    static final int    NETWORK_TYPE_CELLULAR       = 0;
    /**
     * NONE is -1 and sits below every real network kind, with cellular at 0, Wi-Fi at 1 and
     * anything else at 2.
     */
    static final int    NETWORK_TYPE_WIFI           = 1;
    static final int    NETWORK_TYPE_OTHER          = 2;
    static final int    NETWORK_TYPE_NONE           = -1;

    // セルラー方式の対応値
    static final int    CELLULAR_IF_MAPPING_LTE     = 0;
    /**
     * Cellular interface codes run 0 to 4 with UNKNOWN last, and the generation codes below run 0
     * to 3 with 4G first, so in that second set a lower number means a newer generation.
     */
    static final int    CELLULAR_IF_MAPPING_CDMA    = 1;
    static final int    CELLULAR_IF_MAPPING_WCDMA   = 2;
    static final int    CELLULAR_IF_MAPPING_GSM     = 3;
    static final int    CELLULAR_IF_MAPPING_UNKNOWN = 4;

    // 世代の対応値
    static final int    CELLULAR_HANDDOWN_MAPPING_4G      = 0;
    static final int    CELLULAR_HANDDOWN_MAPPING_3G      = 1;
    static final int    CELLULAR_HANDDOWN_MAPPING_2G      = 2;
    static final int    CELLULAR_HANDDOWN_MAPPING_UNKNOWN = 3;

    // 端末動作ログ種別
    static final int    COLLECTION_TYPE_MANUAL       = 1200;
    //  アプリでのコンバート開始番号
    static final int    COLLECTION_TYPE_MANUAL_CONVERT_FROM_OLD  = 200;

    // 端末動作ログ種別(測位以外)
    static final int    COLLECTION_TYPE_BACKLIGHT_BASE  = 2200;
    /**
     * Backlight types have bounds 2210 and 2230, above the base 2200, which COLLECTION_TYPE_AUTO
     * reuses, so an automatic log type and the backlight base carry the same value 2200.
     */
    static final int    COLLECTION_TYPE_BACKLIGHT_MIN   = 2210;
    static final int    COLLECTION_TYPE_BACKLIGHT_MAX   = 2230;
    static final int    COLLECTION_TYPE_AUTO            = COLLECTION_TYPE_BACKLIGHT_BASE;
    /**
     * 2251 lies above the backlight maximum 2230 and below the 2300 service-state types.
     */
    static final int    COLLECTION_TYPE_PASSIVE         = 2251;
    static final int    COLLECTION_TYPE_OUT_OF_SERVICE          = 2300;
    static final int    COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE   = 2302;
    /**
     * Service-state types are 2300 out of service, 2301 in service and 2302 simple out of service;
     * the timing values that follow work out to 900000 (15 × 60 × 1000), 10000, 1260000 (21 × 60 ×
     * 1000) and 15000.
     */
    static final int    COLLECTION_TYPE_IN_SERVICE              = 2301;

    // 圏外状態通知抑止時間
    static final int    OUT_OF_SERVICE_SIMPLE_MODE   =   15 * 60 * 1000; // 900000msec
    // 位置情報取得タイムアウト時間（サービス変更の際必要）
    static final int    LOCATION_DELAY_TIME = 10*1000;

    // 位置情報受信間隔を変更する際の在圏状態閾値
    static final int    BG_NETWORK_LOCATION_THRESHOLD_TIME = 21 * 60 * 1000;

    // パッシブ位置情報の閾値
    static final int    PASSIVE_LOCATION_THRESHOLD = 15000;

    // 手動収集種別の範囲
    static final int    COLLECTION_TYPE_MANUAL_MAX_LOG_V2   = 1099;
    /**
     * Format 2 manual types run 1000 to 1099 and current ones 1200 to 1299, with
     * COLLECTION_TYPE_MANUAL equal to the current minimum 1200;
     * COLLECTION_TYPE_MANUAL_CONVERT_FROM_OLD is 200, the gap between the two minimums, so a
     * format 2 value such as 1005 plus 200 gives 1205, inside the current range.
     */
    static final int    COLLECTION_TYPE_MANUAL_MAX          = 1299;
    static final int    COLLECTION_TYPE_MANUAL_MIN_LOG_V2   = 1000;
    static final int    COLLECTION_TYPE_MANUAL_MIN          = 1200;
    /**
     * Not final and starts true, so the send switch can be turned off at runtime.
     */
    static boolean LOG_SEND_FUNCTION = true;
    // Log送信フォルダ切替
    static final String LOG_SEND_FOLDER = "storeV2";
    /**
     * Built once at class initialization from the external storage root with /alog_directory
     * appended, so a later change to that root is not picked up.
     */
    static final String DEBUG_EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory() + "/alog_directory";
    /**
     * mDebugOutputSendLog starts false explicitly; the other three take Java's default false until
     * some class assigns them.
     */
    static boolean mDebugOutputSendLog = false;
    static boolean mDebugSendLog;
    static boolean mDebugGetProvider;
    static boolean mDebugDownloadFileFromSD;

    /**** 測位測定間隔指定 ****/
    static final int    ALOG_COLLECTION_TIME_THRESHOLD = 300000;    // 5分間

    /**** 通話状態 ****/
    static final int    PHONE_ACTIVITY_CALLING  = 0;
    /**
     * Call states are 0 calling, 1 ringing and 3 idle; 2 is left unassigned, so code that switches
     * on these must not treat 2 as idle.
     */
    static final int    PHONE_ACTIVITY_RINGING  = 1;
    static final int    PHONE_ACTIVITY_IDLE     = 3;

    // OSバージョンコード
    static final int    VERSION_CODE_H          = 11;
    /**
     * These equal the Android API levels in Build.VERSION_CODES, from 11 up to 28, so they compare
     * directly with Build.VERSION.SDK_INT; level 27 has no constant here.
     */
    static final int    VERSION_CODE_JB_MR1     = 17;
    static final int    VERSION_CODE_JB_MR2     = 18;
    static final int    VERSION_CODE_L          = 21;
    static final int    VERSION_CODE_L_MR1      = 22;
    static final int    VERSION_CODE_M          = 23;
    static final int    VERSION_CODE_N          = 24;
    static final int    VERSION_CODE_N_MR1      = 25;
    static final int    VERSION_CODE_O          = 26;
    static final int    VERSION_CODE_P          = 28;

    // 測位モード
    static final String GPS_MODE                = "GPS";
    /**
     * Mode labels are mixed case and differ from the lower-case provider names below, for example
     * GPS against gps, so a case-sensitive equals between the two sets never matches.
     */
    static final String NETWORK_MODE            = "Network";
    static final String WIFI_MODE               = "Wi-Fi";
    static final String FUSED_MODE              = "Fused";

    // 位置情報プロバイダ
    static final String LOCATION_PRIVIDER_GPS   = "gps";
    /**
     * gps, network and fused are the provider name strings used by
     * android.location.LocationManager; LOCATION_GET_SHORT is not final and starts true.
     */
    static final String LOCATION_PRIVIDER_NETWORK = "network";
    static final String LOCATION_PRIVIDER_FUSED = "fused";
    static final String LOCATION_PROVIDER_WIFI  = "wifi";
    static boolean LOCATION_GET_SHORT = true;

    // ALOG有効化・無効化アクション
    static final String ACTION_ENABLE           = "com.android.alog.ENABLE";
    static final String ACTION_DISABLE          = "com.android.alog.DISABLE";

    // ブロードキャストアクション
    static final String BROADCAST_ACTION_ALOG_COLLECTION_MANUAL = "com.android.alog.alog_collection_manual";
    /**
     * Values under android.intent.action are the platform's own broadcast strings and must match
     * them exactly, while the com.android.alog values are defined here and must be used
     * identically by whichever code sends and receives them.
     */
    static final String BROADCAST_ACTION_ALOG_COLLECTION_PASSIVE = "com.android.alog.alog_collection_passive";
    static final String BROADCAST_ACTION_ALOG_COLLECTION_TIME_BACKLIGHT = "com.android.alog.alog_collection_time_backlight";
    static final String BROADCAST_ACTION_APPLICATION_UPDATE = "com.android.alog.application_update";
    static final String BROADCAST_ACTION_CONNECTIVITY_ACTION = "com.android.alog.CONNECTIVITY_ACTION";
    static final String BROADCAST_ACTION_HTC_QUICKBOOT_POWERON = "com.htc.intent.action.QUICKBOOT_POWERON";
    static final String BROADCAST_ACTION_MY_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED";
    static final String BROADCAST_ACTION_OUT_OF_SERVICE_LOG = "com.android.alog.alog_out_of_service_log";
    static final String BROADCAST_ACTION_PASSIVE_LOCATION = "com.android.alog.passive_location";
    static final String BROADCAST_ACTION_RESTART = "com.android.alog.restart";
    static final String BROADCAST_ACTION_SCREEN_ON = "com.android.alog.screen_on";
    static final String BROADCAST_ACTION_SERVICE_START = "com.android.alog.service_start";
    static final String BROADCAST_ACTION_SERVICE_STATE = "android.intent.action.SERVICE_STATE";
    static final String BROADCAST_ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    static final String BROADCAST_RECEIVER_EVENT_NAME = "com.android.alog.ReceiverEvent";

    // Intent Extraキー
    static final String EXTRA_ALARM_TIME = "alarm_time";
    /**
     * Intent extra keys; a value put under one of these must be read back under the same key and
     * type.
     */
    static final String EXTRA_DATA_COLLECTION_BACKLIGHT_START_TIME = "extra_collection_bl_start_time";
    static final String EXTRA_DATA_ENABLE_CONFIG = "extra_enable_config";
    static final String EXTRA_DATA_LOCATION = "extra_location";
    static final String EXTRA_LOG_TYPE = "log_type";
    static final String EXTRA_OUT_OF_SERVICE_DATA = "extra_out_of_service_data";
    static final String IS_FOREGROUND = "isForeground";

    // プロバイダ
    static final String PROVIDER_CATEGORY_DEBUG = "debug";
    /**
     * The first three provider keys are final, but the agreement and manual parameter keys from
     * PROVIDER_CATEGORY_AGREEMENT_SETTING onward are not and can be reassigned at runtime.
     */
    static final String PROVIDER_DATA_READ = "read_data";
    static final String PROVIDER_GET_PREFERENCES = "preference";
    static String       PROVIDER_CATEGORY_AGREEMENT_SETTING = "agreement_setting";
    static String       PROVIDER_AGREEMENT_GET = "get";
    static String       PROVIDER_AGREEMENT_ON = "enable";
    static String       PROVIDER_AGREEMENT_ON_WITH_CONFIG = "enableWithConfig";
    static String       PROVIDER_AGREEMENT_OFF = "disable";
    static String       PROVIDER_MANUAL_PARAM_GET = "manual_param_get";
    // 同意設定結果
    static int          AGREEMENT_SETTING_OK = 0;
    /**
     * Agreement result codes, 0 for success and 1 for failure; both are non-final.
     */
    static int          AGREEMENT_SETTING_NG = 1;

    // ActionType
    static String       ACTION_TYPE_KEY                 = "action_type_key";
    // 自動起動インテント（時刻起点）
    static final String BROADCAST_ACTION_ALOG_COLLECTION_TIME = "com.android.alog.alog_collection_time";
    // 自動起動インテント
    static String       ALOG_ACTION_AUTO        = "auto_collection";
    // 手動起動インテント
    static String       ALOG_ACTION_MANUAL      = "manual_collection";
    // パッシブ起動インテント
    static String       ALOG_ACTION_PASSIVE     = "passive_collection";
    // プロバイダ経由ALOG有効化（auto collection api）
    static String       ALOG_ACTION_ENABLE      = "enable";
    // プロバイダ経由ALOG有効化ConfigFile利用（collection setting）
    static String       ALOG_ACTION_ENABLE_WITH_CONFIG = "enable_with_config";
    // プロバイダ経由ALOG無効化（auto collection api）
    static String       ALOG_ACTION_DISABLE     = "disable";
    // 圏外起動インテント（MonitoringReceiverからの圏外状態を送付）
    static String       ALOG_ACTION_OUT_OF_SERVICE      = "out_of_service_log";
    // MonitoringReceiver起動インテント
    static String       ALOG_ACTION_MONITORING_RECEIVER = "monitoring_receiver";

    // 位置情報: Location
    static String       EXTRA_LOCATION_TYPE = "extra_location_type";
    /**
     * Location extra keys share the extra_location_ prefix and name one Location field each,
     * alongside the type key above.
     */
    static String       EXTRA_LOCATION_LATITUDE = "extra_location_latitude";
    static String       EXTRA_LOCATION_LONGITUDE = "extra_location_longitude";
    static String       EXTRA_LOCATION_ACCURACY = "extra_location_accuracy";
    static String       EXTRA_LOCATION_ALTITUDE = "extra_location_altitude";
    static String       EXTRA_LOCATION_BEARING = "extra_location_bearing";
    static String       EXTRA_LOCATION_SPEED = "extra_location_speed";
    static String       EXTRA_LOCATION_TIME = "extra_location_time";

    // 収集種別・収集時刻
    static String       COLLECTION_TYPE           = "collection_type";
    /**
     * Keys for the collection type and collection time values.
     */
    static String       COLLECTION_TIME           = "collection_time";
}
