/*
 * Static helpers for the log-upload path. Four decoders (getDecFileDLUrl and three private ones)
 * each hash a fixed text, use the digest as the key for UtilEncryption.decrypt and decode the
 * plaintext as UTF-8, returning null when any step fails. getHttpsURLConnection joins the decoded
 * server base, a mode suffix and the caller's path, then adds decoded Basic credentials to build a
 * PUT connection that the caller still has to connect, write to and close. getLogFileName and
 * isSendlogTimeEnabled supply the upload file name and the 23-hour send gate, getAlogData copies a
 * DataCollection into a DataAlogInput, and judgeSendResult classifies a send result. Every member
 * is static, the only fields are constants, and the HashMap builders share no state with the other
 * methods.
 */
package com.android.alog;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * データクラスユーティリティ
 */
class UtilModel {

    private static final String TAG = "UtilModel";

    // ログ送信間隔
    private static final long LOG_SEND_SPAN = 82800000;

    // ログ送信ファイル名
    private static final int LOG_SEND_FILENAME_BASE = 100000;
    /**
     * Upper bound for the random file-name number: nextInt(899999 + 1) yields 0..899999, and
     * adding LOG_SEND_FILENAME_BASE shifts that to 100000..999999, so the number always has six
     * digits.
     */
    private static final int LOG_SEND_FILENAME_RANDOM_MAX = 899999;


    // OSの識別子
    private static final String SEND_LOG_OS_IDENTIFIER = "0" + "_";

    /**
     * 捕集アプリダウンロードURLの復号
     *
     * @return 復号後捕集アプリダウンロードURL
     */
    static String getDecFileDLUrl(Context context) {
        // Uses the same decode steps as getDecServerInfo, getDecUserName and getDecPassword; only
        // the input arrays and the way the result is used differ.
        DebugLog.debugLog(TAG, "start - getDecFileDLUrl()");

        // Passed as the first and third arguments of UtilEncryption.decrypt below, with the digest
        // computed next placed between them.
        byte[] prmDownloadKey = new byte[]{};
        byte[] prmSaltedKey   = new byte[]{};

        // Holds the digest engine whose output becomes the decryption key; a lookup failure ends
        // the method with null before decrypt is reached.
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.errorLog(TAG, "NoSuchAlgorithmException");
            DebugLog.debugLog(TAG, "end - NoSuchAlgorithmException - getDecFileDLUrl()");
            return null;
        }

        // The fixed text is fed as UTF-8 bytes, so the digest and the key derived from it do not
        // depend on the platform default charset.
        try {
            sha256.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.errorLog(TAG, "UnsupportedEncodingException", e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecFileDLUrl()");
            return null;
        }
        // digest() returns the hash of everything passed to update() and resets the engine, so the
        // returned array is the complete key for this call.
        byte[] password = sha256.digest();

        // A null from decrypt is the only failure signal checked here and is turned into a null
        // return below.
        byte[] url = UtilEncryption.decrypt(
                        prmDownloadKey,
                        password,
                        prmSaltedKey);

        if (url == null) {
            DebugLog.debugLog(TAG, "end - decrypt error - getDecFileDLUrl()");
            return null;
        }

        // Stays null if UTF-8 decoding throws, so that path also ends with a null return, after
        // only a printed stack trace.
        String strFileDLUrl = null;
        try {
            strFileDLUrl = new String(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The decoded URL is written to the debug log in full.
        DebugLog.debugLog(TAG, "end - getDecFileDLUrl() ret:" + strFileDLUrl);
        return strFileDLUrl;
    }

    /**
     * ログファイル名の取得
     *
     * @return ログファイル名
     */
    static String getLogFileName(Context context) {
        // Calendar.getInstance() captures the current moment in the default time zone; it supplies
        // the time part of the file name.
        Calendar calendar = Calendar.getInstance();
        // Locale.JAPAN fixes the locale-dependent symbols of the format, so the name does not
        // change with the device language setting.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.JAPAN);
        // No time zone is set on the formatter, so it formats in the device's default zone.
        String newFileName = sdf.format(calendar.getTime());

        // getRandomLogSendName returns an empty string rather than null when no UUID is available,
        // which is why both cases are checked.
        String sendLogName = getRandomLogSendName();
        // A null return tells the caller no file name could be built; nothing is written in that
        // case.
        if ( (sendLogName == null) || ( sendLogName.equals("") ) ) {
            DebugLog.debugLog(TAG, "Log File Name Error ");
            return null;
        }

        // OSの識別子を付加
        return SEND_LOG_OS_IDENTIFIER + newFileName + "_" + sendLogName;
    }

    /**
     * Derives a six-digit number from the device UUID; because the Random is seeded from the UUID,
     * repeated calls with the same UUID always return the same number.
     */
    private static String getRandomLogSendName() {
        DebugLog.debugLog(TAG, "start - getRandomLogSendName()");

        // A null UUID ends the method with an empty string, which getLogFileName treats as an
        // error.
        UUID uuid = UtilSystem.getUuid();
        if (uuid == null) {
            DebugLog.debugLog(TAG, "end - uuid null - getRandomLogSendName() ");
            return "";
        }

        // hashCode() gives an int that is widened to long for the seed, so two UUIDs with equal
        // hash codes produce the same number.
        long lNum = uuid.hashCode();
        // A fixed seed makes the first nextInt value deterministic, so the number stays stable
        // across calls and restarts while the UUID is unchanged.
        Random r = new Random(lNum);
        // For example, a first draw of 42 gives 42 + 100000 = 100042.
        int randomn = r.nextInt(LOG_SEND_FILENAME_RANDOM_MAX + 1) + LOG_SEND_FILENAME_BASE;

        DebugLog.debugLog(TAG, "end - getRandomLogSendName() ret=" + randomn);
        // Returns the decimal digits without padding; the range already guarantees six characters.
        return Integer.valueOf(randomn).toString();
    }

    /**
     * HttpURLConnectionオブジェクト作成
     *
     * @param strMethod URLに付加するパス
     * @param nTimeoutMs タイムアウト
     * @return HttpURLConnectionオブジェクト
     */
    static HttpsURLConnection getHttpsURLConnection(
            Context context, String strMethod, int nTimeoutMs) {
        // Returns null if the server URL, the credentials or any connection setup step fails; a
        // non-null result is configured but not yet connected.
        DebugLog.debugLog(TAG, "start - getHttpsURLConnection(Context,String,int)");
        URL url;

        // The decoded base already ends with the "test" or "storeV2" suffix added by
        // getDecServerInfo.
        String decURL = getDecServerInfo();
        if (decURL == null) {
            DebugLog.debugLog(TAG, "end - URL null - getHttpsURLConnection(Context,String,int)");
            return null;
        }

        try {
            // The URL is the base plus suffix, a slash and the caller's path, e.g. base +
            // "storeV2" + "/" + strMethod; a malformed result is logged and gives null.
            url = new URL(new StringBuilder(decURL).append("/").append(strMethod).toString());
            DebugLog.debugLog(TAG, "url = " + url.toString());
        } catch (MalformedURLException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - MalformedURLException - getHttpsURLConnection(Context,String,int)");
            return null;
        }

        // Stays null until openConnection succeeds; every failure below returns null instead of a
        // partly set-up object.
        HttpsURLConnection urlConn = null;
        try {
            // openConnection only creates the connection object, so the settings below still apply
            // before the caller connects. The cast assumes the decoded URL uses the https scheme.
            urlConn = (HttpsURLConnection) url.openConnection();

            DebugLog.debugLog(TAG, "set AlogSSLSocketFactory");
            // The socket factory is built for each connection; its construction is what can throw
            // NoSuchAlgorithmException or KeyManagementException, handled in the last catch.
            final AlogSSLSocketFactory kssf = new AlogSSLSocketFactory();
            urlConn.setSSLSocketFactory(kssf);

            // Only the connect timeout is set here; reads use the connection's default timeout.
            urlConn.setConnectTimeout(nTimeoutMs);
            urlConn.setRequestProperty("Translate", "");

            // 送信パケット圧縮対応
            urlConn.setRequestProperty("Content-Encoding", "zip");

            // Enables writing a request body, which the PUT upload needs.
            urlConn.setDoOutput(true);
            // setRequestMethod must run before the connection is made, or it throws.
            urlConn.setRequestMethod("PUT");
            // A chunk length of 0 makes HttpURLConnection use its default chunk size, so the body
            // streams without a Content-Length and is not buffered in memory.
            urlConn.setChunkedStreamingMode(0);

            // Both credentials are decoded on every call; either one being null stops the setup,
            // because the Authorization header cannot be formed.
            String userName = getDecUserName();
            String password = getDecPassword();

            if (userName == null || password == null) {
                DebugLog.debugLog(TAG, "end - User or Pass Error - getHttpsURLConnection(Context,String,int)");
                return null;
            }

            // Base64.NO_WRAP leaves out line breaks, which would otherwise split the header value;
            // the pair is encoded as UTF-8 in the usual "user:password" form.
            String encodeString = Base64.encodeToString((userName + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
            // Sends the credentials with HTTP Basic authentication on the request.
            urlConn.setRequestProperty("Authorization", "Basic " +  encodeString);
        } catch (IOException e) {
            // IOException covers openConnection, setRequestMethod and the UTF-8 conversion of the
            // credentials.
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - IOException - getHttpsURLConnection(Context,String,int)");
            return null;
        } catch ( NoSuchAlgorithmException | KeyManagementException e) {
            // Raised while building AlogSSLSocketFactory; the connection is dropped and null
            // returned.
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - NoSuchAlgorithmException or KeyManagementException - getHttpsURLConnection(Context,String,int)");
            return null;
        }

        DebugLog.debugLog(TAG, "end - getHttpsURLConnection(Context,String,int)");
        return urlConn;
    }
    /**
     * サーバー情報の取得
     *
     * @return サーバー情報
     */
    private static String getDecServerInfo() {
        DebugLog.debugLog(TAG, "start - getDecServerInfo()");

        // Same decode steps as getDecFileDLUrl, with its own inputs for decrypt.
        byte[] prmServerInfoKey  = new byte[]{};
        byte[] prmSaltedKey      = new byte[]{};

        MessageDigest sha256 = null;
        try {
            // Unlike getDecFileDLUrl, failures here log the full exception through
            // exceptionInformation.
            sha256 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - NoSuchAlgorithmException - getDecServerInfo()");
            return null;
        }
        try {
            sha256.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecServerInfo()");
            return null;
        }
        // Key for decrypt, reset-and-returned by digest() as in the other decoders.
        byte[] password = sha256.digest();

        // A null result means the server information could not be recovered and the method returns
        // null.
        byte[] serverInfo = UtilEncryption.decrypt(
                        prmServerInfoKey,
                        password,
                        prmSaltedKey);

        if (serverInfo == null) {
            DebugLog.debugLog(TAG, "end - decrypt error - getDecServerInfo()");
            return null;
        }

        String  strServerInfo = null;
        try {
            // A decoding failure returns null explicitly, so the suffix below is only added to
            // successfully decoded text.
            strServerInfo = new String(serverInfo, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecServerInfo()");
            return null;
        }

        // UtilConstants.mDebugSendLog picks the suffix appended to the decoded base, giving base +
        // "test" when set and base + "storeV2" otherwise; the path from getHttpsURLConnection goes
        // after it.
        if (UtilConstants.mDebugSendLog) {
            strServerInfo += "test";
        } else {
            strServerInfo += "storeV2";
        }
        DebugLog.debugLog(TAG, "end - getDecServerInfo()");
        return strServerInfo;
    }

    /**
     * ユーザー名の取得
     *
     * @return ユーザー名
     */
    private static String getDecUserName() {
        DebugLog.debugLog(TAG, "start - getDecUserName()");

        // Inputs for decrypt in the same role as in the other decoders.
        byte[] prmUserNameKey    = new byte[]{};
        byte[] prmSaltedKey      = new byte[]{};

        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - NoSuchAlgorithmException - getDecUserName()");
            return null;
        }
        try {
            sha256.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecUserName()");
            return null;
        }
        // Key derived as in getDecServerInfo.
        byte[] password = sha256.digest();

        byte[] userName = UtilEncryption.decrypt(
                        prmUserNameKey,
                        password,
                        prmSaltedKey);

        if (userName == null) {
            DebugLog.debugLog(TAG, "end - decrypt error - getDecUserName()");
            return null;
        }

        // Remains null when UTF-8 decoding throws, so the catch below falls through to a null
        // return.
        String  strUserName = null;
        try {
            strUserName = new String(userName, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // No return here; the method continues and returns the still-null value.
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecUserName()");
        }
        DebugLog.debugLog(TAG, "end - getDecUserName()");
        // getHttpsURLConnection treats a null user name as a setup failure.
        return strUserName;
    }

    /**
     * パスワードの取得
     *
     * @return パスワード
     */
    private static String getDecPassword() {
        DebugLog.debugLog(TAG, "start - getDecPassword()");

        // Inputs for decrypt in the same role as in the other decoders.
        byte[] prmPasswordKey    = new byte[]{};
        byte[] prmSaltedKey      = new byte[]{};

        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - NoSuchAlgorithmException - getDecPassword()");
            return null;
        }
        try {
            sha256.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecPassword()");
            return null;
        }
        // The digest is named key here because the decrypted result is the password.
        byte[] key = sha256.digest();

        byte[] password = UtilEncryption.decrypt(
                        prmPasswordKey,
                        key,
                        prmSaltedKey);

        if (password == null) {
            DebugLog.debugLog(TAG, "end - decrypt error - getDecPassword()");
            return null;
        }

        // Remains null when UTF-8 decoding throws, giving a null return.
        String  strPassword = null;
        try {
            strPassword = new String(password, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // As in getDecUserName, the catch only logs and the null value is returned below.
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - getDecPassword()");
        }
        DebugLog.debugLog(TAG, "end - getDecPassword()");
        return strPassword;
    }

    /**
     * ReceiverAlarm用Intent取得
     *
     * @param c コンテキスト
     * @return Intent
     */
    static Intent getReceiverIntent(Context c) {
        // Builds an explicit Intent that targets ReceiverAlarm directly by class, so only that
        // receiver gets it.
        return new Intent(c, com.android.alog.ReceiverAlarm.class);
    }

    /**
     * サービスHashMap生成
     *
     * @return サービスHashMap
     */
    static HashMap<String, Boolean> getServiceHashMap() {
        // Each call builds a new map through an anonymous HashMap subclass with an initializer
        // block; in a static method it keeps no outer instance. Both keys are fully qualified
        // service class names, each starting at false.
        return new HashMap<String, Boolean>() {
            {
                put("com.android.alog.ServiceStateManagement", false);
                put("com.android.alog.AlogJobService", false);
            }
        };
    }

    /**
     * レシーバーHashMap生成
     *
     * @return レシーバーHashMap
     */
    static HashMap<String, Boolean> getReceiverHashMap() {
        // New map on each call; the four receiver class names all start at false, so callers can
        // change values without affecting later calls.
        return new HashMap<String, Boolean>() {
            {
                put("com.android.alog.ReceiverAlarm", false);
                put("com.android.alog.ReceiverApplicationUpdate", false);
                put("com.android.alog.ReceiverServiceStart", false);
                put("com.android.alog.ReceiverEvent", false);
            }
        };
    }

    /**
     * プロバイダHashMap生成
     *
     * @return プロバイダHashMap
     */
    static HashMap<String, Boolean> getProviderHashMap() {
        // New map on each call with one provider class name mapped to false.
        return new HashMap<String, Boolean>() {
            {
                put("com.android.alog.AlogProvider", false);
            }
        };
    }

    /**
     * パーミッションHashMap生成
     *
     * @return パーミッションHashMap
     */
    static HashMap<String, Boolean> getPermissionHashMap() {
        // New map on each call; the five platform permission names all start at false.
        return new HashMap<String, Boolean>() {
            {
                put("android.permission.ACCESS_WIFI_STATE", false);
                put("android.permission.ACCESS_FINE_LOCATION", false);
                put("android.permission.ACCESS_NETWORK_STATE", false);
                put("android.permission.INTERNET", false);
                put("android.permission.RECEIVE_BOOT_COMPLETED", false);
            }
        };
    }

    /**
     * 前回時刻と比較してログ送信タイミング時刻を超えているか判定
     *
     * @return true:送信可 false:送信不可
     */
    static boolean isSendlogTimeEnabled(Context context) {
        // A stored value of 0 means no previous send time has been recorded.
        long lTargetTime = UtilSharedPreferences.getLogSendTime(context);

        DebugLog.debugLog(TAG, "before sendlog Time = " + UtilSystem.getDateTime2(lTargetTime));
        // LOG_SEND_SPAN is 82800000 ms, which is 23 × 3600 × 1000, i.e. 23 hours. With a last send
        // at 1,000,000,000 ms, sending is refused while now < 1,082,800,000 and allowed from that
        // value on.
        long lNowTime  = System.currentTimeMillis();

        //初回のデフォルト値0か現在時刻<前回のログ送信時刻+ログ送信間隔(23時間)
        if (lTargetTime != 0 && lNowTime < lTargetTime + LOG_SEND_SPAN) {
            // Also refuses when the clock is earlier than the stored time, until the span past
            // that stored time has elapsed.
            DebugLog.infoLog(TAG, "end - ログ送信不可 前回ログ送信から23時間未経過 - isSendLogTimeEnabled(Context)");
            return false;
        }
        // Reached on the first run (stored 0) or once at least 23 hours have passed.
        return true;
    }

    /**
     *  ログ種別判定をする
     * @return  result true:送信する false:送信しない
     */
    static boolean checkLogVersion(int log_ver, int checkTiming) {
        DebugLog.debugLog(TAG, "start - checkLogVersion() logVersion= " + log_ver );
        // Starts false, so any version other than the two accepted constants is rejected.
        boolean result = false;
        // Only LOG_VERSION_V2 and LOG_VERSION pass; the second parameter does not affect the
        // result.
        if ((log_ver == UtilConstants.LOG_VERSION_V2) ||
                (log_ver == UtilConstants.LOG_VERSION) )
        {
            result = true;
        }

        DebugLog.debugLog(TAG, "end - checkLogVersion() ret = " + result);
        return result;
    }


    /**
     *  ALOG用ログファイルデータに変換メソッド
     *
     * @param data      変換対象データ
     * @return logData  格納データ
     */
    static DataAlogInput getAlogData(DataCollection data) {
        // Fills a fresh DataAlogInput from the DataCollection's sub-objects; every sub-object it
        // reads must be non-null or the copy throws.
        DataAlogInput logData = new DataAlogInput();

        //端末データ
        logData.setLogFormatVersion(data.mTerminalData.getLogVersion());              //LogFormatVersion 設定
        // Most terminal fields come from mTerminalData, but APN and MCC/MNC are taken from
        // mCommunicationList.
        logData.setTerminalOSName(data.mTerminalData.getOsName());                    //TerminalOSName 設定
        logData.setTerminalOSVersion(data.mTerminalData.getOsVersion());              //TerminalOSVersion 設定
        logData.setTerminalModelName(data.mTerminalData.getModelName());              //TerminalModelName 設定
        logData.setTerminalAPN(data.mCommunicationList.getApn());                     //TerminalAPN 設定
        logData.setTerminalAppName(data.mTerminalData.getApplicationName());          //TerminalAppName 設定
        logData.setTerminalAppVersion(data.mTerminalData.getApplicationVersion());    //TerminalAppVersion 設定
        logData.setTerminalSDKVersion(data.mTerminalData.getSdkVersion());            //TerminalSDKVersion 設定
        logData.setTerminalMCCMNC(data.mCommunicationList.getNetworkOperator());      //TerminalMCCMNC 設定

        //場所データ
        logData.setAreaRSRP(data.mCommunicationList.getRsrp());                       //AreaRSRP 設定
        logData.setAreaRSRQ(data.mCommunicationList.getRsrq());                       //AreaRSRQ 設定
        logData.setAreaSINR(data.mCommunicationList.getSinr());                       //AreaSINR 設定
        logData.setAreaeNBID(data.mCommunicationList.getCellId());                    //AreaeNBID 設定
        logData.setAreaSectorID(data.mCommunicationList.getSectorId());               //AreaSectorID 設定
        logData.setAreaPCI(data.mCommunicationList.getPci());                         //AreaPCI 設定
        logData.setAreaTAC(data.mCommunicationList.getTac());                         //AreaTAC 設定
        logData.setAreaAntennaPict(data.mCommunicationList.getAntennaPict());         //AreaAntennaPict 設定
        logData.setAreaRadioLink(data.mCommunicationList.getDataActivity());          //AreaRadioLink 設定
        logData.setFreq(data.mCommunicationList.getFreq());                           //Freq 設定

        //システムデータ
        logData.setSystemStart(data.mCommunicationList.getStartNetworkType());           //SystemStart 設定
        logData.setSystemEnd(data.mCommunicationList.getEndNetworkType());               //SystemEnd 設定
        logData.setSystemStartCellular(data.mCommunicationList.getStartCellularType());  //SystemStartCellular 設定
        logData.setSystemEndCellular(data.mCommunicationList.getEndCellularType());      //SystemEndCellular 設定

        //位置データ
        logData.setPositionLatitude(data.mLocationData.getLatitude());                //PositionLatitude 設定
        logData.setPositionLongitude(data.mLocationData.getLongitude());              //PositionLongitude 設定
        logData.setPositionSpeed(data.mLocationData.getSpeed());                      //PositionSpeed 設定
        logData.setPositionAltitude(data.mLocationData.getAltitude());                //PositionAltitude 設定
        logData.setPositionDirection(data.mLocationData.getBearing());                //PositionDirection 設定
        logData.setPositionPressure(data.mPressureData.getPressure());                //PositionPressure 設定
        logData.setPositionHorizontalAccuracy(data.mLocationData.getAccuracy());      //PositionHorizontalAccuracy 設定
        logData.setPositionMeasureMode(data.mLocationData.getLocationMode());         //PositionMeasureMode 設定
        logData.setPositionGPSSetting(data.mTerminalData.getEnableGps());             //PositionGPSSetting 設定
        logData.setPositionGPSRecieveCount(data.mLocationData.getGpsSatellitesCount());     //PositionGPSRecieveCount 設定
        logData.setPositionGPSRecieveStrength(data.mLocationData.getSatellitesList());     //PositionGPSRecieveStrength 設定
        logData.setPositionGPSTime(data.mLocationData.getTime());                     //PositionGPSTime 設定

        //通信データ
        logData.setCommunicationResult(data.mDownloadData.getResult());               //CommunicationResult 設定
        logData.setCommunicationConnectTime(data.mDownloadData.getConnectionTime());  //CommunicationConnectTime 設定
        logData.setCommunicationTime(data.mDownloadData.getDownloadTime());           //CommunicationTime 設定
        logData.setCommunicationDLSize(data.mDownloadData.getDownloadSize());         //CommunicationDLSize 設定
        logData.setCommunicationErrorCode(data.mDownloadData.getErrorCode());         //CommunicationErrorCode 設定

        logData.setEtcStartTime(data.mCommunicationList.getStartDatetime());          //EtcStartTime 設定
        logData.setEtcPhoneState(data.mCommunicationList.getPhoneActivity());         //EtcPhoneState 設定
        logData.setPressureTrend(data.mPressureData.getPressureTrend());              //PressureTrend 設定

        // The log type comes from DataCollection itself rather than from a sub-object.
        logData.setLogType(data.getLotType());                                        //LogType 設定

        // Neighbor cell values are copied as whole arrays; the debug lines below read indexes 0 to
        // 2, so each array needs at least three entries.
        logData.setNeighborRegistered(data.mCommunicationList.getNeighborRegistered());
        logData.setNeighborRSRP(data.mCommunicationList.getNeighborRSRP());
        logData.setNeighborRSRQ(data.mCommunicationList.getNeighborRSRQ());
        logData.setNeighborPCI(data.mCommunicationList.getNeighborPCI());

        // System resource values come from mDataSystemResource.
        logData.setCpuUsed(data.mDataSystemResource.getCpuUse());                           //CpuUsed
        logData.setMemoryUsed(data.mDataSystemResource.getMemoryUse());                     //MemoryUsed
        logData.setBatteryTemperature(data.mDataSystemResource.getBatteryTemperature());    //BatteryTemperature
        logData.setBatteryCharging(data.mDataSystemResource.getBatteryCharging());          //BatteryCharging
        logData.setBatteryLevel(data.mDataSystemResource.getBatteryLevel());                //BatteryLevel

        // IP version and ping RTT with its error code come from mDownloadData.
        logData.setIPVersion(data.mDownloadData.getIPVersion());                       //IPVersion
        logData.setRtt1(data.mDownloadData.getRttTime());                       //Rtt1
        logData.setRttErr1(data.mDownloadData.getRttErrorCode());               //RttErr1

        //圏外ログ用項目
        logData.setOutOfServiceLogRecentEvent(data.mDataOutOfService.getRecentEvent());                       //OutServiceLogRecentEvent
        logData.setOutOfServiceLogRecentEventTime(data.mDataOutOfService.getRecentEventTime());               //OutServiceLogRecentEventTime
        logData.setOutOfServiceLogServiceStateBefore(data.mDataOutOfService.getServiceStateBefore());         //OutServiceLogServiceStateBefore
        logData.setOutOfServiceLogServiceStateAfter(data.mDataOutOfService.getServiceStateAfter());           //OutServiceLogServiceStateAfter
        logData.setOutOfServiceLogCommSystemBefore(data.mDataOutOfService.getCommSystemBefore());             //OutServiceLogCommSystemBefore
        logData.setOutOfServiceLogCommSystemAfter(data.mDataOutOfService.getCommSystemAfter());               //OutServiceLogCommSystemAfter
        logData.setOutOfServiceLogCellularBefore(data.mDataOutOfService.getCellularBefore());                 //OutServiceLogCellularBefore
        logData.setOutOfServiceLogCellularAfter(data.mDataOutOfService.getCellularAfter());                   //OutServiceLogCellularAfter

        //デバッグログ，
        DebugLog.debugLog(TAG, "");
        // Debug-only CSV of the source values; empty "," entries hold columns that have no value
        // here so the layout matches the output record, and the neighbor indexes 0 to 2 throw on
        // shorter arrays.
        DebugLog.debugLog(TAG, "body(mCollectionData)," +
                // ログフォーマットバージョン
                data.mTerminalData.getLogVersion() + "," +
                // OS名称
                data.mTerminalData.getOsName() + "," +
                // OSバージョン
                data.mTerminalData.getOsVersion() + "," +
                // モデル名称
                data.mTerminalData.getModelName() + "," +
                // アクセスポイント名
                data.mCommunicationList.getApn() + "," +
                // アプリ名称
                data.mTerminalData.getApplicationName() + "," +
                // アプリバージョン
                data.mTerminalData.getApplicationVersion() + "," +
                // アプリSDKバージョン
                data.mTerminalData.getSdkVersion() + "," +
                // MCC+MNC
                data.mCommunicationList.getNetworkOperator() + "," +
                // RSRP
                data.mCommunicationList.getRsrp() + "," +
                // RSRQ
                data.mCommunicationList.getRsrq() + "," +
                // SINR
                data.mCommunicationList.getSinr() + "," +
                // セルID
                data.mCommunicationList.getCellId() + "," +
                // セクタID
                data.mCommunicationList.getSectorId() + "," +
                // 物理セルID
                data.mCommunicationList.getPci() + "," +
                // TAC
                data.mCommunicationList.getTac() + "," +
                // アンテナピクト
                data.mCommunicationList.getAntennaPict() + "," +
                // 無線リンク状態
                data.mCommunicationList.getDataActivity()+","+
                "," +
                // 周波数帯
                data.mCommunicationList.getFreq() + "," +
                // 開始通信システム
                data.mCommunicationList.getStartNetworkType() + "," +
                // 終了通信システム
                data.mCommunicationList.getEndNetworkType() + "," +
                // 開始網種別
                data.mCommunicationList.getStartCellularType() + "," +
                // 終了網種別
                data.mCommunicationList.getEndCellularType() + "," +
                // 緯度
                data.mLocationData.getLatitude() + "," +
                // 経度
                data.mLocationData.getLongitude() + "," +
                // 速度
                data.mLocationData.getSpeed() + "," +
                // 高度
                data.mLocationData.getAltitude() + "," +
                // 進行方向
                data.mLocationData.getBearing()+ "," +
                // 気圧
                data.mPressureData.getPressure() + "," +
                // 精度
                data.mLocationData.getAccuracy() + "," +
                "," +
                // 測位モード
                data.mLocationData.getLocationMode() + "," +
                // 端末の位置情報送出設定
                data.mTerminalData.getEnableGps() + "," +
                // GPS捕捉衛星数
                data.mLocationData.getGpsSatellitesCount() + "," +
                // GPS受信強度平均値
                "," +
                // GPS取得時間
                data.mLocationData.getTime() + "," +
                // 結果
                data.mDownloadData.getResult() + "," +
                // 接続時間
                data.mDownloadData.getConnectionTime() + "," +
                // ダウンロード時間(TCP)
                data.mDownloadData.getDownloadTime() + "," +
                // ダウンロードサイズ
                data.mDownloadData.getDownloadSize() + "," +
                // エラーコード
                data.mDownloadData.getErrorCode() + "," +
                // 開始日時
                data.mCommunicationList.getStartDatetime() + "," +
                // 通話状態
                data.mCommunicationList.getPhoneActivity() + "," +
                // 気圧変化方向
                data.mPressureData.getPressureTrend() + "," +
                // ログ種別
                data.getLotType() + "," +
                // データ格納容量(MByte)
                "," +
                // 隣接セル登録済みセル数
                data.mCommunicationList.getNeighborRegistered()[0] + "," +
                // 隣接セルPCI
                data.mCommunicationList.getNeighborPCI()[0] + "," +
                // 隣接セルRSRP
                data.mCommunicationList.getNeighborRSRP()[0] + "," +
                // 隣接セルRSRQ
                data.mCommunicationList.getNeighborRSRQ()[0] + "," +
                // 隣接セル登録済みセル数
                data.mCommunicationList.getNeighborRegistered()[1] + "," +
                // 隣接セルPCI
                data.mCommunicationList.getNeighborPCI()[1] + "," +
                // 隣接セルRSRP
                data.mCommunicationList.getNeighborRSRP()[1] + "," +
                // 隣接セルRSRQ
                data.mCommunicationList.getNeighborRSRQ()[1] + "," +
                // 隣接セル登録済みセル数
                data.mCommunicationList.getNeighborRegistered()[2] + "," +
                // 隣接セルPCI
                data.mCommunicationList.getNeighborPCI()[2] + "," +
                // 隣接セルRSRP
                data.mCommunicationList.getNeighborRSRP()[2] + "," +
                // 隣接セルRSRQ
                data.mCommunicationList.getNeighborRSRQ()[2] + "," +
                "," +
                // CPU使用率
                data.mDataSystemResource.getCpuUse() + "," +
                // 本体メモリ使用率
                data.mDataSystemResource.getMemoryUse() + "," +
                // バッテリ温度
                data.mDataSystemResource.getBatteryTemperature() + "," +
                // 充電率
                "," +
                // バッテリー充電状態
                data.mDataSystemResource.getBatteryCharging() + "," +
                // バッテリー残量
                data.mDataSystemResource.getBatteryLevel() + "," +
                // 通信系プロトコル
                data.mDownloadData.getIPVersion() + "," +
                // ping RTT
                data.mDownloadData.getRttTime()+ ","+
                // ping RTTエラーコード
                data.mDownloadData.getRttErrorCode()+ ","+
                "," +
                "," +
                // 圏外ログ項目:直近のイベント種別
                data.mDataOutOfService.getRecentEvent() + "," +
                // 圏外ログ項目:直近のイベント発生日時
                data.mDataOutOfService.getRecentEventTime() + "," +
                // 圏外ログ項目:サービス状態(変化前)
                data.mDataOutOfService.getServiceStateBefore() + "," +
                // 圏外ログ項目:サービス状態（変化後）
                data.mDataOutOfService.getServiceStateAfter() + "," +
                // 圏外ログ項目:通信システム（変化前）
                data.mDataOutOfService.getCommSystemBefore() + "," +
                // 圏外ログ項目:通信システム（変化後）
                data.mDataOutOfService.getCommSystemAfter() + "," +
                // 圏外ログ項目:網種別(変化前)
                data.mDataOutOfService.getCellularBefore() + "," +
                // 圏外ログ項目:網種別(変化後)
                data.mDataOutOfService.getCellularAfter() +
                // download層の処理時間
                "," +
                // 未使用項目(Byte)
                "," +
                // 未使用項目(Rat)
                "," +
                // 未使用項目(LatencyDlRcvTrailingEdge)
                "," +
                // 未使用時項目(SizeDl)
                "," +
                // 未使用項目(TimesRcvDn)
                "," +
                // 未使用項目(TimesRcvJitter)
                "," +
                // 未使用項目(GPSStatusError)
                "," +
                // 未使用項目(GPSPercentIntegrity)
                "," +
                // 未使用項目(TimeVoiceGsm)
                "," +
                "");
        // Debug-only CSV of the filled record with the same column layout; the numbered comments
        // give each column index, and the bare "," entries stand for columns 18, 31, 35, 46, 59,
        // 63, 69 and 70, which are left empty.
        DebugLog.debugLog(TAG, "body(aLogData)       ," +
                // 0 ログフォーマットバージョン
                logData.getLogFormatVersion() + "," +
                // 1 OS名称
                logData.getTerminalOSName() + "," +
                // 2 OSバージョン
                logData.getTerminalOSVersion() + "," +
                // 3 モデル名称
                logData.getTerminalModelName() + "," +
                // 4 アクセスポイント名
                logData.getTerminalAPN() + "," +
                // 5 捕集アプリ名
                logData.getTerminalAppName() + "," +
                // 6 捕集アプリバージョン
                logData.getTerminalAppVersion() + "," +
                // 7 SDKバージョン
                logData.getTerminalSDKVersion() + "," +
                // 8 MCC＋MNC
                logData.getTerminalMCCMNC() + "," +
                // 9 収容セルRSRP
                logData.getAreaRSRP() + "," +
                // 10 収容セルRSRQ
                logData.getAreaRSRQ() + "," +
                // 11 収容セルSINR
                logData.getAreaSINR() + "," +
                // 12 eNB ID
                logData.getAreaeNBID() + "," +
                // 13 セクタID
                logData.getAreaSectorID() + "," +
                // 14 物理セルID
                logData.getAreaPCI() + "," +
                // 15 TAC
                logData.getAreaTAC() + "," +
                // 16 アンテナバーピクト
                logData.getAreaAntennaPict() + "," +
                // 17 無線リンク状態
                logData.getAreaRadioLink() + "," +
                "," +
                // 19 周波数帯
                logData.getFreq() + "," +
                // 20 開始時通信システム
                logData.getSystemStart() + "," +
                // 21 終了時通信システム
                logData.getSystemEnd() + "," +
                // 22 開始時網種別
                logData.getSystemStartCellular() + "," +
                // 23 終了時網種別
                logData.getSystemEndCellular() + "," +
                // 24 緯度（既定版）
                logData.getPositionLatitude() + "," +
                // 25 経度（既定版）
                logData.getPositionLongitude() + "," +
                // 26 速度
                logData.getPositionSpeed() + "," +
                // 27 高度
                logData.getPositionAltitude() + "," +
                // 28 進行方向
                logData.getPositionDirection() + "," +
                // 29 気圧
                logData.getPositionPressure() + "," +
                // 30 水平精度
                logData.getPositionHorizontalAccuracy() + "," +
                "," +
                // 32 測位方法
                logData.getPositionMeasureMode() + "," +
                // 33 GPS設定状態
                logData.getPositionGPSSetting() + "," +
                // 34 GPS捕捉衛星数
                logData.getPositionGPSRecieveCount() + "," +
                "," +
                // 36 GPS測位時刻
                logData.getPositionGPSTime() + "," +
                // 37 テスト結果(CSLのみ)
                logData.getCommunicationResult() + "," +
                // 38 接続時間(CSLのみ)
                logData.getCommunicationConnectTime() + "," +
                // 39 ダウンロード時間(CSLのみ)
                logData.getCommunicationTime() + "," +
                // 40 ダウンロードサイズ(CSLのみ)
                logData.getCommunicationDLSize() + "," +
                // 41 エラーコード(CSLのみ)
                logData.getCommunicationErrorCode() + "," +
                // 42 ログ記録開始時刻
                logData.getEtcStartTime() + "," +
                // 43 通話状態
                logData.getEtcPhoneState() + "," +
                // 44 1時間以内気圧トレンド
                logData.getPressureTrend() + "," +
                // 45 ログ格納機能種別
                logData.getLogType() + "," +
                // 46 データ格納容量(MB)
                "," +
                // 47 隣接セルの登録数
                logData.getNeighborRegistered()[0] + "," +
                // 48 隣接セルのPCI
                logData.getNeighborPCI()[0] + "," +
                // 49 隣接セルの測定結果 RSRP
                logData.getNeighborRSRP()[0] + "," +
                // 50 隣接セルのRSRQ
                logData.getNeighborRSRQ()[0] + "," +
                // 51 隣接セルの登録数
                logData.getNeighborRegistered()[1] + "," +
                // 52 隣接セルのPCI
                logData.getNeighborPCI()[1] + "," +
                // 53 隣接セルの測定結果 RSRP
                logData.getNeighborRSRP()[1] + "," +
                // 54 隣接セルのRSRQ
                logData.getNeighborRSRQ()[1] + "," +
                // 55 隣接セルの登録数
                logData.getNeighborRegistered()[2] + "," +
                // 56 隣接セルのPCI
                logData.getNeighborPCI()[2] + "," +
                // 57 隣接セルの測定結果 RSRP
                logData.getNeighborRSRP()[2] + "," +
                // 58 隣接セルのRSRQ
                logData.getNeighborRSRQ()[2] + "," +
                "," +
                // 60 CPU使用率
                logData.getCpuUsed() + "," +
                // 61 本体メモリ使用率
                logData.getMemoryUsed() + "," +
                // 62 バッテリー温度
                logData.getBatteryTemperature() + "," +
                // 63 充電率
                "," +
                // 64 バッテリー充電状態
                logData.getBatteryCharging() + "," +
                // 65 充電量
                logData.getBatteryLevel()+ "," +
                // 66 通信系プロトコル
                logData.getIPVersion()+ ","+
                // 67 ping RTT
                logData.getRtt1()+ ","+
                // 68 ping RTTエラーコード
                logData.getRttErr1()+ ","+
                "," +
                "," +
                // 71 圏外ログ項目:直近のイベント種別
                logData.getOutOfServiceLogRecentEvent() + "," +
                // 72 圏外ログ項目:直近のイベント発生日時
                logData.getOutOfServiceLogRecentEventTime() + "," +
                // 73 圏外ログ項目:サービス状態(変化前)
                logData.getOutOfServiceLogServiceStateBefore() + "," +
                // 74 圏外ログ項目:サービス状態（変化後）
                logData.getOutOfServiceLogServiceStateAfter() + "," +
                // 75 圏外ログ項目:通信システム（変化前）
                logData.getOutOfServiceLogCommSystemBefore() + "," +
                // 76 圏外ログ項目:通信システム（変化後）
                logData.getOutOfServiceLogCommSystemAfter() + "," +
                // 77 圏外ログ項目:網種別(変化前)
                logData.getOutOfServiceLogCellularBefore() + "," +
                // 78 圏外ログ項目:網種別(変化後)
                logData.getOutOfServiceLogCellularAfter());
        // Returns the newly filled record; the source DataCollection is only read.
        return logData;
    }

    /**
     * ログの送信結果を判定する
     *
     * @param resulet 送信結果
     * @return true:接続成功　false:接続失敗
     */
    static boolean judgeSendResult(int resulet){
         // Only -1 is ruled out explicitly, so any other value below 300 counts as success.
         if(-1 != resulet){
             // For example, 200 and 0 return true, while 404 and -1 return false; the repeated -1
             // check does not change the result.
             if ((resulet < 300) && (resulet != -1)) {
                 return true;
             }
         }
         // Reached for -1 and for every value of 300 or more.
         return false;
     }
}
