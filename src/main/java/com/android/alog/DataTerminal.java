/*
 * Holds device and application details for a log record; the OS name is fixed at construction and
 * the other fields arrive together through setTerminalData.
 */
package com.android.alog;

class DataTerminal {
    private int mLogVersion;
    private String mOsName;
    private String mOsVersion;
    private String mModelName;
    private String mApplicationName;
    private String mApplicationVersion;
    private String mSdkVersion;
    private int mEnableGps;

    /**
     * Until setTerminalData runs, the string fields other than mOsName are null and the two int
     * fields are 0.
     */
    DataTerminal() {
        mOsName = "Android";
    }

    void setTerminalData(int logVersion, String osVersion, String modelName,
                         String applicationName, String applicationVersion,
                         String sdkVersion, int enableGps) {
        this.mLogVersion = logVersion;
        this.mOsVersion = osVersion;
        this.mModelName = modelName;
        this.mApplicationName = applicationName;
        this.mApplicationVersion = applicationVersion;
        this.mSdkVersion = sdkVersion;
        this.mEnableGps = enableGps;
    }

    public int getLogVersion() {
        return mLogVersion;
    }

    String getOsName() {
        return mOsName;
    }

    String getOsVersion() {
        return mOsVersion;
    }

    String getModelName() {
        return mModelName;
    }

    /**
     * The only getter with a fallback: a null application name is reported as "dummy", so callers
     * never get null here.
     */
    String getApplicationName() {
        if (mApplicationName == null) {
            return "dummy";
        }
        return mApplicationName;
    }

    String getApplicationVersion() {
        return mApplicationVersion;
    }

    String getSdkVersion() {
        return mSdkVersion;
    }

    int getEnableGps() {
        return mEnableGps;
    }

}
