/*
 * Process-wide manager for stored logs, created lazily by the synchronized getLogIOManager.
 * getLogList reads log IDs from the table "alogtable" under the inherited objLock. activeCancel
 * stops whichever read or delete task matches the current request state.
 */
package com.android.alog;

import android.content.Context;

import java.util.List;

class LogIOManager extends LogIOManagerBase {

    public static synchronized LogIOManager getLogIOManager() {
        DebugLog.debugLog(TAG, "getLogIOManager");
        if (mLogIOManager == null) {
            mLogIOManager = new LogIOManager();
        }
        return mLogIOManager;
    }

    private LogIOManager() {
        DebugLog.debugLog(TAG, "LogIOManager constructor");
    }

    List<String> getLogList(Context context) {
        DebugLog.debugLog(TAG, "getLogList");

        synchronized (objLock) {
            // A null context yields null rather than an empty list.
            if (context == null) {
                DebugLog.debugLog(TAG, "getLogList null check error");
                return null;
            }

            return DataAlogDBManager.getAlogIDList(context, "alogtable");
        }
    }

    /**
     * Synchronized on the instance, not on objLock. Each branch clears the state and the listener
     * before cancelling its task. The final reset sets the state to REQUEST_STATE_NONE even when
     * neither branch matched.
     */
    synchronized void activeCancel() {
        DebugLog.debugLog(TAG, "start - activeCancel");

        // request state 1: read in progress
        if (mReadTask != null && mRequestState == REQUEST_STATE_READ) {
            DebugLog.debugLog(TAG, "activeCancel read");
            mRequestState = REQUEST_STATE_NONE;
            mReadResultListener = null;
            mReadTask.cancel(true);
        }

        // request state 2: delete in progress
        if (mDeleteTask != null && mRequestState == REQUEST_STATE_DELETE) {
            DebugLog.debugLog(TAG, "activeCancel delete");
            mRequestState = REQUEST_STATE_NONE;
            mDeleteResultListener = null;
            mDeleteTask.cancel(true);
        }

        mRequestState = REQUEST_STATE_NONE;

        DebugLog.debugLog(TAG, "end - activeCancel");
    }

    private static final String TAG = "LogIOManager";

    private static LogIOManager mLogIOManager = null;
}
