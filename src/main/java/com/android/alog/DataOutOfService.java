/*
 * Holds one out-of-service record: the most recent event code with its time as a float, plus
 * before and after values for service state, communication system and cellular status. Each value
 * has a plain getter and setter pair. Nothing is validated or derived here; the caller fills the
 * fields and reads them back.
 */
package com.android.alog;

class DataOutOfService {
    private int mRecentEvent;
    private float mRecentEventTime;

    private int mServiceStateBefore;
    private int mServiceStateAfter;
    private int mCommSystemBefore;
    private int mCommSystemAfter;
    private int mCellularBefore;
    private int mCellularAfter;

    /**
     * Leaves every field at the Java default of 0, so a field never set cannot be told apart from
     * one set to 0.
     */
    DataOutOfService() {}

    int getRecentEvent() {
        return mRecentEvent;
    }

    void setRecentEvent(int recentEvent) {
        mRecentEvent = recentEvent;
    }

    float getRecentEventTime() {
        return mRecentEventTime;
    }

    void setRecentEventTime(float recentEventTime) {
        mRecentEventTime = recentEventTime;
    }

    int getServiceStateBefore() {
        return mServiceStateBefore;
    }

    void setServiceStateBefore(int serviceStateBefore) {
        this.mServiceStateBefore = serviceStateBefore;
    }

    int getServiceStateAfter() {
        return mServiceStateAfter;
    }

    void setServiceStateAfter(int serviceStateAfter) {
        this.mServiceStateAfter = serviceStateAfter;
    }

    int getCommSystemBefore() {
        return mCommSystemBefore;
    }

    void setCommSystemBefore(int commSystemBefore) {
        this.mCommSystemBefore = commSystemBefore;
    }

    int getCommSystemAfter() {
        return mCommSystemAfter;
    }

    void setCommSystemAfter(int commSystemAfter) {
        this.mCommSystemAfter = commSystemAfter;
    }

    int getCellularBefore() {
        return mCellularBefore;
    }

    void setCellularBefore(int cellularBefore) {
        this.mCellularBefore = cellularBefore;
    }

    int getCellularAfter() {
        return mCellularAfter;
    }

    void setCellularAfter(int cellularAfter) {
        this.mCellularAfter = cellularAfter;
    }

}
