/*
 * Builds CSV text for a subset of the logs, chosen by the caller, from the list held by the base
 * class. Each requested ID is looked up in that list, and the matching log lines are appended
 * under a fixed header row in the order of the ID list. IDs with no match, or with no log text,
 * are skipped.
 */
package com.android.alog;

import java.util.List;

/**
 * アプリ向けlog出力情報取得用クラスです.
 *
 */
public class AlogReadLogs extends AlogReadLogsBase {

    private static final String TAG = "AlogReadLogs";

    AlogReadLogs(List<DataAlogOutput> alogs) {
        super(alogs);
    }

    public String getLog(List<String> idList) {
        DebugLog.infoLog(TAG, "getLog start");

        // A null list returns null; an empty list also ends up returning null through the no-logs
        // check below.
        if(idList == null) {
            DebugLog.debugLog(TAG, "getLog end null check");
            return null;
        }

        // This header is the same as the one used by the base getLog, so each log line must follow
        // this column order.
        StringBuilder logListSB = new StringBuilder("logV,os,osV,model,apn,service,serviceV,sdkV,opr,rsrp,rsrq,sinr,enbid,sid,pci,tCode,Anpic,cAtv,wSsid,ChannelNum,nwTypS,nwTypE,cIfS,cIfE,lat,lon,spd,high,direct,press,accH,accV,prv,gSet,gCnt,gSnrs,gTime,cSts,cCTime,cTTime,dSize,errTyp,dateMinutes,tState,pressTrend,logType,wBssid,n1Reg,n1Pci,n1Rsrp,n1Rsrq,n2Reg,n2Pci,n2Rsrp,n2Rsrq,n3Reg,n3Pci,n3Rsrp,n3Rsrq,ca,cpu,mem,temperature,humidity,charging,battery,ipVer,rtt1,rtt1Err,rtt2,rtt2Err,event,eventT,stateBef,stateAft,nwTypBef,nwTypAft,cIfBef,cIfAft,rsrv1,rsrv2,rsrv3,rsrv4,rsrv5,rsrv6,rsrv7,rsrv8,rsrv9,rsrv10\n");

        StringBuilder logSB = new StringBuilder();

        DataAlogOutput alog;
        String log;
        for(String id : idList) {
            // Each ID triggers a linear scan of all logs, and a duplicate ID produces a repeated
            // line.
            alog = getAlog(id);
            if(alog == null) {
                DebugLog.debugLog(TAG, "getLog alog is null");
                continue;
            }
            log = alog.getLog();
            DebugLog.debugLog(TAG, "getLog logID: " + id + "log:" + log);
            if(log == null) {
                DebugLog.debugLog(TAG, "getLog log is null");
                continue;
            }
            logSB.append(log);
            logSB.append("\n");
        }

        // When nothing matched, null is returned rather than a string holding only the header.
        if(logSB.length() <= 0) {
            DebugLog.infoLog(TAG, "getLog end no logs");
            return null;
        }
        logListSB.append(logSB.toString());

        DebugLog.infoLog(TAG, "getLog end");
        return logListSB.toString();
    }

    /**
     * Returns the first entry whose getLogID equals logID, so a later entry with the same ID is
     * never returned.
     */
    private DataAlogOutput getAlog(String logID) {
        DebugLog.infoLog(TAG, "getAlog start logID:"+ logID);

        if(mAlogs == null || logID == null) {
            DebugLog.debugLog(TAG, "getLog end null check");
            return null;
        }

        String id;
        for(DataAlogOutput alog : mAlogs) {
            if(alog == null) {
                continue;
            }
            id = alog.getLogID();
            if(logID.equals(id)) {
                DebugLog.debugLog(TAG, "getAlog end logID:"+ logID);
                return alog;
            }
        }
        DebugLog.infoLog(TAG, "getAlog end no exists");
        return null;
    }

}
