/*
 * Gathers the data for one Alog measurement. The constructor creates the terminal, location,
 * pressure, download, system-resource, out-of-service and communication-list holders, and the
 * setters pass incoming readings on to them. Location and communication readings are kept only
 * while their logging flags are on, and both flags start off. When a download ends, its result is
 * handed to both the communication list and the location data. isCollectData reports whether the
 * location, download and communication holders have all gathered their data.
 */
package com.android.alog;

import android.content.Context;
import android.location.Location;

import java.util.List;

/**
 * DataCollectionBase Class Extension for Alog
 */
class DataCollection extends DataCollectionBase {

    private static final String TAG = "DataCollection";

    /**
     * Both are created in the constructor; setDataOutOfService can later replace mDataOutOfService
     * with the caller's instance.
     */
    DataSystemResource mDataSystemResource;
    DataOutOfService mDataOutOfService;

    DataCollection() {
        super();

        //各データ保持クラスのインスタンス化
        mTerminalData = new DataTerminal();
        mLocationData = new DataLocation();
        mPressureData = new DataPressure();
        mDownloadData = new DataDownload();

        //Alog用データの初期化
        mDataSystemResource = new DataSystemResource();

        //Alog用データの初期化
        mDataOutOfService = new DataOutOfService();

        mCommunicationList = new DataCommunicationList();

        //ロギング状態の設定
        mLocationLogging = false;
        // Both flags start false, so the location and communication setters drop their input until
        // the flags are switched on.
        mLogging = false;
    }

    //----------------------------------------------------------------------------------------------
    // GPS data
    //----------------------------------------------------------------------------------------------
    void setLocationData(Location loc, DataLocation.LocationMode type) {
        // Readings that arrive while mLocationLogging is false are dropped, not queued.
        if (mLocationLogging) {
            mLocationData.setLocationData(loc, type);
            DebugLog.debugLog(TAG, "LocationData: locationType=" + type + " Latitude=" + loc.getLatitude() + " Longitude=" + loc.getLongitude() + " Accuracy=" + loc.getAccuracy() + " Altitude=" + loc.getAltitude() + " Speed=" + loc.getSpeed() + " Bearing=" + loc.getBearing() + " Time=" + loc.getTime());
        }
    }

    void setGpsSatellites(List<Float> satellites) {
        if (mLocationLogging) {
            mLocationData.setGpsSatellites(satellites);
            DebugLog.debugLog(TAG, "LocationData: GpsSatellites");
        }
    }

    //----------------------------------------------------------------------------------------------
    // RTT Result
    //----------------------------------------------------------------------------------------------
    synchronized void setRttResult(int err, long rtt) {
        // Synchronized on this object, sharing the lock with setDownloadEnd, so the two methods do
        // not run at once on the same instance.
        mDownloadData.setRttResult(err, rtt);
        DebugLog.debugLog(TAG, "RttData: errorCode=" + err + " rttTime = " + rtt);
    }

    //----------------------------------------------------------------------------------------------
    // Download END
    //----------------------------------------------------------------------------------------------
    synchronized void setDownloadEnd(Context context, int err, long contime, long dltime, long dlsize, int ipVersion) {
        //ダウンロードが終了した時のメソッド
        //エラーコード、接続開始からダウンロード開始までの時間、ダウンロード開始から完了までの時間、ダウンロードしたファイルのサイズ、IPバージョン を取得

        mDownloadData.setDownloadEnd(err, contime, dltime, dlsize, ipVersion);

        // Runs after mDownloadData.setDownloadEnd, so the result read here comes from the updated
        // download data, and the communication list and the location data receive the same result.
        mCommunicationList.setResult(context, mDownloadData.getResult());

        mLocationData.setResult(mDownloadData.getResult());

        DebugLog.debugLog(TAG, "DownloadData: errorCode=" + err + " endConnectionTime=" + contime + " endDownloadTime=" + dltime + " downloadSize=" + dlsize + " ipVersion=" + ipVersion);

    }

    //----------------------------------------------------------------------------------------------
    // Communication
    //----------------------------------------------------------------------------------------------
    void addCommunicationData(DataCommunication commData) {
        // Communication samples that arrive while mLogging is false are dropped.
        if (mLogging) {
            mCommunicationList.addCommunicationData(commData);
            // Only the first hand-down sample marks the location data. mHanddown then becomes
            // true, and while it stays true, later hand-down samples skip setHanddown.
            if (commData.mHandDown && !mHanddown) {
                mLocationData.setHanddown();
                mHanddown = true;
            }
            DebugLog.debugLog(TAG, "CommunicationData: Datetime=" + commData.mDatetime + " Apn=" + commData.mApn
                    + " NetworkOperator=" + commData.mNetworkOperator + " Rsrp=" + commData.mRsrp
                    + " Rsrq=" + commData.mRsrq + " Sinr=" + commData.mSinr + " CellId=" + commData.mCellId
                    + " SectorId=" + commData.mSectorId + " Pci=" + commData.mPci
                    + " Tac=" + commData.mTac + " AntennaPict=" + commData.mAntennaPict
                    + " DataActivity=" + commData.mDataActivity + " NetworkType=" + commData.mNetworkType
                    + " CellularType=" + commData.mCellularType + " PhoneActivity=" + commData.mPhoneActivity);
        }
    }

    //----------------------------------------------------------------------------------------------
    // CPU, メモリ, バッテリー
    //----------------------------------------------------------------------------------------------
    void setSystemResource(int cpu, int memory, UtilSystem.BatteryInfo info) {
        // info is passed on even when null; only the battery debug line below is skipped in that
        // case.
        mDataSystemResource.setSystemResource(cpu, memory, info);
        DebugLog.debugLog(TAG, "SystemResource: CpuUsed=" + cpu + " MemoryUsed=" + memory);
        if (info != null) DebugLog.debugLog(TAG, "SystemResource: BatteryTemperature=" + info.temperature + " Charging=" + info.charging + " BatteryLevel=" + info.batteryLevel);
    }

    void setDataOutOfService(DataOutOfService mDataOutOfService) {
        // Replaces the instance built in the constructor; the parameter shadows the field name, so
        // the field is assigned through this.
        this.mDataOutOfService = mDataOutOfService;
    }

    //----------------------------------------------------------------------------------------------
    // 取得状況
    //----------------------------------------------------------------------------------------------
    boolean isCollectData() {
        // True only when all three holders report collected. Evaluation stops at the first false,
        // so the later checks are not called.
        return (mLocationData.isCollectLocationData() && mDownloadData.isCollectLocationData() && mCommunicationList.isCollectLocationData());
    }
}
