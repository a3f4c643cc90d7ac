/*
 * Holds the data holders for one measurement (terminal, download, location, pressure and
 * communication records) and forwards setter calls to them, gated by two flags. Download timing
 * and size updates reach mDownloadData only while mLogging is true, and pressure samples reach
 * mPressureData only while mLocationLogging is true. Terminal data, end-of-communication samples
 * and the pressure-availability flag are forwarded whatever the flags say. setResult passes the
 * download result into the communication list's summary; it and setConnectionEnd are synchronized
 * on this instance, so the two cannot interleave.
 */
package com.android.alog;

import android.content.Context;

class DataCollectionBase {

    /** Debug Tag */
    private static final String TAG = "DataCollection";

    /**
     * Gates only setPressure; the download setters check mLogging instead.
     */
    boolean mLocationLogging = false;   // ロケーションログの有効／無効

    /**
     * Checked by setConnectionStart, setConnectionEnd and setDownloadDSize; while false, those
     * calls are dropped without error.
     */
    boolean mLogging = false;   // ログの有効／無効
    boolean mHanddown = false;

    /**
     * Stored and returned as-is by setLogType and getLotType; nothing in this class branches on
     * it.
     */
    private int mLogType = 0;

    boolean getLogging() {
        return mLogging;
    }
    void setLogging(boolean logging) {
        this.mLogging = logging;
    }
    void setLocationLogging(boolean logging) {
        this.mLocationLogging = logging;
    }

    /**
     * These holders are dereferenced directly by the setters below, so each must be assigned
     * before its matching setter runs.
     */
    DataTerminal mTerminalData;
    DataDownload mDownloadData;
    DataLocation mLocationData;
    DataPressure mPressureData;
    DataCommunicationList mCommunicationList;

    void setTerminalData(int logVersion, String osVersion, String modelName, String applicationName, String applicationVersion, String sdkVersion, int enableGps) {
        mTerminalData.setTerminalData(logVersion, osVersion, modelName, applicationName, applicationVersion, sdkVersion, enableGps);
        DebugLog.debugLog(TAG, "TerminalData: logVersion=" + logVersion
            + " osVersion=" + osVersion
            + " modelName=" + modelName
            + " applicationName=" + applicationName
            + " applicationVersion=" + applicationVersion
            + " sdkVersion=" + sdkVersion
            + " enableGps=" + enableGps);
    }

    /**
     * Samples arriving while mLocationLogging is false are discarded, not queued.
     */
    void setPressure(PressureData pressureData) {
        if (mLocationLogging) {
            mPressureData.setPressureLogData(pressureData);
        }
    }

    void setConnectionStart(long startConnectionTime) {
        if(mLogging){
            mDownloadData.setConnectionStart(startConnectionTime);
            DebugLog.debugLog(TAG, "DownloadData: startConnectionTime=" + startConnectionTime);
        }
    }

    /**
     * Returns whether the end time was recorded, which lets a caller tell that logging was off.
     */
    synchronized boolean setConnectionEnd(long endConnectionTime) {
       if(mLogging){
           mDownloadData.setConnectionEnd(endConnectionTime);
           DebugLog.debugLog(TAG, "DownloadData: endConnectionTime=" + endConnectionTime);
           return true;
       }
       return false;
    }

    /**
     * Reads the result code from mDownloadData and hands it to the communication list, which uses
     * it to choose end network types and antenna pict. Unlike the download setters, this is not
     * gated by mLogging.
     */
    synchronized void setResult(Context context) {
        mCommunicationList.setResult(context, mDownloadData.getResult());
    }

    void setDownloadDSize(long downloadSize){
        if(mLogging){
            mDownloadData.setDownloadDSize(downloadSize);
            DebugLog.debugLog(TAG, "DownloadData: downloadSize=" + downloadSize);
        }
    }

    /**
     * The list assigns data.mIndex and copies this sample's end network type, phone activity,
     * antenna pict and neighbour-cell arrays into its summary.
     */
    void addEndCommunicationData(DataCommunication data) {
        mCommunicationList.addEndCommunicationData(data);
        DebugLog.debugLog(TAG, "CommunicationData: "
            + "Datetime=" + data.mDatetime
            + " Apn=" + data.mApn
            + " NetworkOperator=" + data.mNetworkOperator
            + " Rsrp=" + data.mRsrp
            + " Rsrq=" + data.mRsrq
            + " Sinr=" + data.mSinr
            + " CellId=" + data.mCellId
            + " SectorId=" + data.mSectorId
            + " Pci=" + data.mPci
            + " Tac=" + data.mTac
            + " AntennaPict=" + data.mAntennaPict
            + " DataActivity=" + data.mDataActivity
            + " NetworkType=" + data.mNetworkType
            + " CellularType=" + data.mCellularType
            + " PhoneActivity=" + data.mPhoneActivity);
        // Logs one line per neighbour slot, from 0 to NEIGHBOR_CELL_MAX - 1. Slots holding
        // Integer.MAX_VALUE mean no neighbour data was supplied for the sample.
        for (int index = 0; index < DataCommunication.NEIGHBOR_CELL_MAX; index++) {
            DebugLog.debugLog(TAG, "NeighborCell Registered N" + index + " =" + data.mNCellRegistered[index]
                + " Pci N" + index + " =" + data.mNCellPci[index]
                + " Rsrp N" + index + " =" + data.mNCellRsrp[index]
                + " Rsrq N" + index + " =" + data.mNCellRsrq[index]);
        }
    }

    void setLogType(int logType){
        this.mLogType = logType;
    }
    int getLotType(){
        return mLogType;
    }
    /**
     * Forwarded without checking either logging flag.
     */
    void setHasPressure(boolean hasPressure) {
        mPressureData.setHasPressure(hasPressure);
    }
    boolean getHasPressure() {
        return mPressureData.isHasPressure();
    }
}
