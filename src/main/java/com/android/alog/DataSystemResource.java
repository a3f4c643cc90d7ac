/*
 * Snapshot of CPU use, memory use and battery state, filled in one call by setSystemResource and
 * read back through getters.
 */
package com.android.alog;

class DataSystemResource {
    private int mCpuUse;
    private int mMemoryUse;
    private float mBatteryTemperature;
    private int mBatteryCharging;
    private int mBatteryLevel;

    /**
     * Charging status codes.
     */
    static final int BATTERY_STATUS_AC_CHARGING = 1;
    static final int BATTERY_STATUS_NO_CHARGING = 0;
    static final int BATTERY_STATUS_OTHER_WAY = 9;
    static final int BATTERY_STATUS_UNKNOWN = -1;
    static final int BATTERY_STATUS_USB_CHARGING = 2;
    static final int BATTERY_STATUS_WIRELESS_CHARGING = 4;

    /**
     * Starting values mark each field as unknown: -1 for the counts, Float.MAX_VALUE for
     * temperature and BATTERY_STATUS_UNKNOWN for charging.
     */
    DataSystemResource() {
        this.mCpuUse = -1;
        this.mMemoryUse = -1;
        this.mBatteryTemperature = Float.MAX_VALUE;
        this.mBatteryCharging = BATTERY_STATUS_UNKNOWN;
        this.mBatteryLevel = -1;
    }

    /**
     * CPU and memory are always overwritten, but a null batteryInfo leaves the three battery
     * fields as they were, so a snapshot can pair new CPU figures with older or default battery
     * data.
     */
    void setSystemResource(int cpuUse, int memoryUse, UtilSystem.BatteryInfo batteryInfo) {
        this.mCpuUse = cpuUse;
        this.mMemoryUse = memoryUse;
        if (batteryInfo != null) {
            this.mBatteryTemperature = batteryInfo.temperature;
            this.mBatteryCharging = batteryInfo.charging;
            this.mBatteryLevel = batteryInfo.batteryLevel;
        }
    }

    int getCpuUse() {
        return mCpuUse;
    }

    int getMemoryUse() {
        return mMemoryUse;
    }

    float getBatteryTemperature() {
        return mBatteryTemperature;
    }

    int getBatteryCharging() {
        return mBatteryCharging;
    }

    int getBatteryLevel() {
        return mBatteryLevel;
    }

    private static final String TAG = "DataSystemResource";
}
