package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * At power on the library starts again (its job or alarm does not outlive a reboot) and the
 * power-on event is kept for the out-of-service log; at shutdown the out-of-service state is
 * cleared.
 */
public class ReceiverServiceStart extends BroadcastReceiver {
    private static final String TAG = "ReceiverServiceStart";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.infoLog(TAG, "onReceive() action = " + action);

        AlogParameter param = ServiceStateManagementInternal.getAlogParameter(context);
        OutOfServiceLog.clearOutOfServicePreference(context, action, param);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                || UtilConstants.BROADCAST_ACTION_HTC_QUICKBOOT_POWERON.equals(action)) {
            OutOfServiceLog.setRecentEvent(context, param, OutOfServiceLog.OUT_OG_SERVICE_RECENT_EVENT_POWER_ON);
            ReceiverAlarm.enable(context);
        }
    }
}
