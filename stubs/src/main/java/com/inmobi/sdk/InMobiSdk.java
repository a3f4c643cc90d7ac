// Stand-in for the InMobi SDK (only a version without this API is served): initialises with no ads to show.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    public static void init(Context context, String accountId, JSONObject consentObject,
            SdkInitializationListener listener) {
        listener.onInitializationComplete(accountId == null || accountId.isEmpty()
                ? new Error("Account id is missing.") : null);
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
