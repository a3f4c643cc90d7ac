/*
 * Gathers device, network and resource state for the logging service and offers a few actions on
 * it, all as static helpers that share only constant fields. The telephony helpers build on each
 * other: getSubscriberId feeds checkStartService, and getMcc feeds isDomesticNetwork. Power,
 * standby and data checks call the platform method directly on newer API levels and through
 * reflection on older ones; a reflection failure becomes false or -1. CPU load takes two calls:
 * below Android O, getCpuUsed snapshots the /proc/stat counters, and getEndCpuUsed later compares
 * a fresh snapshot with it; on O and later, getEndCpuUsed uses current versus maximum core
 * frequencies instead. Several helpers stop ServiceStateManagement when a system manager they need
 * is missing.
 */
package com.android.alog;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.PatternSyntaxException;

/**
 * Holds only static members and two nested data holders, so it needs no instance; methods that
 * need system services take a Context.
 */
class UtilSystem {
    private final static String TAG = "UtilSystem";
    /**
     * MCC codes counted as domestic. checkStartService matches them as prefixes of the SIM
     * identifier, while isDomesticNetwork compares them for equality with the three-digit MCC of
     * the registered network.
     */
    private final static String[] DOMESTIC_NETWORK = {"440","441"};
    /**
     * Leading digits of an MCC for which isDomesticNetwork reports ROAMING_CHECK_UNKNOWN rather
     * than roaming; only the first character of the MCC is compared.
     */
    private final static String[] RESERVE_NETWORK_INITIAL = {"0","1","8"};

    /**
     * Compared with the int that ConnectivityManager.getRestrictBackgroundStatus returns in
     * isRestrictBackgroundStatus. Only the DISABLED and WHITELISTED values count as unrestricted.
     */
    private static final int RESTRICT_BACKGROUND_STATUS_DISABLED = 1;
    private static final int RESTRICT_BACKGROUND_STATUS_ENABLED = 3;
    private static final int RESTRICT_BACKGROUND_STATUS_WHITELISTED = 2;

    /**
     * Returns an identifier whose leading digits are the SIM's MCC. On Marshmallow and later, or
     * when READ_PHONE_STATE is not declared, it is the SIM operator code (MCC plus MNC); otherwise
     * it is the full subscriber ID. Returns null when there is no TelephonyManager, when the SIM
     * is not ready, or when reading the subscriber ID is refused.
     */
    static String getSubscriberId(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - getSubscriberId(Context)");
        String subscriberId = null;
        final TelephonyManager telephonyManager
                = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null) {
            DebugLog.debugLog(TAG, "end1 - getSubscriberId(Context)");
            return subscriberId;
        }
        // A SIM that is absent, locked or still loading is treated like no SIM, so
        // checkStartService returns false for it.
        if(telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            DebugLog.infoLog(TAG, "SIM STATE NotReady");
            DebugLog.debugLog(TAG, "end2 - getSubscriberId(Context)");
            return subscriberId;
        }
        // From M onward permissions are granted at run time, so the operator code, which needs no
        // permission, is used whatever the manifest declares.
        if(UtilCommon.isAtLeastM()) {
            DebugLog.debugLog(TAG, "Use TelephonyManager.getSimOperator() ");
            subscriberId = telephonyManager.getSimOperator();
        } else {
            // checkPhonePermission only checks that the permission is requested in the manifest;
            // below M a requested permission is granted at install, so the subscriber ID can
            // usually be read.
            if(!checkPhonePermission(context)) {
                DebugLog.debugLog(TAG, "Use TelephonyManager.getSimOperator() ");
                subscriberId = telephonyManager.getSimOperator();
            } else {
                DebugLog.debugLog(TAG, "Use TelephonyManager.getSubscriberId() ");
                try {
                    subscriberId = telephonyManager.getSubscriberId();
                } catch (SecurityException se) {
                    DebugLog.infoLog(TAG, "getSubscriberId() SecurityException");
                    DebugLog.debugLog(TAG, "TelephonyManager.getSubscriberId() " +
                            "Permission Denied");
                }
            }
        }
        DebugLog.debugLog(TAG, "end - getSubscriberId(Context)");
        return subscriberId;
    }

    /**
     * サービス起動チェック
     * @param context Context
     * @return boolean true: 国内SIM false: 認識できないSIMまたは国外SIM
     */
    static boolean checkStartService(@NonNull Context context) {
        // Returns true when the identifier begins with either DOMESTIC_NETWORK entry. For example,
        // an operator code beginning with 440 passes, while one beginning with 310 or a null
        // identifier gives false and logs that the SIM is not recognised.
        DebugLog.debugLog(TAG, "start - checkStartService(Context)");
        String subscriberId = getSubscriberId(context);
        boolean flag = false;
        if (subscriberId != null) {
            for (String domestic : DOMESTIC_NETWORK) {
                if (subscriberId.startsWith(domestic)) {
                    flag = true;
                }
            }
        }
        if(!flag) DebugLog.infoLog(TAG, "Can not recognize SIM or unsupported SIM.");

        DebugLog.debugLog(TAG, "end - checkStartService(Context) ret=" + flag);
        return flag;
    }

    /**
     * Takes the MCC from the network the device is registered on, not from the SIM, so it changes
     * while roaming. The network operator string is the MCC followed by the MNC, and its first
     * three characters are returned. Returns null when there is no TelephonyManager or when the
     * string is null or shorter than three characters.
     */
    @Nullable
    private static String getMcc(@NonNull Context context) {
        DebugLog.debugLog(TAG,"start - getMcc(Context)");
        String mcc = null;
        final TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null) {
            DebugLog.warningLog(TAG, "TelephonyManager is null.");

            DebugLog.debugLog(TAG, "end1 - getMcc(Context)");
            return mcc;
        } else {
            final String networkOperator = telephonyManager.getNetworkOperator();
            if(networkOperator == null) {
                DebugLog.warningLog(TAG, "NetworkOperator is null. MCC is null");
                mcc = null;
            } else {
                mcc = networkOperator.length() < 3 ? null: networkOperator.substring(0, 3);
            }
        }
        DebugLog.debugLog(TAG, "end - getMcc(Context)");
        return mcc;
    }

    /**
     * Reads versionName for any installed package. Returns null when there is no PackageManager,
     * when the package is not installed (the stack trace is printed), or when the package declares
     * no version name.
     */
    static String getApplicationVersion(@NonNull Context context, @NonNull String packageName) {
        DebugLog.debugLog(TAG, "start - getApplicationVersion(Context, String)");
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        if(pm == null) {
            return null;
        } else {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        DebugLog.debugLog(TAG, "end - getApplicationVersion(Context, String)");
        return versionName;
    }

    /**
     * Sorts the registered network's MCC into three outcomes: an exact match to a DOMESTIC_NETWORK
     * code gives ROAMING_CHECK_DOMESTIC, a first digit of 0, 1 or 8 gives ROAMING_CHECK_UNKNOWN,
     * and anything else gives ROAMING_CHECK_ROAMING. For example, 441 is domestic, 001 is unknown
     * and 310 is roaming; a missing MCC also gives unknown.
     */
    static int isDomesticNetwork(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - isDomesticNetwork(Context)");
        String mcc = getMcc(context);

        if(mcc == null) return UtilConstants.ROAMING_CHECK_UNKNOWN;

        // getMcc returns either null or exactly three characters, and null was handled above, so
        // taking the first character cannot go out of range.
        final String mcc_head = mcc.substring(0,1);
        final int ret;
        if(mcc.equals(DOMESTIC_NETWORK[0]) || mcc.equals(DOMESTIC_NETWORK[1])) {
            ret = UtilConstants.ROAMING_CHECK_DOMESTIC;
        } else if (mcc_head.equals(RESERVE_NETWORK_INITIAL[0]) || mcc_head.equals(RESERVE_NETWORK_INITIAL[1]) || mcc_head.equals(RESERVE_NETWORK_INITIAL[2])){
            ret = UtilConstants.ROAMING_CHECK_UNKNOWN;
        } else {
            ret = UtilConstants.ROAMING_CHECK_ROAMING;
        }
        DebugLog.debugLog(TAG, "end - isDomesticNetwork(Context)");
        return ret;
    }

    /**
     * Builds a new random (type 4) UUID on every call, so repeated calls never return one stable
     * value.
     */
    @NonNull
    static UUID getUuid() {
        DebugLog.debugLog(TAG,"start - getUuid()");
        UUID uuid = UUID.randomUUID();
        DebugLog.debugLog(TAG,"end - getUuid()");
        return uuid;
    }

    /**
     * Reads the airplane mode setting from the table that holds it on the running API level:
     * Settings.System before API 17, Settings.Global from then on. A value of 1 means on; any
     * other value, a missing setting or a reflection failure gives false.
     */
    static boolean checkAirPlaneModeOn(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - checkAirPlaneModeOn(Context)");
        int isAirplaneEnabled = 0;
        // Below API 17 the Global settings table does not exist, so the System copy of the setting
        // is read.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT) {
            try {
                isAirplaneEnabled = Settings.System.getInt(
                        context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON);
            } catch (Settings.SettingNotFoundException exception) {
                DebugLog.errorLog(TAG, "SettingNotFoundException", exception);
                DebugLog.debugLog(TAG, "end1 - checkAirPlaneModeOn(Context)");
                return false;
            }
            DebugLog.debugLog(TAG, "end2 - checkAirPlaneModeOn(Context)");
            return (isAirplaneEnabled == 1) ? true : false;
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            // From P the Global table is called directly. Between API 17 and P the same getInt is
            // looked up by reflection, and each reflection failure returns false.
            if (UtilCommon.isAtLeastP()) {
                try {
                    isAirplaneEnabled = android.provider.Settings.Global.getInt(
                            contentResolver,
                            Settings.Global.AIRPLANE_MODE_ON);
                } catch (Settings.SettingNotFoundException exception) {
                    DebugLog.errorLog(TAG, "SettingNotFoundException", exception);
                    DebugLog.debugLog(TAG, "end1 - checkAirPlaneModeOn(Context)");
                    return false;
                }
            } else {
                try {
                    Class<?> global = Class.forName("android.provider.Settings$Global");
                    Method method = global.getMethod("getInt", new Class[]{ContentResolver.class, String.class});
                    // The first invoke argument is null because getInt is static; the boxed
                    // Integer result is unboxed into the int.
                    isAirplaneEnabled = (Integer) method.invoke(null, new Object[]{contentResolver, Settings.Global.AIRPLANE_MODE_ON});
                } catch (ClassNotFoundException exception) {
                    DebugLog.errorLog(TAG, "ClassNotFoundException", exception);
                    DebugLog.debugLog(TAG, "end3 - checkAirPlaneModeOn(Context)");
                    return false;
                } catch (NoClassDefFoundError exception) {
                    DebugLog.errorLog(TAG, "NoClassDefFoundError", exception);
                    DebugLog.debugLog(TAG, "end4 - checkAirPlaneModeOn(Context)");
                    return false;
                } catch (NoSuchMethodException exception) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException1", exception);
                    DebugLog.debugLog(TAG, "end5 - checkAirPlaneModeOn(Context)");
                    return false;
                } catch (IllegalArgumentException exception) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
                    DebugLog.debugLog(TAG, "end6 - checkAirPlaneModeOn(Context)");
                    return false;
                } catch (IllegalAccessException exception) {
                    DebugLog.errorLog(TAG, "IllegalAccessException", exception);
                    DebugLog.debugLog(TAG, "end7 - checkAirPlaneModeOn(Context)");
                    return false;
                } catch (InvocationTargetException exception) {
                    DebugLog.errorLog(TAG, "InvocationTargetException", exception);
                    DebugLog.debugLog(TAG, "end8 - checkAirPlaneModeOn(Context)");
                    return false;
                }
            }
            DebugLog.debugLog(TAG, "end - checkAirPlaneModeOn(Context)");
            return (isAirplaneEnabled == 1) ? true : false;
        }
    }

    /**
     * Passes the listener and event mask straight to TelephonyManager.listen, so calling it again
     * with LISTEN_NONE detaches the listener. Without a TelephonyManager nothing is registered and
     * the owning service is stopped.
     */
    static void registerPhoneStateListener(@NonNull Context context, @NonNull PhoneStateListener phoneStateListener, int event) {
        DebugLog.debugLog(TAG, "start - registerPhoneStateListener(PhoneStateListener, int)");
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - registerPhoneStateListener(Context, PhoneStateListener, int)");
            return;
        }

        tm.listen(phoneStateListener, event);

        DebugLog.debugLog(TAG, "end - registerPhoneStateListener(Context, PhoneStateListener, int)");
    }

    /**
     * Reports whether the named location provider, such as LocationManager.GPS_PROVIDER, is
     * enabled. A missing LocationManager stops the service and returns false.
     */
    static boolean isProviderEnabled(@NonNull Context context, @NonNull String provider) {
        DebugLog.debugLog(TAG, "start - isProviderEnabled(Context, String)");
        boolean flag= false;
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - isProviderEnabled(Context, String)");
            return flag;
        }
        flag = locationManager.isProviderEnabled(provider);
        DebugLog.debugLog(TAG, "end - isProviderEnabled(Context, String)");
        return flag;
    }

    /**
     * Reports the older developer-option mock location switch, read only below M; from M on the
     * method always returns false. A missing setting leaves the value at 0 and also gives false.
     */
    static boolean getMockLocationSetting(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - getMockLocationSetting(Context)");
        int isAllowMock = 0;

        if(!UtilCommon.isAtLeastM()) {
            try {
                isAllowMock = Settings.Secure.getInt(context.getContentResolver(), "mock_location");
            } catch (Settings.SettingNotFoundException exception) {
                DebugLog.errorLog(TAG, "InvocationTargetException");

                DebugLog.debugLog(TAG, "end1 - getMockLocationSetting(Context)");
            }
            if(isAllowMock == 1) {
                DebugLog.debugLog(TAG, "end1 - getMockLocationSetting(Context)");
                return true;
            }
        }

        DebugLog.debugLog(TAG, "end - getMockLocationSetting(Context)");
        return false;
    }

    /**
     * Returns an int with three states so the caller can tell failure apart: 1 for interactive, 0
     * for not interactive, and -1 when the reflective lookup fails. On P and later isInteractive
     * is called directly; earlier the same method is reached by reflection.
     */
    private static int getIsInteractive(@NonNull PowerManager powerManager) {
        DebugLog.debugLog(TAG, "start - getIsInteractive(PowerManager)");
        int isInteractive = 0;
        if(UtilCommon.isAtLeastP()) {
            isInteractive = powerManager.isInteractive() ? 1 : 0;
        } else {
            try {
                isInteractive = ((Boolean)powerManager.getClass().getMethod("isInteractive").invoke(powerManager)).booleanValue() ? 1 : 0;
            } catch (NoSuchMethodException exception) {
                DebugLog.errorLog(TAG, "NoSuchMethodException", exception);
                DebugLog.debugLog(TAG, "end1 - getIsInteractive(PowerManager)");
                return -1;
            } catch (IllegalArgumentException exception) {
                DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
                DebugLog.debugLog(TAG, "end2 - getIsInteractive(PowerManager)");
                return -1;
            } catch (IllegalAccessException exception) {
                DebugLog.errorLog(TAG, "IllegalAccessException", exception);
                DebugLog.debugLog(TAG, "end3 - getIsInteractive(PowerManager)");
                return -1;
            } catch (InvocationTargetException exception) {
                DebugLog.errorLog(TAG, "InvocationTargetException", exception);
                DebugLog.debugLog(TAG, "end4 - getIsInteractive(PowerManager)");
                return -1;
            }
        }
        DebugLog.debugLog(TAG, "end - getIsInteractive(PowerManager)");
        return isInteractive;
    }

    /**
     * Formats epoch milliseconds as a 17-digit stamp yyyyMMddHHmmssSSS in the default time zone,
     * the layout that getStringTime parses back. A new SimpleDateFormat is built on every call, so
     * no instance of that non-thread-safe class is shared between threads.
     */
    @NonNull
    static String getDateTime(long time) {
        DebugLog.debugLog(TAG, "start - getDateTime(long)");
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);

        final String retTime = sdf.format(date);
        DebugLog.debugLog(TAG, "end - getDateTime(long) ret=" + retTime);
        return retTime;
    }

    /**
     *
     * @param time long
     * @return String "yyyy-MM-dd HH:mm:ss.SSS"
     */
    @NonNull
    static String getDateTime2(long time) {
        // Formats the same instant as getDateTime but with date and time separators, giving a
        // 23-character readable form in the default time zone; it writes no debug log.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.JAPAN);

        return sdf.format(date);
    }

    /**
     * Does the reverse of getDateTime: parses a yyyyMMddHHmmssSSS stamp in the default time zone
     * into epoch milliseconds. Shorter input is first padded on the right with zeros to 17
     * characters, so an 8-character year-month-day string gets 9 zeros and parses as midnight of
     * that day. A parse failure returns 0.
     */
    static long getStringTime(@NonNull String sBackgroundTime) {
        DebugLog.debugLog(TAG, "start - getStringTime(String)");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
        long retTime = 0;
        try {
            // Strings of 17 or more characters go to the parser unchanged;
            // DateFormat.parse(String) may stop before the end of the text, so trailing characters
            // do not by themselves cause an error.
            if (17 <= sBackgroundTime.length()) {
                Date date = sdf.parse(sBackgroundTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                retTime = calendar.getTimeInMillis();
            } else {
                int timeDigitsLength = 17 - sBackgroundTime.length();
                StringBuilder stringBuilder = new StringBuilder(sBackgroundTime);
                for (int i = 0; i < timeDigitsLength; ++i) {
                    stringBuilder.append("0");
                }

                Date date = sdf.parse(stringBuilder.toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                retTime = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            retTime = 0;
        }
        DebugLog.debugLog(TAG, "end1 - getStringTime(String) retTime = " + retTime);
        return retTime;
    }

    /**
     * Stops ServiceStateManagement through an explicit Intent. registerPhoneStateListener,
     * isProviderEnabled and addSensorManagerListener call it when a system manager they need is
     * unavailable.
     */
    private static void stopService(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - stopService(Context)");
        Intent stopIntent = new Intent(context, ServiceStateManagement.class);
        context.stopService(stopIntent);
        DebugLog.debugLog(TAG, "end1 - stopService(Context)");
    }

    /**
     * Registers the listener for the default pressure sensor at SensorRate, which is passed
     * straight to registerListener as its sampling value. Returns whether such a sensor exists. A
     * null SensorManager stops the service and returns false.
     */
    static boolean addSensorManagerListener(@NonNull Context context, @Nullable SensorManager sensorManager, @NonNull SensorEventListener listener, int SensorRate) {
        DebugLog.debugLog(TAG, "start - addSensorManagerListener(Context, SensorEventListener)");
        boolean ret = false;
        if(sensorManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - addSensorManagerListener(Context, SensorEventListener)");
            return false;
        } else {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(listener, sensor, SensorRate);
            // The result depends only on whether a pressure sensor exists, not on the boolean that
            // registerListener returns.
            ret = sensor != null ? true : false;
        }

        DebugLog.debugLog(TAG, "end - addSensorManagerListener(Context, SensorEventListener)");
        return ret;
    }

    /**
     * Returns true when Build.MODEL starts or ends with the two letters SH, so a name with those
     * letters at either end matches; a null model returns false.
     */
    static boolean isIntentDisableModel() {
        DebugLog.debugLog(TAG, "start - isIntentDisableModel()");
        String model = android.os.Build.MODEL;
        DebugLog.debugLog(TAG, "isIntentDisableModel model:" + model);
        if (model == null) {
            DebugLog.debugLog(TAG, "end1 - isIntentDisableModel() return false");
            return false;
        }

        if (model.startsWith("SH") || model.endsWith("SH")) {
            DebugLog.debugLog(TAG, "end - isIntentDisableModel() return true");
            return true;
        } else {
            DebugLog.debugLog(TAG, "end2 - isIntentDisableModel() return false");
            return false;
        }
    }

    /**
     * Checks whether the screen is interactive by one of three paths: with no PowerManager the
     * result is false; below Lollipop the older isScreenOn is used; from Lollipop on
     * getIsInteractive is asked, and its -1 failure value is reported as false.
     */
    static boolean isInteractive(Context context) {
        DebugLog.debugLog(TAG, "start - isInteractive()");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean ret = false;
        if(powerManager != null) {
            if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                ret = powerManager.isScreenOn();
            } else {
                int isInteractive = getIsInteractive(powerManager);
                if (isInteractive == -1)
                    DebugLog.debugLog(TAG, "end1 isInteractive() refrection error -PowerManager");
                else
                    ret = isInteractive == 1 ? true : false;
            }
        }

        DebugLog.debugLog(TAG, "end - isInteractive()");
        return ret;
    }

    /**
     * Reports whether the app counts as idle for App Standby, which exists from M. On M through O
     * the answer is UsageStatsManager.isAppInactive alone. On P and later that answer is kept only
     * when the standby bucket is RARE or more restricted: an inactive app in the FREQUENT bucket
     * (30) gives false, while one in RARE (40) gives true.
     */
    static boolean isAppStandby(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - isAppStandby(Context context)");
        boolean ret = false;

        if(!UtilCommon.isAtLeastM()) {
            DebugLog.debugLog(TAG, "end api level samll - isAppStandby(Context context)");
            return ret;
        }

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        if(usageStatsManager != null) {
            ret = usageStatsManager.isAppInactive(context.getPackageName());

            if(UtilCommon.isAtLeastP()) {
                int status = getAppStandbyBucket(context);
                DebugLog.debugLog(TAG, "getAppStandbyBucket() = " + status);

                // A bucket of -1, which getAppStandbyBucket returns when the lookup fails, is also
                // below RARE, so a failed lookup never reports standby.
                if (status < UsageStatsManager.STANDBY_BUCKET_RARE) {
                    ret = false;
                }
            }
        }

        DebugLog.debugLog(TAG, "end - isAppStandby(Context context) ret = " + ret);
        return ret;
    }

    /**
     * Returns this app's App Standby bucket from UsageStatsManager through reflection. The result
     * is -1 below P, when there is no UsageStatsManager, or on any reflection failure; the catch
     * blocks do not return, so the -1 default comes out at the end.
     */
    private static int getAppStandbyBucket(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - getAppStandbyBucket(Context context)");
        int ret = -1;

        if(UtilCommon.isAtLeastP()) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if(usageStatsManager != null) {
                try {
                    ret = ((Integer) usageStatsManager.getClass().getMethod("getAppStandbyBucket").invoke(usageStatsManager));
                } catch (NoSuchMethodException exception) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException", exception);
                    DebugLog.debugLog(TAG, "end1 - isAppStandby(Context)");
                } catch (IllegalArgumentException exception) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
                    DebugLog.debugLog(TAG, "end2 - isAppStandby(Context)");
                } catch (IllegalAccessException exception) {
                    DebugLog.errorLog(TAG, "IllegalAccessException", exception);
                    DebugLog.debugLog(TAG, "end3 - isAppStandby(Context)");
                } catch (InvocationTargetException exception) {
                    DebugLog.errorLog(TAG, "InvocationTargetException", exception);
                    DebugLog.debugLog(TAG, "end4 - isAppStandby(Context)");
                }
            }
        }

        DebugLog.debugLog(TAG, "end - getAppStandbyBucket(Context context)");
        return ret;
    }

    /**
     * Reports whether the device is in Doze (device idle mode), which exists from M; below M the
     * result is false. On P and later isDeviceIdleMode is called directly, and between M and P it
     * is reached by reflection. A reflection failure or a missing PowerManager gives false.
     */
    static boolean isDozeMode(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - isDozeMode(Context context)");
        boolean ret = false;

        if(!UtilCommon.isAtLeastM()) {
            DebugLog.debugLog(TAG, "end api level samll - isDozeMode(Context context)");
            return ret;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if(powerManager != null) {
            if (UtilCommon.isAtLeastP()) {
                ret = powerManager.isDeviceIdleMode();
            } else {
                try {
                    ret = ((Boolean) powerManager.getClass().getMethod("isDeviceIdleMode").invoke(powerManager)).booleanValue();
                } catch (NoSuchMethodException exception) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException", exception);
                    DebugLog.debugLog(TAG, "end1 - isDozeMode(Context)");
                    return false;
                } catch (IllegalArgumentException exception) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
                    DebugLog.debugLog(TAG, "end2 - isDozeMode(Context)");
                    return false;
                } catch (IllegalAccessException exception) {
                    DebugLog.errorLog(TAG, "IllegalAccessException", exception);
                    DebugLog.debugLog(TAG, "end3 - isDozeMode(Context)");
                    return false;
                } catch (InvocationTargetException exception) {
                    DebugLog.errorLog(TAG, "InvocationTargetException", exception);
                    DebugLog.debugLog(TAG, "end4 - isDozeMode(Context)");
                    return false;
                }
            }
        }

        DebugLog.debugLog(TAG, "end - isDozeMode(Context context) ret = " + ret);
        return ret;
    }

    /**
     * Reports whether Data Saver limits this app's background data. Below N, or without a
     * ConnectivityManager, the result is false. On P and later getRestrictBackgroundStatus is
     * called directly, and on N through O it is called by reflection; a reflection failure returns
     * false.
     */
    static boolean isRestrictBackgroundStatus(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - isRestrictBackgroundStatus(Context context)");
        boolean ret = false;

        if(!UtilCommon.isAtLeastN()) {
            DebugLog.debugLog(TAG, "end - API level is small - isRestrictBackgroundStatus(Context context)");
            return ret;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            int status = -1;
            if (UtilCommon.isAtLeastP()) {
                status = connectivityManager.getRestrictBackgroundStatus();
            } else {
                try {
                    status = (int) connectivityManager.getClass().getMethod("getRestrictBackgroundStatus").invoke(connectivityManager);
                } catch (NoSuchMethodException exception) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException", exception);
                    DebugLog.debugLog(TAG, "end1 - isRestrictBackgroundStatus(Context)");
                    return false;
                } catch (IllegalArgumentException exception) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
                    DebugLog.debugLog(TAG, "end2 - isRestrictBackgroundStatus(Context)");
                    return false;
                } catch (IllegalAccessException exception) {
                    DebugLog.errorLog(TAG, "IllegalAccessException", exception);
                    DebugLog.debugLog(TAG, "end3 - isRestrictBackgroundStatus(Context)");
                    return false;
                } catch (InvocationTargetException exception) {
                    DebugLog.errorLog(TAG, "InvocationTargetException", exception);
                    DebugLog.debugLog(TAG, "end4 - isRestrictBackgroundStatus(Context)");
                    return false;
                }
            }

            DebugLog.debugLog(TAG, "getRestrictBackgroundStatus = " + status);
            // Only DISABLED (1) and WHITELISTED (2) mean unrestricted; ENABLED (3) or any other
            // value gives true.
            if (status != RESTRICT_BACKGROUND_STATUS_DISABLED &&
                    status != RESTRICT_BACKGROUND_STATUS_WHITELISTED) {
                ret = true;
            }
        }

        DebugLog.debugLog(TAG, "end - isRestrictBackgroundStatus(Context context)");
        return ret;
    }

    /**
     * Checks for any pressure sensor at all, using the full sensor list rather than the single
     * default sensor that addSensorManagerListener registers. Without a SensorManager the result
     * is false.
     */
    static boolean isPressureSensorSupport(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - isRestrictBackgroundStatus(Context context)");
        SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        boolean isSupport = false;
        if(sensorManager != null) {
            isSupport = !(sensorManager.getSensorList(Sensor.TYPE_PRESSURE).isEmpty());
        }
        return isSupport;
    }

    /**
     * Returns true when READ_PHONE_STATE is requested in this app's manifest; checkUsedPermission
     * checks requested permissions, not granted ones.
     */
    static boolean checkPhonePermission(Context context) {
        DebugLog.debugLog(TAG, "start - checkPhonePermission(Context)");
        boolean ret = checkUsedPermission(context, "android.permission.READ_PHONE_STATE");
        DebugLog.debugLog(TAG, "end - checkPhonePermission(Context) ret = " + ret);
        return ret;
    }

    /**
     * Searches the permissions the app requests in its manifest for an exact name match; this says
     * nothing about whether a runtime permission has been granted. Any exception gives false,
     * including the NullPointerException raised when the package requests no permissions and
     * requestedPermissions is null.
     */
    static boolean checkUsedPermission(Context context, String checkPermission) {
        DebugLog.debugLog(TAG, "start - checkUsedPermission(Context,String) checkPermission = " + checkPermission);
        boolean ret = false;
        try {
            String pkgName = context.getPackageName();
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            for(String permission : packageInfo.requestedPermissions) {
                if(permission.equals(checkPermission)) {
                    DebugLog.debugLog(TAG, pkgName + " has " + checkPermission + " permission.");
                    ret = true;
                }
            }
        } catch (Exception e) {
            DebugLog.errorLog(TAG, "Exception", e);
        }
        DebugLog.debugLog(TAG, "end - checkUsedPermission(Context,String) ret = " + ret);
        return ret;
    }

    /**
     * Asks for passive location updates, so the app receives location fixes that other apps
     * request without starting a provider itself. Each fix is broadcast to UtilModel's receiver
     * Intent with the passive_location action, and a minimum time and distance of 0 deliver every
     * fix. A missing permission or provider is caught and only logged.
     */
    static void startPassiveLocation(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - startPassiveLocation(Context)");

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (null != locationManager){
                Intent intent = UtilModel.getReceiverIntent(context);
                intent.setAction("com.android.alog.passive_location");
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                // PendingIntent, and LocationManager replaces an earlier request made with the
                // same PendingIntent instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, pendingIntent);
            }
        } catch (SecurityException e) {
            DebugLog.debugLog(TAG, e.getMessage());
        } catch (IllegalArgumentException e){
            DebugLog.debugLog(TAG, e.getMessage());
        }
        DebugLog.debugLog(TAG, "end - startPassiveLocation(Context)");
    }

    /**
     * Removes the registration made by startPassiveLocation. It rebuilds an equal PendingIntent
     * (same receiver Intent, same action, request code 0), because removeUpdates only matches the
     * original request through such an equal PendingIntent.
     */
    static void stopPassiveLocation(@NonNull Context context) {
        DebugLog.debugLog(TAG, "start - stopPassiveLocation(Context)");
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (null != locationManager){
                Intent intent = UtilModel.getReceiverIntent(context);
                intent.setAction("com.android.alog.passive_location");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                locationManager.removeUpdates(pendingIntent);
            }
        } catch (SecurityException e) {
            DebugLog.debugLog(TAG, e.getMessage());
        } catch (IllegalArgumentException e) {
            DebugLog.debugLog(TAG, e.getMessage());
        }

        DebugLog.debugLog(TAG, "end - stopPassiveLocation(Context)");
    }

    /**
     * AndroidManifest.xmlに必要なServiceやReceiverの定義がされているかをチェック
     * @param context
     * @return true: 問題なし false: 問題あり
     */
    static boolean checkAlogManifest(@NonNull Context context) {
        // Checks that the host app's manifest declares every service, receiver, provider and
        // permission listed in UtilModel's maps, but only when the app's meta-data sets
        // alog_manifest_check to true; otherwise the check is skipped and true is returned. Each
        // category is read with its own getPackageInfo call. Each declared name found in a map
        // marks that entry true, and any entry still false logs its name and makes the result
        // false. An empty package name, a missing PackageManager, a missing package or a
        // NullPointerException gives false.
        DebugLog.infoLog(TAG, "start - checkAlogManifest(Context)");
        boolean ret = false;
        try {
            String checkPackageName = context.getPackageName();
            if(TextUtils.isEmpty(checkPackageName)) {
                DebugLog.infoLog(TAG, "end - package name error - checkAlogManifest(Context) ret = false");
                return false;
            }

            PackageManager packageManager = context.getPackageManager();

            if(packageManager == null) {
                DebugLog.infoLog(TAG, "end - getPackageManager() error - checkAlogManifest(Context) ret = false");
                return false;
            }

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(checkPackageName, PackageManager.GET_META_DATA);
            if(applicationInfo != null && applicationInfo.metaData != null) {
                ret = applicationInfo.metaData.getBoolean("alog_manifest_check", false);
            }
            // ret doubles as the opt-in flag: when the check goes ahead it is already true, so the
            // later steps can only clear it.
            if(!ret) {
                DebugLog.infoLog(TAG, "end - release lib check skip - checkAlogManifest(Context) ret = true");
                return true;
            }

            // 指定サービスマニフェスト登録判定
            HashMap<String, Boolean> serviceHashMap = UtilModel.getServiceHashMap();
            HashMap<String, Boolean> receiverHashMap = UtilModel.getReceiverHashMap();
            HashMap<String, Boolean> providerHashMap = UtilModel.getProviderHashMap();
            HashMap<String, Boolean> permissionHashMap = UtilModel.getPermissionHashMap();
            PackageInfo packageInfo = packageManager.getPackageInfo(checkPackageName, PackageManager.GET_SERVICES);
            DebugLog.debugLog(TAG, "--- GET_SERVICES ---");
            if(packageInfo!=null && packageInfo.services != null) {
                for (ServiceInfo serviceInfo : packageInfo.services) {
                    DebugLog.debugLog(TAG, "name = " + serviceInfo.name);
                    // Names are matched exactly, so each map key must equal the fully qualified
                    // class name that ServiceInfo.name holds.
                    for (Map.Entry<String, Boolean> entry : serviceHashMap.entrySet()) {
                        if (entry.getKey().equals(serviceInfo.name)){
                            entry.setValue(true);
                        }
                    }
                }
            }
            // An entry stays false when no declared component matched it. Every missing name is
            // logged, rather than the loop stopping at the first one.
            for (Map.Entry<String, Boolean> entry : serviceHashMap.entrySet()) {
                if (!entry.getValue()){
                    DebugLog.infoLog(TAG, entry.getKey() + "がマニフェストに定義されていません。");
                    ret = false;
                }
            }

            // 指定レシーバーマニフェスト登録判定
            PackageInfo packageReceiverInfo = packageManager.getPackageInfo(checkPackageName, PackageManager.GET_RECEIVERS);
            DebugLog.debugLog(TAG, "--- GET_RECEIVERS ---");
            if(packageReceiverInfo != null && packageReceiverInfo.receivers != null) {
                for(ActivityInfo activityInfo : packageReceiverInfo.receivers) {
                    DebugLog.debugLog(TAG, "name = " + activityInfo.name);
                    for (Map.Entry<String, Boolean> entry : receiverHashMap.entrySet()) {
                        if (entry.getKey().equals(activityInfo.name)){
                            entry.setValue(true);
                        }
                    }
                }
            }
            for (Map.Entry<String, Boolean> entry : receiverHashMap.entrySet()) {
                if (!entry.getValue()){
                    DebugLog.infoLog(TAG, entry.getKey() + "がマニフェストに定義されていません。");
                    ret = false;
                }
            }

            // 指定プロバイダーマニフェスト登録判定
            PackageInfo packageProviderInfo = packageManager.getPackageInfo(checkPackageName, PackageManager.GET_PROVIDERS);
            DebugLog.debugLog(TAG, "--- GET_PROVIDERS ---");
            if(packageProviderInfo != null && packageProviderInfo.providers != null) {
                for(ProviderInfo providerInfo : packageProviderInfo.providers) {
                    DebugLog.debugLog(TAG, "name = " + providerInfo.name);
                    for (Map.Entry<String, Boolean> entry : providerHashMap.entrySet()) {
                        if (entry.getKey().equals(providerInfo.name)){
                            entry.setValue(true);
                        }
                    }
                }
            }
            for (Map.Entry<String, Boolean> entry : providerHashMap.entrySet()) {
                if (!entry.getValue()){
                    DebugLog.infoLog(TAG, entry.getKey() + "がマニフェストに定義されていません。");
                    ret = false;
                }
            }

            // 指定パーミッションマニフェスト登録判定
            PackageInfo packagePermissionInfo = packageManager.getPackageInfo(checkPackageName, PackageManager.GET_PERMISSIONS);
            DebugLog.debugLog(TAG, "--- GET_PERMISSIONS ---");
            if(packagePermissionInfo != null && packagePermissionInfo.requestedPermissions != null) {
                for(String permissionInfo : packagePermissionInfo.requestedPermissions) {
                    DebugLog.debugLog(TAG, "name = " + permissionInfo);
                    for (Map.Entry<String, Boolean> entry : permissionHashMap.entrySet()) {
                        if (entry.getKey().equals(permissionInfo)){
                            entry.setValue(true);
                        }
                    }
                }
            }
            for (Map.Entry<String, Boolean> entry : permissionHashMap.entrySet()) {
                if (!entry.getValue()){
                    DebugLog.infoLog(TAG, entry.getKey() + "がマニフェストに定義されていません。");
                    ret = false;
                }
            }

        } catch (NullPointerException e) {
            DebugLog.exceptionInformation(TAG, e);
            ret = false;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.exceptionInformation(TAG, e);
            ret = false;
        }

        DebugLog.infoLog(TAG, "end - checkAlogManifest(Context) ret = " + ret);
        return ret;
    }

    /**
     *
     * @param context
     * Context
     * @return Used memory rate
     */
    static int getMemoryUsed(@Nullable Context context) {
        // Returns the system-wide share of RAM in use as a whole percentage, computed as 1 minus
        // availMem/totalMem and truncated. For example, totalMem 4000 and availMem 1000 give 0.75,
        // returned as 75. A null Context, a missing ActivityManager, a total of 0 or -1, an
        // availMem of -1, or a RuntimeException leaves the result at -1.
        DebugLog.debugLog(TAG, "start - getMemoryUsed(Context)");
        int retMemoryUsed = -1;
        if(context == null) {
            DebugLog.debugLog(TAG, "end - Context null - getMemoryUsed(Context)");
            return retMemoryUsed;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                DebugLog.debugLog(TAG, "MemoryInfo.totalMem :" + memoryInfo.totalMem);
                DebugLog.debugLog(TAG, "MemoryInfo.availMem :" + memoryInfo.availMem);

                if (memoryInfo.totalMem != -1 && memoryInfo.availMem != -1 && memoryInfo.totalMem != 0) {
                    float retUsedRate = 1.0f - ((float) memoryInfo.availMem / (float) memoryInfo.totalMem);
                    retMemoryUsed = (int) (retUsedRate * 100);
                    DebugLog.debugLog(TAG, "Memory Used :" + retMemoryUsed);
                }
            }
        } catch(RuntimeException e) {
            DebugLog.debugLog(TAG, "end - RuntimeException - getMemoryUsed(Context)");
        }

        DebugLog.debugLog(TAG, "end - getMemoryUsed(Context) Memory Used :" + retMemoryUsed);
        return retMemoryUsed;
    }

    /**
     * Takes a snapshot of cumulative CPU counters, which getEndCpuUsed later compares against; it
     * does so only below O, and from O on it returns null. It reads the first line of /proc/stat,
     * where the aggregate line lists user, nice, system and idle time after the cpu label. used is
     * the sum of the first three numbers and total the sum of all four. If the file cannot be read
     * or fewer than four numbers parse, both stay 0.
     */
    static CpuInfo getCpuUsed() {
        DebugLog.debugLog(TAG, "start - getCpuUsed()");
        CpuInfo cpuInfo = null;

        if(!UtilCommon.isAtLeastO()) {
            cpuInfo = new CpuInfo();
            cpuInfo.used = 0;
            cpuInfo.total = 0;

            // CPU使用率
            final String fName = "/proc/stat";
            String cpu_data = readFile(fName);

            if(cpu_data != null) {
                try {
                    // Splitting on single spaces turns the cpu label and the double space after it
                    // into non-numeric tokens. These fail parseInt and are dropped by the silent
                    // NumberFormatException handler, so the list starts with the user count.
                    String[] cpu_datas = cpu_data.split(" ");
                    List<Integer> cpu_list = new ArrayList<>();
                    for (String cpu_itr : cpu_datas) {
                        try {
                            cpu_list.add(Integer.parseInt(cpu_itr));
                        } catch (UnsupportedOperationException e) {
                            DebugLog.debugLog(TAG, " - UnsupportedOperationException - getCpuUsed()");
                        } catch (ClassCastException e) {
                            DebugLog.debugLog(TAG, " - ClassCastException - getCpuUsed()");
                        } catch (NullPointerException e) {
                            DebugLog.debugLog(TAG, " - NullPointerException - getCpuUsed()");
                        } catch (NumberFormatException e) {
                        } catch (IllegalArgumentException e) {
                            DebugLog.debugLog(TAG, " - IllegalArgumentException - getCpuUsed()");
                        }
                    }
                    // Example: counts of 100, 20, 80 and 800 give used 200 and total 1000.
                    if (cpu_list.size() >= 4) {
                        int cpuUsed = cpu_list.get(0) + cpu_list.get(1) + cpu_list.get(2);
                        int cpuTotal = cpu_list.get(0) + cpu_list.get(1) + cpu_list.get(2) + cpu_list.get(3);
                        cpuInfo.used = cpuUsed;
                        cpuInfo.total = cpuTotal;
                        DebugLog.debugLog(TAG, "cpuUsed: " + cpuUsed);
                        DebugLog.debugLog(TAG, "cpuUsed: " + cpuTotal);
                    }
                } catch (PatternSyntaxException e) {
                    DebugLog.debugLog(TAG, " - PatternSyntaxException - getCpuUsed()");
                } catch (IndexOutOfBoundsException e) {
                    DebugLog.debugLog(TAG, " - IndexOutOfBoundsException - getCpuUsed()");
                }
            }
        }
        DebugLog.debugLog(TAG, "end - getCpuUsed()");
        return cpuInfo;
    }

    /**
     * Finishes a CPU-load measurement begun with getCpuUsed and returns a whole percentage, or -1
     * when none can be computed. Below O it takes a new snapshot and divides the growth in used
     * time by the growth in total time since the start values. On O and later the start values are
     * ignored, and the result is the sum of current core frequencies divided by the sum of maximum
     * core frequencies.
     */
    static int getEndCpuUsed(int startCpuUsed, int startCpuTotal) {
        DebugLog.debugLog(TAG, "start - getEndCpuUsed(int,int)");
        int end_cpuUsed = -1;    // CPU使用率

        if(UtilCommon.isAtLeastO()) {
            // O以降は周波数使用率で代わりに計算
            int maxAllCpuFreq = 0;
            int scalingAllCpuFreq = 0;

            // Accepts directory entries named cpu followed only by digits, such as cpu0 or cpu7;
            // an entry like cpufreq fails because matches needs the whole name to fit the pattern.
            FilenameFilter cpufilef = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean ret = false;
                    try {
                        ret = name.matches("cpu[0-9]*");
                    } catch (PatternSyntaxException e) {
                        DebugLog.debugLog(TAG, " - PatternSyntaxException - accept(File,String)");
                    }
                    return ret;
                }
            };
            try {
                File cpudir = new File("/sys/devices/system/cpu/");
                File[] listfiles = cpudir.listFiles(cpufilef);
                if (listfiles != null){
                    int length = listfiles.length;
                    for (int i = 0; i < length; i++) {
                        final String cpuPath = "/sys/devices/system/cpu/" + listfiles[i].getName();
                        // A core whose frequency files cannot be read or parsed adds 0 to both
                        // sums, through readLineFile.
                        int cpuMaxFreq = readLineFile(cpuPath + "/cpufreq/cpuinfo_max_freq");
                        int cpuScalingFreq = readLineFile(cpuPath + "/cpufreq/scaling_cur_freq");
                        DebugLog.debugLog(TAG, listfiles[i].getName() + "={cpuScalingFreq=" + cpuScalingFreq + ",cpuMaxFreq=" + cpuMaxFreq + "}");
                        scalingAllCpuFreq += cpuScalingFreq;
                        maxAllCpuFreq += cpuMaxFreq;
                    }
                    if (maxAllCpuFreq != 0) {
                        // Example: two cores at 1000000 and 500000 out of a maximum of 2000000
                        // each give 1500000 / 4000000 = 0.375, returned as 37.
                        end_cpuUsed = (int) ((float) scalingAllCpuFreq / (float) maxAllCpuFreq * 100);
                    }
                }
            } catch (NullPointerException e) {
                DebugLog.debugLog(TAG, " - NullPointerException - getEndCpuUsed(int,int)");
            } catch (SecurityException e) {
                DebugLog.debugLog(TAG, " - SecurityException - getEndCpuUsed(int,int)");
            }
        } else {
            CpuInfo cpuInfo = getCpuUsed();

            if(cpuInfo != null) {
                if (cpuInfo.used != 0 && cpuInfo.total != 0) {
                    DebugLog.debugLog(TAG, "startCpuUsed: " + startCpuUsed);
                    DebugLog.debugLog(TAG, "startCpuTotal: " + startCpuTotal);
                    DebugLog.debugLog(TAG, "endCpuUsed: " + cpuInfo.used);
                    DebugLog.debugLog(TAG, "endCpuTotal: " + cpuInfo.total);

                    // Example: start used 1000 and total 4000, end used 1300 and total 5000 give
                    // 300 / 1000 = 0.3, returned as 30. An unchanged total would divide by zero,
                    // so the result stays -1.
                    int diff = cpuInfo.total - startCpuTotal;
                    if (diff != 0) {
                        end_cpuUsed = ((int) ((float) (cpuInfo.used - startCpuUsed) / (float) (cpuInfo.total - startCpuTotal) * 100));
                    }
                }
            }
        }
        DebugLog.debugLog(TAG, "end - getEndCpuUsed(int,int) cpuUsed = " + end_cpuUsed);
        return end_cpuUsed;
    }

    /**
     * Returns only the first line of the file, decoded as UTF-8. Returns null when the path is
     * empty, when the file does not exist, or when opening or reading fails. Once the reader
     * exists it is closed in finally on every path.
     */
    @Nullable
    private static String readFile(String fName) {
        if(TextUtils.isEmpty(fName)) {
            DebugLog.debugLog(TAG, "end - path null or empty - readFile(String)");
            return null;
        }
        File file = new File(fName);
        if(!file.exists()) {
            DebugLog.debugLog(TAG, "end - path not exists - readFile(String)");
            return null;
        }

        BufferedReader fReader = null;
        String contents = null;
        try {
            fReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"), 1024);
            contents = fReader.readLine();
        } catch (FileNotFoundException e) {
            DebugLog.debugLog(TAG, "end - FileNotFoundException - readFile(String)");
        } catch (IllegalArgumentException e) {
            DebugLog.debugLog(TAG, "end - IllegalArgumentException - readFile(String)");
        } catch (NullPointerException e) {
            DebugLog.debugLog(TAG, "end - NullPointerException - readFile(String)");
        } catch (UnsupportedEncodingException e) {
            DebugLog.debugLog(TAG, "end - UnsupportedEncodingException - readFile(String)");
        } catch (SecurityException e) {
            DebugLog.debugLog(TAG, "end - SecurityException - readFile(String)");
        } catch (IOException e) {
            DebugLog.debugLog(TAG, "end - IOException - readFile(String)");
        } finally {
            if (fReader != null) {
                try {
                    fReader.close();
                } catch (IOException e) {
                    DebugLog.debugLog(TAG, "end - IOException - readFile(String)");
                }
            }
        }
        return contents;
    }

    /**
     * Parses the first line of a file as an int. Returns 0 when the file is absent or unreadable
     * or when its text is not a plain integer, so such a core adds nothing to the frequency sums.
     */
    private static int readLineFile(String fName) {
        int ret = 0;
        try {
            String temp = readFile(fName);
            if(temp != null) ret = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            DebugLog.debugLog(TAG, " - NumberFormatException - readLineFile(String)");
        }
        return ret;
    }

    /**
     * Holds one /proc/stat snapshot: used is user plus nice plus system time, and total also adds
     * idle time. Both are 0 when the read or the parse failed.
     */
    static class CpuInfo {
        int used;
        int total;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast by passing a null receiver, so nothing is
     * left registered. Returns null for a null Context or when no battery broadcast is available;
     * otherwise fills in the temperature, the level as a percentage and a charging code.
     */
    static BatteryInfo getBatteryInfo(Context context) {
        DebugLog.debugLog(TAG, "start - getBatteryInfo(Context)");
        if(context == null) {
            DebugLog.debugLog(TAG, "end - context null - getBatteryInfo(Context)");
            return null;
        }
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryInfo batteryInfo = null;
        if(batteryIntent != null) {
            batteryInfo = new BatteryInfo();

            // 0:バッテリー温度を取得
            final int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MAX_VALUE);
            if(temp != Integer.MAX_VALUE) {
                DebugLog.debugLog(TAG, "EXTRA_TEMPERATURE = " + temp);
                batteryInfo.temperature = temp / 10f;
                DebugLog.debugLog(TAG, "Battery temperature = " + batteryInfo.temperature);
            } else {
                batteryInfo.temperature = Float.MAX_VALUE;
            }

            // 1:バッテリー残量を取得
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // The level is scaled to a percentage: level 45 of scale 100 gives 45, and level 3 of
            // scale 4 gives 75.
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (scale != 0) {
                batteryInfo.batteryLevel = ((int) (level / (float) scale * 100));
                DebugLog.debugLog(TAG, "Battery battery     = " + batteryInfo.batteryLevel);
            } else {
                // scaleが 0 の場合、処理自体が意味がないので負の値をセット
                batteryInfo.batteryLevel = -1;
            }

            // 2:充電状態を取得
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Discharging and not charging both map to BATTERY_STATUS_NO_CHARGING. Charging and
            // full store the plug source from EXTRA_PLUGGED (AC, USB or wireless), and any other
            // plug value becomes BATTERY_STATUS_OTHER_WAY. Unknown or missing status becomes
            // BATTERY_STATUS_UNKNOWN.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    batteryInfo.charging = DataSystemResource.BATTERY_STATUS_NO_CHARGING;
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    batteryInfo.charging = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    if (batteryInfo.charging != BatteryManager.BATTERY_PLUGGED_AC
                            && batteryInfo.charging != BatteryManager.BATTERY_PLUGGED_USB
                            && batteryInfo.charging != BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        batteryInfo.charging = DataSystemResource.BATTERY_STATUS_OTHER_WAY;
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                default:
                    batteryInfo.charging = DataSystemResource.BATTERY_STATUS_UNKNOWN;
                    break;
            }
            DebugLog.debugLog(TAG, "Battery chargePlug  = " + batteryInfo.charging);
        }
        DebugLog.debugLog(TAG, "end - getBatteryInfo(Context)");
        return batteryInfo;
    }

    /**
     * temperature is in degrees Celsius, or Float.MAX_VALUE when not reported. batteryLevel is a
     * percentage, or -1 when the scale is 0. charging holds either a BatteryManager plug constant
     * or a DataSystemResource status code.
     */
    static class BatteryInfo {
        float temperature;
        int batteryLevel;
        int charging;
    }

    /**
     *
     * @param context Context
     * @return Location
     */
    static Location getLastKnownLocation(final Context context) {
        // Returns the newer of the cached GPS and network fixes, judged by Location.getTime. With
        // fine location permission both providers are read; with only coarse permission only the
        // network fix is read; with neither, or on a SecurityException, the result is null.
        DebugLog.debugLog(TAG, "start - getLastKnownLocation(Context)");
        if(context == null) {
            return null;
        }
        Location retLocation = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(locationManager != null) {
                Location locationGps = null;
                Location locationNw = null;
                if(UtilCommon.hasPermission(context,"android.permission.ACCESS_FINE_LOCATION")) {
                    locationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    locationNw = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else if(UtilCommon.hasPermission(context,"android.permission.ACCESS_COARSE_LOCATION")) {
                    locationNw = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                // When both fixes exist, the later timestamp wins and a tie goes to the network
                // fix; otherwise whichever fix is non-null is returned, or null if neither is.
                if(locationNw != null && locationGps != null) {
                    if(locationNw.getTime() < locationGps.getTime()) {
                        retLocation = locationGps;
                    } else {
                        retLocation = locationNw;
                    }
                } else {
                    if(locationNw == null) {
                        if (locationGps != null) {
                            retLocation = locationGps;
                        }
                    } else {
                        retLocation = locationNw;
                    }
                }
            }
        } catch (SecurityException e) {
            DebugLog.exceptionInformation(TAG, e);
        }
        DebugLog.debugLog(TAG, "end - getLastKnownLocation(Context)");
        return retLocation;
    }

    /**
     * Reports the user's mobile data switch by reflection on one of two methods:
     * TelephonyManager.isDataEnabled above API 26 (that is, from 27), and
     * ConnectivityManager.getMobileDataEnabled at 26 and below. A null Context, a missing manager
     * or a reflection failure gives false.
     */
    static boolean isMobileDataSetting(Context context) {
        DebugLog.debugLog(TAG, "start - isMobileDataSetting(Context)");
        boolean ret = false;
        try {
            if (context != null) {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    DebugLog.debugLog(TAG, "get TelephonyManager.isDataEnabled()");
                    TelephonyManager telephonyManager =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if(telephonyManager != null) {
                        ret = (boolean) telephonyManager.getClass().getMethod("isDataEnabled").
                                invoke(telephonyManager);
                    }

                } else {
                    DebugLog.debugLog(TAG, "get ConnectivityManager.getMobileDataEnabled()");
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if(connectivityManager != null) {
                        ret = (boolean) connectivityManager.getClass().getMethod("getMobileDataEnabled").
                                invoke(connectivityManager);
                    }
                }
            }
        } catch (NoSuchMethodException exception) {
            DebugLog.errorLog(TAG, "NoSuchMethodException", exception);
        } catch (IllegalArgumentException exception) {
            DebugLog.errorLog(TAG, "IllegalArgumentException", exception);
        } catch (IllegalAccessException exception) {
            DebugLog.errorLog(TAG, "IllegalAccessException", exception);
        } catch (InvocationTargetException exception) {
            DebugLog.errorLog(TAG, "InvocationTargetException", exception);
        }
        DebugLog.debugLog(TAG, "end - isMobileDataSetting(Context) ret = " + ret);
        return ret;
    }

    /**
     *
     * @param context
     * Context
     * @return int
     */
    static int getServiceState(Context context) {
        // Returns the registration state code from TelephonyManager.getServiceState, for example
        // ServiceState.STATE_IN_SERVICE; it is read only on O and later. Returns -1 below O, for a
        // null Context, without a TelephonyManager, when no ServiceState is available, or when the
        // read is refused for lack of permission.
        int status = -1;
        if(context == null || !UtilCommon.isAtLeastO()) {
            status = -1;
        } else {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    ServiceState serviceState = telephonyManager.getServiceState();
                    if(serviceState != null) {
                        status = serviceState.getState();
                    } else {
                        status = -1;
                    }
                } catch (SecurityException exception) {
                    DebugLog.infoLog(TAG, "getServiceState() SecurityException");
                    DebugLog.debugLog(TAG, "TelephonyManager.getServiceState() " +
                            "Permission Denied");
                }
            } else {
                status = -1;
            }
        }
        return status;
    }

    /**
     *
     * @param context
     * Context
     * @param broadCastReceiverName String
     * @param isEnabledNeeded boolean
     */
    static void changeBroadCastReceiverState(Context context, String broadCastReceiverName, boolean isEnabledNeeded) {
        // Enables or disables one of this app's own receivers, given by class name, through
        // PackageManager, with DONT_KILL_APP so the app keeps running. The current setting is read
        // first and written only when it differs from the target. A receiver still at
        // COMPONENT_ENABLED_STATE_DEFAULT differs from both targets and is always written. A bad
        // name, a null value or a permission error is caught and logged.
        DebugLog.debugLog(TAG, "start - changeBroadCastReceiverState(Context,String,boolean)");
        if(context == null) {
            DebugLog.debugLog(TAG, "end - changeBroadCastReceiverState(Context,String,boolean)");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DebugLog.debugLog(TAG, "end - changeBroadCastReceiverState(Context,String,boolean)");
            return;
        }
        int newState = isEnabledNeeded ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), broadCastReceiverName);
            int currentState = packageManager.getComponentEnabledSetting(componentName);
            DebugLog.debugLog(TAG, "changeBroadCastReceiverState() Receiver = " + broadCastReceiverName +
                    ", currentState = " + currentState + ", newState = " + newState);
            if (currentState != newState) {
                packageManager.setComponentEnabledSetting(componentName, newState,
                        PackageManager.DONT_KILL_APP);
            }
        } catch (IllegalArgumentException exception) {
            DebugLog.debugLog(TAG, "changeBroadCastReceiverState() IllegalArgumentException");
        } catch (NullPointerException exception) {
            DebugLog.debugLog(TAG, "changeBroadCastReceiverState() NullPointerException");
        } catch (SecurityException exception) {
            DebugLog.debugLog(TAG, "changeBroadCastReceiverState() SecurityException");
        }
        DebugLog.debugLog(TAG, "end - changeBroadCastReceiverState(Context,String,boolean)");
    }
}
