/*
 * Holds the list of log outputs passed in at construction and exposes it either as CSV text of all
 * logs or as a list of their IDs. The subclass AlogReadLogs reads the same mAlogs field to look
 * logs up by ID.
 */
package com.android.alog;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリ向けlog出力情報取得用クラスです.
 *
 */
class AlogReadLogsBase {
    private static final String TAG = "AlogReadLogs";

    /**
     * This field is package-visible so the subclass can read it. It may be null, and every method
     * checks for that.
     */
    List<DataAlogOutput> mAlogs = null;

    AlogReadLogsBase(List<DataAlogOutput> alogs) {
        mAlogs = alogs;
    }

    /**
     * Appends each non-null log, followed by a newline, after the header, in list order. For
     * example, logs "a" and "b" give the header line, then "a\n", then "b\n".
     */
    public String getLog() {
        DebugLog.infoLog(TAG, "getLog all start");

        if(mAlogs == null) {
            DebugLog.debugLog(TAG, "getLog all end null check");
            return null;
        }

        StringBuilder logListSB = new StringBuilder("logV,os,osV,model,apn,service,serviceV,sdkV,opr,rsrp,rsrq,sinr,enbid,sid,pci,tCode,Anpic,cAtv,wSsid,ChannelNum,nwTypS,nwTypE,cIfS,cIfE,lat,lon,spd,high,direct,press,accH,accV,prv,gSet,gCnt,gSnrs,gTime,cSts,cCTime,cTTime,dSize,errTyp,dateMinutes,tState,pressTrend,logType,wBssid,n1Reg,n1Pci,n1Rsrp,n1Rsrq,n2Reg,n2Pci,n2Rsrp,n2Rsrq,n3Reg,n3Pci,n3Rsrp,n3Rsrq,ca,cpu,mem,temperature,humidity,charging,battery,ipVer,rtt1,rtt1Err,rtt2,rtt2Err,event,eventT,stateBef,stateAft,nwTypBef,nwTypAft,cIfBef,cIfAft,rsrv1,rsrv2,rsrv3,rsrv4,rsrv5,rsrv6,rsrv7,rsrv8,rsrv9,rsrv10\n");
        StringBuilder logSB = new StringBuilder();
        String log;
        for(DataAlogOutput alog : mAlogs) {
            if(alog == null) {
                continue;
            }
            log = alog.getLog();
            if(log == null) {
                continue;
            }

            DebugLog.debugLog(TAG, "getLog log:" + log);

            logSB.append(log);
            logSB.append("\n");
        }

        // When no entry had log text, null is returned instead of a string holding only the
        // header.
        if(logSB.length() <= 0) {
            DebugLog.infoLog(TAG, "getLog all end no logs");
            return null;
        }
        logListSB.append(logSB.toString());

        DebugLog.infoLog(TAG, "getLog all end");
        return logListSB.toString();
    }

    /**
     * Returns null when mAlogs is null, but an empty list when mAlogs is empty. Null entries are
     * skipped, while a null ID from getLogID is added unchanged.
     */
    public List<String> getLogIDList() {
        DebugLog.infoLog(TAG, "getLogIDList start");

        List<String> alogIDList = new ArrayList<String>();

        if(mAlogs == null) {
            DebugLog.debugLog(TAG, "getLogIDList end null check");
            return null;
        }

        String id;
        for(DataAlogOutput alog : mAlogs) {
            if(alog == null) {
                continue;
            }
            id = alog.getLogID();
            DebugLog.debugLog(TAG, "getLogIDList add id:" + id);

            alogIDList.add(id);
        }
        DebugLog.infoLog(TAG, "getLogIDList end");

        return alogIDList;
    }
}
