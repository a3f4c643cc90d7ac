package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After the app was updated its alarms are gone, so the library starts again.
 */
public class ReceiverApplicationUpdate extends BroadcastReceiver {
    private static final String TAG = "ReceiverApplicationUpdate";

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.infoLog(TAG, "onReceive() action = " + intent.getAction());

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            ReceiverAlarm.enable(context);
        }
    }
}
