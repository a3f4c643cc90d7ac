/*
 * Pairs a log ID with its log text; both are set once by the constructor and only read afterwards.
 */
package com.android.alog;

/**
 * Result Data for Alog
 */
class DataAlogOutput {

    private String mLogID;
    private String mLog;

    DataAlogOutput(String logID, String log) {
        mLogID = logID;
        mLog = log;
    }

    String getLogID() {
        return mLogID;
    }

    public String getLog() {
        return mLog;
    }
}
