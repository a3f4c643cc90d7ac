package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the library's own broadcasts: enable and manual log from AlogLib (API 26 and above),
 * and the alarm of the automatic log set by ServiceStateManagementInternal (below API 26).
 */
public class ReceiverAlarm extends BroadcastReceiver {
    private static final String TAG = "ReceiverAlarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.infoLog(TAG, "onReceive() action = " + action);

        if (UtilConstants.ACTION_ENABLE.equals(action)) {
            enable(context);
        } else if (UtilConstants.BROADCAST_ACTION_ALOG_COLLECTION_MANUAL.equals(action)) {
            // The app asked for it, so its process runs the collection.
            if (UtilCommon.checkApiLevel(context, false)) {
                ServiceStateManagementInternal.startLog(context,
                        intent.getIntExtra(UtilConstants.EXTRA_LOG_TYPE, UtilConstants.COLLECTION_TYPE_MANUAL),
                        ServiceStateManagementInternal.getAlogParameter(context), null, null);
            }
        } else if (UtilConstants.BROADCAST_ACTION_ALOG_COLLECTION_TIME.equals(action)) {
            Intent serviceIntent = new Intent(context, ServiceStateManagement.class);
            serviceIntent.setAction(action);
            context.startService(serviceIntent);
        }
    }

    /**
     * Starts the library with the current settings: as a job from API 26, else in
     * ServiceStateManagement. Both check the agreement themselves.
     */
    static void enable(Context context) {
        if (UtilCommon.isAtLeastO()) {
            AlogJobService.scheduleEnable(context, UtilConstants.ALOG_ACTION_ENABLE,
                    ServiceStateManagementInternal.getAlogParameter(context));
        } else {
            Intent intent = new Intent(context, ServiceStateManagement.class);
            intent.setAction(UtilConstants.ACTION_ENABLE);
            context.startService(intent);
        }
    }
}
