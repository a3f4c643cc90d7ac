package com.android.alog;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest location plus a snapshot taken at hand-down. The snapshot replaces the latest
 * values when the download succeeds.
 */
class DataLocation {

    /** Debug Tag */
    private static final String TAG = "DataLocation";

    /**
     * Location Mode.<br>
     * ロケーションプロバイダ種別
     */
    enum LocationMode {
        None(""),
        GPS("GPS"),
        Network("Network"),
        WiFi("Wi-Fi"),
        Fused("Fused");

        private String name;

        LocationMode(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }

    /** Location */
    private Location mLocation;

    /** LocationHanddown */
    private Location mLocationHanddown;

    /** LocationMode : 位置情報の取得元プロバイダ種別 */
    private LocationMode mLocationType = LocationMode.None;

    /** SatellitesCount: GPS 測位に使用した衛星数 */
    private int mGpsSatellitesCount = 0;

    /** 測位に使用した衛星リスト */
    private List<Float> mGpsSatellitesList = null;

    /** Location の反映時刻 */
    private long mGPSTerminalTime = -1;

    /** LocationModeHanddown */
    private LocationMode mLocationTypeHanddown = LocationMode.None;

    /** SatellitesCountHanddown : ハンドダウン時の測位衛星数 */
    private int mGpsSatellitesCountHanddown = 0;

    /** 測位に使用した衛星リスト */
    private List<Float> mGpsSatellitesListHanddown = null;

    /** Location の反映時刻 */
    private long mGPSTerminalTimeHanddown = -1;

    /**
     * setLocationData<br>
     * Location の取得
     * @param location 更新位置情報
     * @param locationType 取得元プロバイダ種別
     */
    void setLocationData(Location location, LocationMode locationType) {

        // Once a GPS fix is stored, the type stays GPS and only GPS updates replace it. The stored
        // time is the wall clock at storage, not the fix time.
        if (mLocationType == LocationMode.GPS) {
            // GPS 状態を維持するパターン
            // 最新のステータスが GPS の場合は GPS の Location のみ反映する
            if (locationType == LocationMode.GPS) {
                mLocation = location;
                mGPSTerminalTime = System.currentTimeMillis();
            }
        } else {
            // GPS 状態を維持しないパターン
            // 何れかのプロバイダから取得した Location をそのまま反映
            mLocation = location;
            mLocationType = locationType;
            mGPSTerminalTime = System.currentTimeMillis();
        }
    }

    /**
     * setGpsSatellites<br>
     * GPS の有効時の衛星数取得
     *
     * @param gpsSatellites 衛星リスト
     */
    void setGpsSatellites(List<Float> gpsSatellites) {
        // 衛星数の取り込み
        mGpsSatellitesCount = gpsSatellites.size();
        mGpsSatellitesList = gpsSatellites;
    }

    /**
     * setHanddown<br>
     * ハンドダウン時の Location を保持
     */
    void setHanddown() {
        // Copies references only. The snapshot shares the Location and satellite list objects with
        // the current values.
        mLocationHanddown = mLocation;
        mLocationTypeHanddown = mLocationType;
        mGpsSatellitesCountHanddown = mGpsSatellitesCount;
        mGpsSatellitesListHanddown = mGpsSatellitesList;
        mGPSTerminalTimeHanddown = mGPSTerminalTime;
    }


    protected void setResult(int itemResult) {
        // 0: ダウンロード成功
        if (itemResult == UtilConstants.RESULT_CODE_DL_OK && mLocationHanddown != null) {
            mLocation = mLocationHanddown;
            mLocationType = mLocationTypeHanddown;
            mGpsSatellitesCount = mGpsSatellitesCountHanddown;
            mGpsSatellitesList = mGpsSatellitesListHanddown;
            mGPSTerminalTime = mGPSTerminalTimeHanddown;
        }

    }

    /**
     * getGPSTerminalTime<br>
     * Location が反映された時刻を取得
     *
     * @return 反映時刻
     */
    long getGPSTerminalTime() {
        return this.mGPSTerminalTime;
    }

    /**
     * getLocationMode
     * @return 測位プロバイダ
     */
    String getLocationMode() {
        { return mLocationType.getName(); }
    }

    /** ロケーション情報 緯度を取得 */
    double getLatitude() {
        // The location getters dereference mLocation. Call them only when isCollectLocationData
        // returns true.
        return mLocation.getLatitude();
    }

    /** ロケーション情報 経度を取得 */
    double getLongitude() {
        return mLocation.getLongitude();
    }

    /** ロケーション情報 精度を取得 */
    float getAccuracy() {
        return mLocation.getAccuracy();
    }

    /** ロケーション情報 高度を取得 */
    double getAltitude() {
        return mLocation.getAltitude();
    }

    /** ロケーション情報 移動速度を取得 */
    float getSpeed() {
        return mLocation.getSpeed();
    }

    /** ロケーション情報 移動方向を取得 */
    float getBearing() {
        return mLocation.getBearing();
    }

    /** ロケーション情報 取得時刻を取得 */
    String getTime() {
        return UtilSystem.getDateTime(mLocation.getTime());
    }

    /**
     * getGpsSatellitesCount<br>
     * GPS の衛星数を 取得
     * @return 衛星数
     */
    int getGpsSatellitesCount() {
        return mGpsSatellitesCount;
    }

    /** GPS測位に使った衛星のSNRを取得 @return 衛星SNRリスト */
    List<Integer> getSatellitesList() {
        // Returns null until satellites are set. The int cast truncates each SNR toward zero, so
        // 12.7 becomes 12.
        if (null == mGpsSatellitesList) {
            return null;
        }

        List<Integer> satellitesList = new ArrayList<>();
        for (Float snr: mGpsSatellitesList) {
            satellitesList.add((int)snr.floatValue());
        }
        return satellitesList;
    }

    boolean isCollectLocationData() {
        if(mLocation == null) {
            DebugLog.debugLog(TAG, "DataLocation Collect Faile");
            return false;
        }else{
            return true;
        }
    }
}
