package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the network callbacks that OutOfServiceLog registers once the device went out of
 * service (com.android.alog.CONNECTIVITY_ACTION) and checks the service state again.
 */
public class ReceiverEvent extends BroadcastReceiver {
    private static final String TAG = "ReceiverEvent";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.infoLog(TAG, "onReceive() action = " + action);

        if (!UtilCommon.checkApiLevel(context, false) || !UtilSharedPreferences.getServiceEnableOnPref(context)) {
            return;
        }
        AlogParameter param = ServiceStateManagementInternal.getAlogParameter(context);
        if (DataSetting.isOutOfServiceLogEnabled(context, param)
                && !OutOfServiceLog.clearOutOfServicePreference(context, action, param)) {
            OutOfServiceLog.startOutOfServiceLog(context, false, 0, param, 0);
        }
    }
}
