/*
 * Holds the input values for one Alog record: terminal, area, position, communication,
 * neighbor-cell, system-resource, RTT and out-of-service fields, each reached through its own
 * getter and setter. Most setters store the given value as is. The four neighbor-cell setters
 * instead copy into fixed-size arrays. A field whose setter is never called keeps the initial
 * value declared on it, so a reader sees that default. The list getter and the array getters hand
 * back the stored object itself, not a copy.
 */
package com.android.alog;

import java.util.List;

/**
 * Input Data for Alog Class
 */
class DataAlogInput {

    /**
     * Log tag passed to DebugLog when a neighbor-cell setter receives an array shorter than
     * NEIGHBOR_CELL_MAX.
     */
    private static final String TAG = "DataAlogInput";

    /**
     * Each getter returns the initial value written here until its setter is called. The defaults
     * differ by field (for example -1, 0, -100, 90 or -10000), so a reader cannot test every field
     * against one shared "not set" value.
     */
    private int mLogFormatVersion = -1;     //LogFormatVersion
    private String mTerminalOSName = null;  //TerminalOSName
    private String mTerminalOSVersion = null;   //TerminalOSVersion
    private String mTerminalModelName = null;   //TerminalModelName
    private String mTerminalAPN = null; //TerminalAPN
    /**
     * The app name is the only string field that starts non-null; every other string field here
     * starts as null until set.
     */
    private String mTerminalAppName = "dummy";  //TerminalAppName
    private String mTerminalAppVersion = null;  //TerminalAppVersion
    private String mTerminalSDKVersion = null;  //TerminalSDKVersion
    private String mTerminalMCCMNC = null;  //TerminalMCCMNC

    /**
     * Most area fields start at -1, but RSRP starts at 0, RSRQ at 1 and SINR at -100.
     */
    private int mAreaRSRP = 0;  //AreaRSRP
    private int mAreaRSRQ = 1;  //AreaRSRQ
    private int mAreaSINR = -100;   //AreaSINR
    private int mAreaeNBID = -1;    //AreaeNBID
    private int mAreaSectorID = -1; //AreaSectorID
    private int mAreaPCI = -1;  //AreaPCI
    private int mAreaTAC = -1;  //AreaTAC
    private int mAreaAntennaPict = -1;  //AreaAntennaPict
    private int mAreaRadioLink = -1;    //AreaRadioLink
    private int mFreq = -1; //Freq
    private int mSystemStart = -1;    //SystemStart
    private int mSystemEnd = -1;    //SystemEnd
    private int mSystemStartCellular = -1;    //SystemStartCellular
    private int mSystemEndCellular = -1;    //SystemEndCellular

    /**
     * Position defaults differ per field: latitude starts at -100 and longitude at -1000, both
     * outside the plus or minus 90 and 180 degree ranges, and altitude starts at -10000000.
     */
    private double mPositionLatitude = -100;  //PositionLatitude
    private double mPositionLongitude = -1000; //PositionLongitude
    private double mPositionSpeed = -1;  //PositionSpeed
    private double mPositionAltitude = -10000000;   //PositionAltitude
    private double mPositionDirection = -1;  //PositionDirection
    private double mPositionPressure = -1;  //PositionPressure
    private float mPositionHorizontalAccuracy = -1; //PositionHorizontalAccuracy
    private String mPositionMeasureMode = null;   //PositionMeasureMode
    private int mPositionGPSSetting = -1; //PositionGPSSetting
    private int mPositionGPSRecieveCount = -1; //PositionGPSRecieveCount
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so later changes to it by the caller show up here.
     */
    private List<Integer> mPositionGPSRecieveStrength = null; //PositionGPSRecieveStrength
    private String mPositionGPSTime = null;  //PositionGPSTime

    private int mCommunicationResult = -1;   //CommunicationResult
    private float mCommunicationConnectTime = -1;  //CommunicationConnectTime
    private float mCommunicationTime = -1;  //CommunicationTime
    /**
     * Download size starts at 0, not -1, so an unset size cannot be told apart from a zero-byte
     * download by value alone.
     */
    private long mCommunicationDLSize = 0;  //CommunicationDLSize
    /**
     * Error code starts at -10000, apart from the -1 used by the other communication fields.
     */
    private int mCommunicationErrorCode = -10000;  //CommunicationErrorCode

    private String mEtcStartTime = null;  //EtcStartTime
    private int mEtcPhoneState = -1;  //EtcPhoneState
    /**
     * Pressure trend starts at 90 rather than a negative value.
     */
    private double mPressureTrend = 90;  //PressureTrend
    private int mLogType = 0;

    /**
     * The four neighbor arrays are allocated once with NEIGHBOR_CELL_MAX slots and zero-filled by
     * Java. Setters copy into them and never replace them, so their length stays fixed.
     */
    private int[] mNeighborRegistered = new int[DataCommunication.NEIGHBOR_CELL_MAX];
    private int[] mNeighborRSRP = new int[DataCommunication.NEIGHBOR_CELL_MAX];  //NeighborRSRP
    private int[] mNeighborRSRQ = new int[DataCommunication.NEIGHBOR_CELL_MAX]; //NeighborRSRQ
    private int[] mNeighborPCI = new int[DataCommunication.NEIGHBOR_CELL_MAX]; //NeighborPCI

    private int mCpuUsed = -1;
    private int mMemoryUsed = -1;
    private float mBatteryTemperature = -1000;
    private int mBatteryCharging = -1;
    private int mBatteryLevel = -1;

    /**
     * No initializer, so the IP version starts at Java's default of 0, unlike the -1 of the RTT
     * fields below.
     */
    private int mIPVersion;
    private long mRtt1 = -1;
    private int mRttErr1 = -1;

    /**
     * Out-of-service fields hold before and after pairs for service state, communication system
     * and cellular, plus the most recent event and its time; all start at -1.
     */
    private int mOutOfServiceLogRecentEvent = -1;
    private float mOutOfServiceLogRecentEventTime = -1;
    private int mOutOfServiceLogServiceStateBefore = -1;
    private int mOutOfServiceLogServiceStateAfter = -1;
    private int mOutOfServiceLogCommSystemBefore = -1;
    private int mOutOfServiceLogCommSystemAfter = -1;
    private int mOutOfServiceLogCellularBefore = -1;
    private int mOutOfServiceLogCellularAfter = -1;

    private String mMeshCode = null; //メッシュコード
    /**
     * The H-suffixed times are separate from mPositionGPSTime and mEtcStartTime, and each has its
     * own setter, so setting one does not change the other.
     */
    private String mPositionGPSTimeH = null; //PositionGPSTime(Http)
    private String mEtcStartTimeH = null; //EtcStartTime(Http)

    int getLogFormatVersion() {
        return mLogFormatVersion;
    }

    void setLogFormatVersion(int data) {
        mLogFormatVersion = data;
    }

    String getTerminalOSName() {
        return mTerminalOSName;
    }

    void setTerminalOSName(String data) {
        mTerminalOSName = data;
    }

    String getTerminalOSVersion() {
        return mTerminalOSVersion;
    }

    void setTerminalOSVersion(String data) {
        mTerminalOSVersion = data;
    }

    String getTerminalModelName() {
        return mTerminalModelName;
    }

    void setTerminalModelName(String data) {
        mTerminalModelName = data;
    }

    String getTerminalAPN() {
        return mTerminalAPN;
    }

    void setTerminalAPN(String data) {
        mTerminalAPN = data;
    }

    String getTerminalAppName() {
        return mTerminalAppName;
    }

    void setTerminalAppName(String data) {
        mTerminalAppName = data;
    }

    String getTerminalAppVersion() {
        return mTerminalAppVersion;
    }

    void setTerminalAppVersion(String data) {
        mTerminalAppVersion = data;
    }

    String getTerminalSDKVersion() {
        return mTerminalSDKVersion;
    }

    void setTerminalSDKVersion(String data) {
        mTerminalSDKVersion = data;
    }

    String getTerminalMCCMNC() {
        return mTerminalMCCMNC;
    }

    void setTerminalMCCMNC(String data) {
        mTerminalMCCMNC = data;
    }

    int getAreaRSRP() {
        return mAreaRSRP;
    }

    void setAreaRSRP(int data) {
        mAreaRSRP = data;
    }

    int getAreaRSRQ() {
        return mAreaRSRQ;
    }

    void setAreaRSRQ(int data) {
        mAreaRSRQ = data;
    }

    int getAreaSINR() {
        return mAreaSINR;
    }

    void setAreaSINR(int data) {
        mAreaSINR = data;
    }

    int getAreaeNBID() {
        return mAreaeNBID;
    }

    void setAreaeNBID(int data) {
        mAreaeNBID = data;
    }

    int getAreaSectorID() {
        return mAreaSectorID;
    }

    void setAreaSectorID(int data) {
        mAreaSectorID = data;
    }

    int getAreaPCI() {
        return mAreaPCI;
    }

    void setAreaPCI(int data) {
        mAreaPCI = data;
    }

    int getAreaTAC() {
        return mAreaTAC;
    }

    void setAreaTAC(int data) {
        mAreaTAC = data;
    }

    int getAreaAntennaPict() {
        return mAreaAntennaPict;
    }

    void setAreaAntennaPict(int data) {
        mAreaAntennaPict = data;
    }

    int getAreaRadioLink() {
        return mAreaRadioLink;
    }

    void setAreaRadioLink(int data) {
        mAreaRadioLink = data;
    }

    int getFreq() {
        return mFreq;
    }
    void setFreq(int data) {
        mFreq = data;
    }

    /**
     * System start and end, and their cellular counterparts, are four independent fields; nothing
     * here checks that a start is set together with its end.
     */
    int getSystemStart() {
        return mSystemStart;
    }
    void setSystemStart(int data) {
        mSystemStart = data;
    }

    int getSystemEnd() {
        return mSystemEnd;
    }
    void setSystemEnd(int data) {
        mSystemEnd = data;
    }

    int getSystemStartCellular() {
        return mSystemStartCellular;
    }
    void setSystemStartCellular(int data) {
        mSystemStartCellular = data;
    }

    int getSystemEndCellular() {
        return mSystemEndCellular;
    }
    void setSystemEndCellular(int data) {
        mSystemEndCellular = data;
    }

    double getPositionLatitude() {
        return mPositionLatitude;
    }

    void setPositionLatitude(double data) {
        mPositionLatitude = data;
    }

    double getPositionLongitude() {
        return mPositionLongitude;
    }

    void setPositionLongitude(double data) {
        mPositionLongitude = data;
    }

    double getPositionSpeed() {
        return mPositionSpeed;
    }

    void setPositionSpeed(double data) {
        mPositionSpeed = data;
    }

    double getPositionAltitude() {
        return mPositionAltitude;
    }

    void setPositionAltitude(double data) {
        mPositionAltitude = data;
    }

    double getPositionDirection() {
        return mPositionDirection;
    }

    void setPositionDirection(double data) {
        mPositionDirection = data;
    }

    double getPositionPressure() {
        return mPositionPressure;
    }

    void setPositionPressure(double data) {
        mPositionPressure = data;
    }

    float getPositionHorizontalAccuracy() {
        return mPositionHorizontalAccuracy;
    }

    void setPositionHorizontalAccuracy(float data) {
        mPositionHorizontalAccuracy = data;
    }

    // Vertical accuracy is not collected; always reports the unset value
    float getPositionVerticalAccuracy() {
        return -1;
    }

    String getPositionMeasureMode() {
        return mPositionMeasureMode;
    }

    void setPositionMeasureMode(String data) {
        mPositionMeasureMode = data;
    }

    int getPositionGPSSetting() {
        return mPositionGPSSetting;
    }

    void setPositionGPSSetting(int data) {
        mPositionGPSSetting = data;
    }

    int getPositionGPSRecieveCount() {
        return mPositionGPSRecieveCount;
    }

    void setPositionGPSRecieveCount(int data) {
        mPositionGPSRecieveCount = data;
    }

    List<Integer> getPositionGPSRecieveStrength() {
        return mPositionGPSRecieveStrength;
    }

    void setPositionGPSRecieveStrength(List<Integer> data) {
        mPositionGPSRecieveStrength = data;
    }

    String getPositionGPSTime() {
        return mPositionGPSTime;
    }

    void setPositionGPSTime(String data) {
        mPositionGPSTime = data;
    }

    int getCommunicationResult() {
        return mCommunicationResult;
    }

    void setCommunicationResult(int data) {
        mCommunicationResult = data;
    }

    float getCommunicationConnectTime() {
        return mCommunicationConnectTime;
    }

    void setCommunicationConnectTime(float data) {
        mCommunicationConnectTime = data;
    }

    float getCommunicationTime() {
        return mCommunicationTime;
    }

    void setCommunicationTime(float data) {
        mCommunicationTime = data;
    }

    long getCommunicationDLSize() {
        return mCommunicationDLSize;
    }

    void setCommunicationDLSize(long data) {
        mCommunicationDLSize = data;
    }

    int getCommunicationErrorCode() {
        return mCommunicationErrorCode;
    }

    void setCommunicationErrorCode(int data) {
        mCommunicationErrorCode = data;
    }

    String getEtcStartTime() {
        return mEtcStartTime;
    }

    void setEtcStartTime(String data) {
        mEtcStartTime = data;
    }

    int getEtcPhoneState() {
        return mEtcPhoneState;
    }

    void setEtcPhoneState(int data) {
        mEtcPhoneState = data;
    }

    double getPressureTrend() {
        return mPressureTrend;
    }

    void setPressureTrend(double data) {
        mPressureTrend = data;
    }

    int getLogType() {
        return mLogType;
    }

    void setLogType(int data) {
        mLogType = data;
    }

    /**
     * Copies indices 0 to NEIGHBOR_CELL_MAX - 1, and elements beyond that are ignored. If data is
     * shorter, each missing index throws, is caught and logged, and that slot keeps its previous
     * value. With a 2-element array, for example, every index from 2 up keeps its old value and
     * logs once. A null array raises NullPointerException, which this catch does not handle.
     */
    void setNeighborRegistered(int[] data) {
        for (int i = 0; i < DataCommunication.NEIGHBOR_CELL_MAX; i++) {
            try {
                mNeighborRegistered[i] = data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "ArrayIndexOutOfBoundsException", e);
            }
        }
    }

    /**
     * Returns the internal array, not a copy, so writes by the caller change this object's stored
     * values.
     */
    int[] getNeighborRegistered() {
        return mNeighborRegistered;
    }

    /**
     * Same copy rules as setNeighborRegistered: fixed slot count, extra input ignored, and short
     * input logged per missing index.
     */
    void setNeighborRSRP(int[] data) {
        for (int i = 0; i < DataCommunication.NEIGHBOR_CELL_MAX; i++) {
            try {
                mNeighborRSRP[i] = data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "ArrayIndexOutOfBoundsException", e);
            }
        }
    }

    /**
     * Returns the internal array itself.
     */
    int[] getNeighborRSRP() {
        return mNeighborRSRP;
    }

    /**
     * Same copy rules as setNeighborRegistered.
     */
    void setNeighborRSRQ(int[] data) {
        for (int i = 0; i < DataCommunication.NEIGHBOR_CELL_MAX; i++) {
            try {
                mNeighborRSRQ[i] = data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "ArrayIndexOutOfBoundsException", e);
            }
        }
    }

    /**
     * Returns the internal array itself.
     */
    int[] getNeighborRSRQ() {
        return mNeighborRSRQ;
    }

    /**
     * Same copy rules as setNeighborRegistered.
     */
    void setNeighborPCI(int[] data) {
        for (int i = 0; i < DataCommunication.NEIGHBOR_CELL_MAX; i++) {
            try {
                mNeighborPCI[i] = data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "ArrayIndexOutOfBoundsException", e);
            }
        }
    }

    /**
     * Returns the internal array itself.
     */
    int[] getNeighborPCI() {
        return mNeighborPCI;
    }

    int getCpuUsed() {
        return mCpuUsed;
    }

    void setCpuUsed(int data) {
        mCpuUsed = data;
    }

    int getMemoryUsed() {
        return mMemoryUsed;
    }

    void setMemoryUsed(int data) {
        mMemoryUsed = data;
    }

    float getBatteryTemperature() {
        return mBatteryTemperature;
    }

    void setBatteryTemperature(float data) {
        mBatteryTemperature = data;
    }

    int getBatteryCharging() {
        return mBatteryCharging;
    }

    void setBatteryCharging(int data) {
        mBatteryCharging = data;
    }

    int getBatteryLevel() {
        return mBatteryLevel;
    }

    void setBatteryLevel(int data) {
        mBatteryLevel = data;
    }

    /**
     * Returns 0 if setIPVersion was never called.
     */
    int getIPVersion() {
        return mIPVersion;
    }

    void setIPVersion(int data) {
        mIPVersion = data;
    }

    long getRtt1() {
        return mRtt1;
    }

    void setRtt1(long data) {
        mRtt1 = data;
    }

    int getRttErr1() {
        return mRttErr1;
    }

    void setRttErr1(int data) {
        mRttErr1 = data;
    }

    int getOutOfServiceLogRecentEvent() {
        return mOutOfServiceLogRecentEvent;
    }

    void setOutOfServiceLogRecentEvent(int data) {
        mOutOfServiceLogRecentEvent = data;
    }

    float getOutOfServiceLogRecentEventTime() {
        return mOutOfServiceLogRecentEventTime;
    }

    void setOutOfServiceLogRecentEventTime(float data) {
        mOutOfServiceLogRecentEventTime = data;
    }

    int getOutOfServiceLogServiceStateBefore() {
        return mOutOfServiceLogServiceStateBefore;
    }

    void setOutOfServiceLogServiceStateBefore(int data) {
        mOutOfServiceLogServiceStateBefore = data;
    }

    int getOutOfServiceLogServiceStateAfter() {
        return mOutOfServiceLogServiceStateAfter;
    }

    void setOutOfServiceLogServiceStateAfter(int data) {
        mOutOfServiceLogServiceStateAfter = data;
    }

    int getOutOfServiceLogCommSystemBefore() {
        return mOutOfServiceLogCommSystemBefore;
    }

    void setOutOfServiceLogCommSystemBefore(int data) {
        mOutOfServiceLogCommSystemBefore = data;
    }

    int getOutOfServiceLogCommSystemAfter() {
        return mOutOfServiceLogCommSystemAfter;
    }

    void setOutOfServiceLogCommSystemAfter(int data) {
        mOutOfServiceLogCommSystemAfter = data;
    }

    int getOutOfServiceLogCellularBefore() {
        return mOutOfServiceLogCellularBefore;
    }

    void setOutOfServiceLogCellularBefore(int data) {
        mOutOfServiceLogCellularBefore = data;
    }

    int getOutOfServiceLogCellularAfter() {
        return mOutOfServiceLogCellularAfter;
    }

    void setOutOfServiceLogCellularAfter(int data) {
        mOutOfServiceLogCellularAfter = data;
    }

    /**
     * Unlike the other accessors, the mesh code and H-suffixed time accessors are declared public,
     * while the class itself stays package-private.
     */
    public String getMeshCode(){ return mMeshCode;}

    public void setMeshCode( String meshCode ){ mMeshCode = meshCode; }

    public String getPositionGPSTimeH(){ return mPositionGPSTimeH;}

    public void setPositionGPSTimeH( String data ){ mPositionGPSTimeH = data; }

    public String getEtcStartTimeH(){ return mEtcStartTimeH;}

    public void setEtcStartTimeH( String data ){ mEtcStartTimeH = data; }

}
