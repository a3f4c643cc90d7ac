/*
 * Records the timestamps, size, IP version and result codes of one download and its preceding RTT
 * probe, and turns them into durations and summary codes. Setters run as the download progresses
 * (connection start, connection end, download end, RTT result), and the getters derive values
 * afterwards. Each duration getter returns a sentinel when a timestamp is missing (0) or out of
 * order. getResult reports a connection failure unless setConnectionEnd has been called, whatever
 * mErrorCode holds.
 */
package com.android.alog;

/**
 * Download Data.
 */
class DataDownload {

    private static final String TAG = "DataDownload";
    /** HTTPコネクションオープン開始時間 */
    private long mStartConnectionTime;
    /** HTTPコネクションオープン終了時間 */
    private long mEndConnectionTime;
    /** HTTPダウンロード終了時間 */
    private long mEndDownloadTime;
    /** 結果 */
    private int mErrorCode;
    /** ダウンロードサイズ[Byte] */
    private long mDownloadSize = -1;
    /** ダウンロード前に接続したかどうか */
    private boolean mConnect = false;
    /** IPバージョン */
    private int mIpVersion = -1;
    /** PING接続完了時刻 */
    private long mConnectEndTime = 0;
    /** PING実行結果 */
    private int mRttErrCode = -1;
    /** ダウンロードエラーが発生しない場合のエラーコード */
    private static final int DEFAULT_ERROR_CODE = 0x7FFFFFFF;

    /** CONNECTION起動時取得関数 */
    void setConnectionStart(long time) {
        mStartConnectionTime = time;
    }

    /** CONNECTION終了時取得関数 */
    void setConnectionEnd(long time) {
        mEndConnectionTime = time;
        // Records that a connection path was obtained. getResult depends on this flag, and
        // setDownloadEnd does not set it even when it updates mEndConnectionTime.
        mConnect = true;
    }

    /**
     * Rttの完了結果をセットする
     * @param errCode 結果
     * @param time 実行完了時刻
     */
    void setRttResult(int errCode, long time) {
        mRttErrCode = errCode;
        mConnectEndTime = time;
    }

    /**
     * DOWNLOAD終了時取得関数
     * @param result 実行結果
     * @param endConnectionTime ダウンロード接続開始時刻
     * @param endDownloadTime   ダウンロード終了時刻
     * @param downLodSize       ダウンロードデータサイズ
     * @param ipVersion         IPバージョン
     */
    void setDownloadEnd(int result, long endConnectionTime, long endDownloadTime, long downLodSize, int ipVersion) {
        mErrorCode = result;
        // Non-positive times and sizes and negative IP versions are ignored, so earlier values
        // survive. The result code is always overwritten.
        if (endConnectionTime > 0) {
            mEndConnectionTime = endConnectionTime;
        }
        if (endDownloadTime > 0) {
            mEndDownloadTime = endDownloadTime;
        }
        if (downLodSize > 0) {
            mDownloadSize = downLodSize;
        }
        if (ipVersion >= 0) {
            mIpVersion = ipVersion;
        }
    }

    /** DownloadSize取得関数 */
    void setDownloadDSize(long downloadSize){
        mDownloadSize = downloadSize;
    }

    /**
     * @return 0:成功 1:ダウンロードエラー 2:未接続
     */
    public int getResult() {
        // Checked first, so an OK error code still yields a connection failure when
        // setConnectionEnd was never called.
        if (!mConnect)
        {
            // 通信経路を取得できていない場合は失敗
            return UtilConstants.RESULT_CODE_CONNECTION_NG;
        }
        if (mErrorCode == UtilConstants.ERROR_CODE_CONTENTS_DL_OK) {
            return UtilConstants.RESULT_CODE_DL_OK;
        }
        return UtilConstants.RESULT_CODE_DL_NG;
    }

    float getConnectionTime() {
        if (mStartConnectionTime != 0
            && mEndConnectionTime != 0
            && mStartConnectionTime <= mEndConnectionTime)
        {
            // Converts milliseconds to seconds: a start of 1000 and an end of 3500 give 2.5.
            // Missing or reversed times give 0.
            return (float)(mEndConnectionTime - mStartConnectionTime) / 1000;
        }
        return 0;
    }

    float getDownloadTime() {
        if (mEndConnectionTime != 0
            && mEndDownloadTime != 0
            && mEndConnectionTime <= mEndDownloadTime)
        {
            // Measured from connection end to download end, so 3500 and 8000 give 4.5. Missing or
            // reversed times give -1, unlike getConnectionTime, which gives 0.
            return (float)(mEndDownloadTime - mEndConnectionTime) / 1000;
        }
        return -1;
    }

    long getDownloadSize() {
        return mDownloadSize;
    }

    int getErrorCode() {
        // The OK code is replaced by DEFAULT_ERROR_CODE, which equals Integer.MAX_VALUE, so
        // callers see the maximum int for a download without error.
        if (mErrorCode == UtilConstants.ERROR_CODE_CONTENTS_DL_OK) {
            return DEFAULT_ERROR_CODE;
        }
        return mErrorCode;
    }

    int getIPVersion() {
        return mIpVersion;
    }

    /**
     * Milliseconds from RTT completion to connection end, not converted to seconds: 2000 and 2300
     * give 300. Returns -1 when either time is 0 or the RTT completes after the connection end.
     */
    long getRttTime() {
        if (mEndConnectionTime != 0
                && mConnectEndTime != 0
                && mConnectEndTime <= mEndConnectionTime)
        {
            return (mEndConnectionTime - mConnectEndTime);
        }
        return -1;
    }

    int getRttErrorCode() {
        return mRttErrCode;
    }

    /**
     * HTTP GET/ダウンロード実行時の開始時刻と終了時刻が矛盾しているかチェック
     */
    boolean isCollectLocationData() {
        // Fails only when a positive start time is later than a positive connection-end or
        // download-end time. Zero times count as unset and pass.
        if ((mStartConnectionTime > 0 && mEndConnectionTime > 0 && mStartConnectionTime > mEndConnectionTime)
                || (mStartConnectionTime > 0 && mEndDownloadTime > 0 && mStartConnectionTime > mEndDownloadTime)) {
            DebugLog.infoLog(TAG, "DataDownload Collect Faile");
            DebugLog.infoLog(TAG, "mStartConnectionTime = " + mStartConnectionTime);
            DebugLog.infoLog(TAG, "mEndConnectionTime   = " + mEndConnectionTime);
            DebugLog.infoLog(TAG, "mEndDownloadTime     = " + mEndDownloadTime);
            return false;
        }
        return true;
    }
}
