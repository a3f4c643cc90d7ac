/*
 * Static helpers that the logging code calls before and during location collection. They check the
 * Android API level and the fine-location permission, decide whether the host app is in the
 * foreground, and wrap LocationManager and AlarmManager calls. When a system service lookup
 * returns null, or a location request or removal throws, the wrappers stop the
 * ServiceStateManagement service and do not propagate the failure. isAlogProcess(Context) stores
 * in a static flag whether that service shares the app's main process, and isForeGround reads the
 * flag to pick between the running-process list and activity lifecycle tracking. Until the flag is
 * set it is false, which sends every foreground check down the process-list path.
 */
package com.android.alog;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use these helpers without creating an instance.
 */
class UtilCommon {
    private static final String TAG = "UtilCommon";
    /* 100 IMPORTANCE_FOREGROUND ActivityManager
    * @see android.app.ActivityManager#IMPORTANCE_FOREGROUND*/
    private static final int IMPORTANCE_FOREGROUND = 100;
    /* 150 IMPORTANCE_TOP_SLEEPING_PRE_28
     * @see android.app.ActivityManager#IMPORTANCE_TOP_SLEEPING_PRE_28 */
    private static final int IMPORTANCE_TOP_SLEEPING = 150;
    /**
     * Written only by isAlogProcess(Context); true means ServiceStateManagement was not found
     * declared in a process whose name contains a colon.
     */
    private static boolean isAlogProcess = false;

    /**
     * Combines the API-level range check with the runtime permission check and returns true only
     * when both pass. If permission is missing, scheduleLog is set and the stored preference says
     * the service is enabled, the next automatic log is rescheduled before false is returned, so
     * collection is retried later rather than dropped.
     */
    static boolean checkApiLevel(Context context, boolean scheduleLog) {
        boolean ret = checkApiLevel();
        if (ret) {
            if (!checkPermission(context)) {
                /* Permission errors, if logging is enabled */
                if (scheduleLog && UtilSharedPreferences.getServiceEnableOnPref(context)) {
                    DataSetting dataSetting = new DataSetting();
                    dataSetting.readSettingFile(context);
                    AlogParameter parameter = dataSetting.getAlogParameter();
                    // Android O and later schedule a job with a delay in milliseconds, so a
                    // mAutoSpanAPI26 of 60 gives 60000; older releases fall back to an alarm built
                    // from the same parameters.
                    if (isAtLeastO()) {
                        long delay = parameter.mAutoSpanAPI26 * 1000;
                        AlogJobService.scheduleAutoLog(context, delay, parameter);
                    } else {
                        ServiceStateManagementInternal.setAlarmLog(context, parameter);
                    }
                }
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Accepts only API 17 (Jelly Bean MR1) through 28 (Pie) inclusive; for example, SDK 29 or SDK
     * 16 logs the level and returns false.
     */
    static boolean checkApiLevel() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            ret = true;
        } else {
            DebugLog.infoLog(TAG, "API Level(" + Build.VERSION.SDK_INT + ") not support");
        }
        return ret;
    }

    /**
     * Each isAtLeast helper includes the named release itself, so on API 23 isAtLeastM is true and
     * isAtLeastN is false.
     */
    static boolean isAtLeastM() {
        return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT;
    }

    static boolean isAtLeastN() {
        return Build.VERSION_CODES.N <= Build.VERSION.SDK_INT;
    }

    static boolean isAtLeastO() {
        return Build.VERSION_CODES.O <= Build.VERSION.SDK_INT;
    }

    static boolean isAtLeastP() {
        return Build.VERSION_CODES.P <= Build.VERSION.SDK_INT;
    }

    /**
     * Get isFromMockProvider from Location.
     * @param location Location
     * @return isFromMockProvider. Error, return false.
     */
    static boolean getIsFromMockProvider(Location location) {
        DebugLog.debugLog(TAG, "start - getIsFromMockProvider(Location)");
        boolean ret;
        // On Pie and later the method is called directly. Below that it is looked up by name
        // through reflection, and any of the four reflective failures is logged and reported as
        // false rather than thrown.
        if (isAtLeastP()) {
            ret = location.isFromMockProvider();
        } else {
            try {
                // The reflective call returns an Object that is cast and unboxed to boolean here.
                ret = (boolean) location.getClass().getMethod("isFromMockProvider").invoke(location);
            } catch (NoSuchMethodException e) {
                DebugLog.errorLog(TAG, "NoSuchMethodException");
                DebugLog.debugLog(TAG, "end1 - getIsFromMockProvider(Location)");
                return false;
            } catch (IllegalArgumentException e) {
                DebugLog.errorLog(TAG, "IllegalArgumentException");
                DebugLog.debugLog(TAG, "end2 - getIsFromMockProvider(Location)");
                return false;
            } catch (IllegalAccessException e) {
                DebugLog.errorLog(TAG, "IllegalAccessException");
                DebugLog.debugLog(TAG, "end3 - getIsFromMockProvider(Location)");
                return false;
            } catch (InvocationTargetException e) {
                DebugLog.errorLog(TAG, "InvocationTargetException");
                DebugLog.debugLog(TAG, "end4 - getIsFromMockProvider(Location)");
                return false;
            }
        }
        DebugLog.debugLog(TAG, "end - getIsFromMockProvider(Location)");
        return ret;
    }

    /**
     * The permissions checked at runtime, holding only fine location. getPermissionList hands out
     * this same array, so a caller that writes into it changes what later checks require.
     */
    private static String[] sRequiredPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    static String[] getPermissionList() {
        return sRequiredPermissions;
    }

    static boolean checkPermission(Context context) {
        DebugLog.debugLog(TAG, "start - checkPermission(context)");
        boolean ret;

        // Before Marshmallow, permissions are granted at install time, so the check passes without
        // querying anything.
        if (!isAtLeastM()) {
            DebugLog.debugLog(TAG, "end - api level small - checkPermission(context)");
            return true;
        }

        String[] missingPermissions = getMissingPermissions(context, getPermissionList());
        // Only a zero-length missing list passes; a single missing permission is enough to fail.
        if (missingPermissions.length == 0) {
            DebugLog.debugLog(TAG, "end - all permission granted - checkPermission(context)");
            ret = true;
        } else {
            DebugLog.debugLog(TAG, "end - permission denied - checkPermission(context)");
            ret = false;
        }
        return ret;
    }

    static String[] getMissingPermissions(Context context, String[] permissions) {
        DebugLog.debugLog(TAG, "start - getMissingPermissions(Context, String[])");
        // Below Marshmallow an empty array is returned, so nothing is ever reported missing there.
        if (!isAtLeastM()) {
         DebugLog.debugLog(TAG, "end - api level small - getMissingPermissions(Context, String[])");
         return new String[0];
        }

        // Keeps the input order of the permissions that fail hasPermission; an empty input, or all
        // permissions granted, yields a zero-length array and never null.
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                list.add(permission);
            }
        }
        // Sizing the array to the list lets toArray fill it in place rather than allocate another
        // one.
        String[] missingPermissions = new String[list.size()];
        list.toArray(missingPermissions);
        DebugLog.debugLog(TAG, "end - getMissingPermissions(Context, String[])");
        return missingPermissions;
    }

    /**
     * Determines whether an app has been granted a particular permission.
     * @param context   Context
     * @param permission    Android Permission
     * @return true : permission granted, false : permission not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        DebugLog.debugLog(TAG, "start - judgePermission(Context, String)");
        if (!isAtLeastM()) {
            DebugLog.debugLog(TAG, "end api level small - hasPermission(Context, String)");
            return true;
        }
        boolean checkRet = true;

        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            checkRet = false;
        }
        DebugLog.debugLog(TAG, "end - judgePermission(Context, String) permission = " + permission + " checkRet = " + checkRet);
        return checkRet;
    }

    static boolean isActivityLifecycleForeGround() {
        DebugLog.debugLog(TAG, "start - isActivityLifecycleForeGround()");
        // Delegates to the shared lifecycle callbacks instance, which tracks foreground state from
        // activity events instead of the process list.
        AlogActivityLifecycleCallbacks cb = AlogActivityLifecycleCallbacks.getInstance();
        DebugLog.debugLog(TAG, "end - isActivityLifecycleForeGround()");
        return cb.isForeGround();
    }

    static boolean isForeGround(Context context) {
        DebugLog.debugLog(TAG, "start - isForeGround(Context context)");
        boolean ret = false;
        // The process list is used unless the flag marks this as the library's own process on a
        // release before O; in that one case lifecycle tracking decides.
        if (!isAlogProcess || isAtLeastO()) {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            PackageManager packageManager = context.getPackageManager();
            // getRunningAppProcesses may return null, and then the method reports false.
            if (appProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                    DebugLog.debugLog(TAG, "app processName = " + appProcess.processName);
                    try {
                        // Each process name is resolved as a package name. A name that is not a
                        // package, such as one with a ':' suffix, throws NameNotFoundException,
                        // which is logged, and the loop moves on to the next process.
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA);
                        if (appInfo.packageName.equals(packageName)) {
                            DebugLog.debugLog(TAG, "app importance = " + appProcess.importance);
                            // Foreground or top-sleeping importance counts as foreground.
                            if (appProcess.importance == IMPORTANCE_FOREGROUND ||
                                    appProcess.importance == IMPORTANCE_TOP_SLEEPING) {
                                ret = true;
                            }
                            // Stops at the first process whose package matches, whether or not it
                            // was in the foreground, so later processes of the same package are
                            // never examined.
                            break;
                        }
                    } catch (Exception e) {
                        DebugLog.exceptionInformation(TAG, e);
                    }
                }
            }
        } else {
            ret = isActivityLifecycleForeGround();
        }
        DebugLog.debugLog(TAG, "end - isForeGround(Context context) ret = " + ret);
        return ret;
    }

    static boolean isAlogProcess(Context context) {
        DebugLog.debugLog(TAG, "start - isAlogProcess(Context)");
        // The flag starts true and is cleared only when ServiceStateManagement is declared with a
        // process name containing ':', which marks a separate process. Any exception, including
        // iterating a package with no declared services, leaves it true.
        isAlogProcess = true;
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            for (ServiceInfo serviceInfo : packageInfo.services) {
                DebugLog.debugLog(TAG, "name = " + serviceInfo.name);
                DebugLog.debugLog(TAG, "processName = " + serviceInfo.processName);
                String serviceClassName = "com.android.alog.ServiceStateManagement";
                if (serviceInfo.name.equals(serviceClassName) && serviceInfo.processName.contains(":")) {
                    isAlogProcess = false;
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.errorLog(TAG, "Exception", e);
        }
        DebugLog.debugLog(TAG, "end - isAlogProcess(Context) ret = " + isAlogProcess);
        return isAlogProcess;
    }

    /**
     * Call removeUpdates, check for errors.
     * @param context   Context
     * @param listener  LocationListener
     */
    static void removeUpdates(Context context, LocationListener listener) {
        DebugLog.debugLog(TAG, "start - removeUpdates(Context, LocationListener)");
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager stops the collection service instead of throwing, and the
        // listener is left registered as it was.
        if (locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - removeUpdates(Context, LocationListener)");
            return;
        }

        try {
            locationManager.removeUpdates(listener);
        } catch (Exception e) {
            stopService(context);
            DebugLog.errorLog(TAG, e.getMessage());
            DebugLog.debugLog(TAG, "end2 - removeUpdates(Context, LocationListener)");
            return;
        }
        DebugLog.debugLog(TAG, "end - removeUpdates(Context, LocationListener)");
    }

    /**
     * Call requestLocationUpdates, check for errors.
     * @param context           Context
     * @param provider          Location Provider
     * @param minTime           minTime
     * @param minDistance       minDistance
     * @param listener          LocationListener
     * @param looper            Looper
     */
    static void requestLocationUpdates(Context context, String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        DebugLog.debugLog(TAG, "start - requestLocationUpdates(Context, String, long, float, LocationListener, Looper)");
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - requestLocationUpdates(Context, String, long, float, LocationListener, Looper)");
            return;
        }

        try {
            // Updates are delivered on the given looper's thread. Any exception, such as a
            // SecurityException without location permission, stops the service and is swallowed.
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        } catch (Exception e) {
            stopService(context);
            DebugLog.errorLog(TAG, e.getMessage());
            DebugLog.debugLog(TAG, "end2 - requestLocationUpdates(Context, String, long, float, LocationListener, Looper)");
            return;
        }
        DebugLog.debugLog(TAG, "end - requestLocationUpdates(Context, String, long, float, LocationListener, Looper)");
        return;
    }

    /**
     * Call LocationManager.addGpsStatusListener() to check for errors.
     * @param context                       Context
     * @param listener                      GpsStatus.Listener
     */
    static void addGpsStatusListener(Context context, GpsStatus.Listener listener) {
        DebugLog.debugLog(TAG, "start - addGpsStatusListener(Context, GpsStatus.Listener)");
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - addGpsStatusListener(Context, GpsStatus.Listener)");
            return;
        }

        // Unlike the update wrappers, a SecurityException here is only logged and the service
        // keeps running; other exceptions reach the caller.
        try {
            locationManager.addGpsStatusListener(listener);
        } catch (@SuppressWarnings("deprecation") SecurityException e) {
            DebugLog.debugLog(TAG, "LocationManager.addGpsStatusListener() Permission Denied.");
        }
        DebugLog.debugLog(TAG, "end - addGpsStatusListener(Context, GpsStatus.Listener)");
    }

    /**
     * Call removeGpsStatusListener.
     * @param context                       Context
     * @param listener                      GpsStatus.Listener
     */
    static void removeGpsStatusListener(Context context, GpsStatus.Listener listener) {
        DebugLog.debugLog(TAG, "start - removeGpsStatusListener(Context, GpsStatus.Listener)");
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - removeGpsStatusListener(Context, GpsStatus.Listener)");
            return;
        }

        // There is no try block here, so an exception from removal reaches the caller.
        locationManager.removeGpsStatusListener(listener);

        DebugLog.debugLog(TAG, "end - removeGpsStatusListener(Context, GpsStatus.Listener)");
    }

    /**
     * Call getGpsStatus to check for errors.
     * @param context                       Context
     * @param gpsStatus                     GpsStatus
     * @return gpsStatus                    GpsStatus
     */
    static GpsStatus getGpsStatus(Context context, GpsStatus gpsStatus) {
        DebugLog.debugLog(TAG, "start - getGpsStatus(Context, GpsStatus)");
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Null is returned both when the manager is missing and when it yields no status, so
        // callers must handle null.
        if (locationManager == null) {
            stopService(context);
            DebugLog.debugLog(TAG, "end1 - getGpsStatus(Context, GpsStatus)");
            return null;
        }

        // Passing an existing GpsStatus lets the manager fill it in place, while a null argument
        // asks it to create a new one.
        GpsStatus status = locationManager.getGpsStatus(gpsStatus);
        if (status != null) {
            DebugLog.debugLog(TAG, "end - getGpsStatus(Context, GpsStatus)");
            return status;
        }
        DebugLog.debugLog(TAG, "end2 - getGpsStatus(Context, GpsStatus)");
        return null;
    }

    /**
     * Call AlarmManager.set to check for errors.
     * @param context                       Context
     * @param type                          int
     * @param triggerAtMillis               long
     * @param operation                     PendingIntent
     */
    static void setAlarm(Context context, int type, long triggerAtMillis, PendingIntent operation) {
        DebugLog.debugLog(TAG, "start - setAlarm(Context, int, long, PendingIntent)");
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager the service is stopped, no alarm is set and the end log is
        // skipped.
        if (alarmManager == null) {
            stopService(context);
            return;
        }

        // set schedules a single trigger whose clock depends on type: wall clock for RTC kinds,
        // time since boot for ELAPSED_REALTIME kinds.
        alarmManager.set(type, triggerAtMillis, operation);

        DebugLog.debugLog(TAG, "end - setAlarm(Context, int, long, PendingIntent)");
    }

    /**
     * stopService(Context).
     * @param context   Context
     */
    private static void stopService(Context context) {
        DebugLog.debugLog(TAG, "start - stopService(Context)");
        // An explicit intent naming ServiceStateManagement, so only that service is asked to stop;
        // stopping one that is not running has no effect.
        Intent intent = new Intent(context, ServiceStateManagement.class);

        context.stopService(intent);

        DebugLog.debugLog(TAG, "end1 - stopService(Context)");
    }

    static void delete(Context context) {
        // Reads the saved settings and passes them to AlogJobService to schedule disabling; this
        // method deletes nothing itself.
        DataSetting dataSetting = new DataSetting();
        dataSetting.readSettingFile(context);
        AlogParameter parameter = dataSetting.getAlogParameter();
        AlogJobService.scheduleDisable(context, parameter);
    }

    static Location checkLocationProvider(Context context, Location location) {
        // location must be non-null, because its provider is read for the log before any check.
        DebugLog.debugLog(TAG, "start - checkLocationProvider(Location) provider = " + location.getProvider());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // GPS is checked before network, so when both last-known fixes share the given fix's
            // time, the GPS one wins. Example: a given time of 5000, a GPS fix at 4000 and a
            // network fix at 5000 return the network Location. No match, or no LocationManager,
            // returns null rather than the input.
            Location[] providerLocationData = new Location[2];
            providerLocationData[0] = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            providerLocationData[1] = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            for (Location locationData : providerLocationData) {
                if (locationData != null &&
                        location.getTime() == locationData.getTime()) {
                    DebugLog.debugLog(TAG, "replace LocationData "+ locationData.getProvider());
                    DebugLog.debugLog(TAG, "end - checkLocationProvider(Location)");
                    return locationData;
                }
            }
        }
        DebugLog.debugLog(TAG, "end - checkLocationProvider(Location)");
        return null;
    }

    static boolean isBackLightLogType(int logType) {
        // Inclusive on both bounds, so either constant itself counts as a backlight log type.
        return (UtilConstants.COLLECTION_TYPE_BACKLIGHT_MIN <= logType &&
                logType <= UtilConstants.COLLECTION_TYPE_BACKLIGHT_MAX);
    }
}
