/*
 * Runs a dedicated looper thread that gathers location fixes, GPS satellite signal strengths and
 * barometric pressure readings, and forwards each one to a single result listener. A caller sets
 * the listener with setResultListener before starting the thread. run then prepares a looper,
 * registers each source that the log type and device allow, and loops until clearInstance quits
 * it. Every callback checks the listener first and tears everything down once it has been cleared,
 * so clearResultListener followed by any later event stops collection. GPS and pressure callbacks
 * also count accepted readings and, once enough have arrived, send a one-time completion notice.
 */
package com.android.alog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds both the source registrations and the shared result listener; objLock guards the listener
 * field and the registration handles while they are set up or removed.
 */
class ThreadLocation extends Thread {

    private static final String TAG = "ThreadLocation";

    /**
     * Minimum number of accepted GPS fixes needed, together with enough pressure readings, before
     * completion is reported for log types that collect location.
     */
    private static final int GPS_RECEIVE_MIN = 2;
    /**
     * Minimum number of accepted pressure readings needed before completion is reported, for every
     * log type.
     */
    private static final int PRESSURE_RECEIVE_MIN = 5;

    private Context mContext;
    private int mLogType;

    private GpsStatus.Listener mStateListener = null;
    private LocationListener mGpsLocationListener;
    private LocationListener mNetworkLocationListener;
    private InternalListener.LocationResultListener mLocationResultListener;

    /**
     * Set once completion has been reported, so sendCollectComplete reports it at most once even
     * while readings keep arriving.
     */
    private boolean mOnCollectCompleteSend;
    /**
     * Counts only GPS fixes that reached the listener; network fixes are never counted and do not
     * affect completion.
     */
    private int mGpsReceiveCnt;
    private int mPressureReceiveCnt;

    /**
     * The looper prepared in run; location updates are requested on it, and quitting it in
     * clearInstance lets run finish.
     */
    private Looper mLocationLooper;
    private SensorEventListener mSensorEventListener;
    private SensorManager mSensorManager;

    /**
     * Guards mLocationResultListener and the registration fields across the thread that starts
     * this one, this looper thread and direct callers of clearInstance.
     */
    private final Object objLock = new Object();

    ThreadLocation(Context context, int logType) {
        mContext = context;
        mLogType = logType;
        mOnCollectCompleteSend = false;
        mGpsReceiveCnt = 0;
        mPressureReceiveCnt = 0;
    }

    /**
     * Keeps the first listener given, and a second call while one is set is ignored, so
     * clearResultListener must run before a replacement takes effect. This must be called before
     * start, because run exits at once without a listener.
     */
    void setResultListener(InternalListener.LocationResultListener listener) {

        DebugLog.debugLog(TAG, "start - setResultListener(LocationResultListener)");

        synchronized (objLock) {
            if (mLocationResultListener == null) {
                mLocationResultListener = listener;
            }
        }

        DebugLog.debugLog(TAG, "end - setResultListener(LocationResultListener)");
    }

    /**
     * Only drops the reference; registrations stay until the next callback sees the null listener
     * and calls clearInstance, or until clearInstance is called directly.
     */
    void clearResultListener() {

        DebugLog.debugLog(TAG, "start - clearResultListener()");

        synchronized (objLock) {
            if (mLocationResultListener != null) {
                DebugLog.debugLog(TAG, "end - clear mLocationResultListener");
                mLocationResultListener = null;
            }
        }

        DebugLog.debugLog(TAG, "end - clearResultListener()");
    }

    @Override
    public void run() {

        DebugLog.debugLog(TAG, "start - run() thread name = " + Thread.currentThread().getName());

        // Checking the listener and registering under the same lock means a concurrent
        // clearInstance waits until all handles are set, so it cannot miss one created here.
        synchronized (objLock) {
            if (mLocationResultListener == null) {
                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                return;
            }

            Looper.prepare();
            mLocationLooper = Looper.myLooper();
            setListener();
        }

        // Blocks outside the lock so clearInstance can take objLock and quit the looper; loop
        // returns only after that quit.
        Looper.loop();

        DebugLog.debugLog(TAG, "end - run()");
    }

    private void setListener() {

        DebugLog.debugLog(TAG, "start - setListener()");

        /* Location */
        if (mLogType != UtilConstants.COLLECTION_TYPE_PASSIVE && mLogType != UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE) {

            // Location sources are skipped entirely for the passive and simple out-of-service log
            // types, which collect only satellite status and pressure.
            boolean isGPSEnabled = false;
            boolean isNetworkEnabled = false;

            // Provider state is read once at setup; a provider enabled later is not picked up by
            // this thread.
            isGPSEnabled = UtilSystem.isProviderEnabled(mContext, LocationManager.GPS_PROVIDER);
            isNetworkEnabled = UtilSystem.isProviderEnabled(mContext, LocationManager.NETWORK_PROVIDER);

            if (isGPSEnabled) {
                DebugLog.debugLog(TAG, "位置情報取得 GPS有効 - 情報取得開始");

                // GPS
                this.mGpsLocationListener = new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {

                        DebugLog.debugLog(TAG, "start - GpsLocationListener::onLocationChanged(Location)");
                        DebugLog.debugLog(TAG, "thread name:" + Thread.currentThread().getName());

                        try {

                            // A null location passes this check because checkLocationValue returns
                            // true for null; only a NaN latitude or longitude is rejected here,
                            // and accuracy is not checked.
                            if (checkLocationValue(location, false) == false) {
                                DebugLog.debugLog(TAG, "location value error");
                                return;
                            }

                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                return;
                            }

                            // A mocked fix is reported through onFromMockProvider instead of as a
                            // location, and it is not counted toward completion.
                            if (isFromMockProvider(location)) {
                                mLocationResultListener.onFromMockProvider();
                                DebugLog.debugLog(TAG, "isFromMockProvider true");
                                return;
                            }

                            mLocationResultListener.onGPSLocation(location, DataLocation.LocationMode.GPS);
                            // Counted after the listener call so sendCollectComplete sees this
                            // fix; if onGPSLocation throws, the count is skipped and the exception
                            // is only logged.
                            mGpsReceiveCnt++;
                            sendCollectComplete();

                        } catch (Exception e) {
                            DebugLog.exceptionInformation(TAG, e);
                            DebugLog.errorLog(TAG, "- Exception -");
                        }

                        DebugLog.debugLog(TAG, "end - GpsLocationListener::onLocationChanged(Location)");
                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                        DebugLog.debugLog(TAG, "start - GpsLocationListener::onProviderDisabled(String)");

                        if (mLocationResultListener == null) {
                            clearInstance();
                            DebugLog.debugLog(TAG, "mLocationResultListener = null");
                            return;
                        }

                        DebugLog.debugLog(TAG, "end - GpsLocationListener::onProviderDisabled(String)");
                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                        DebugLog.debugLog(TAG, "start - GpsLocationListener::onProviderEnabled(String)");

                        if (mLocationResultListener == null) {
                            clearInstance();
                            DebugLog.debugLog(TAG, "mLocationResultListener = null");
                            return;
                        }

                        DebugLog.debugLog(TAG, "end - GpsLocationListener::onProviderEnabled(String)");
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                        DebugLog.debugLog(TAG, "start - GpsLocationListener::onStatusChanged(String, int, Bundle)");

                        if (mLocationResultListener == null) {
                            clearInstance();
                            DebugLog.debugLog(TAG, "mLocationResultListener = null");
                            return;
                        }

                        DebugLog.debugLog(TAG, "end - GpsLocationListener::onStatusChanged(String, int, Bundle)");
                    }
                };

                // Zero minimum time and distance ask for every fix, and the looper from run is
                // passed so fixes are delivered to this thread.
                UtilCommon.requestLocationUpdates(mContext, LocationManager.GPS_PROVIDER, 0L, 0.0f, mGpsLocationListener, mLocationLooper);
            }

            // The plain out-of-service type uses GPS only; network positioning is left out.
            if (mLogType != UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {

                // In the background, network positioning is throttled through a start time kept in
                // shared preferences; in the foreground it always runs and the stored time is left
                // untouched.
                if (isNetworkEnabled && !UtilCommon.isForeGround(mContext)) {
                    boolean isSkip = false;
                    long nowTime = System.currentTimeMillis();
                    long preTime = UtilSharedPreferences.getBgNetworkLocationStartTime(mContext);

                    // A stored time of 0 means no earlier background start, so the current time is
                    // recorded and the request goes ahead.
                    if (preTime != 0) {
                        DebugLog.debugLog(TAG, "現在時刻                       = " + UtilSystem.getDateTime2(nowTime));
                        DebugLog.debugLog(TAG, "BG状態でNetwork測位した前回時刻 = " + UtilSystem.getDateTime2(preTime));
                        // For example, with stored time P and threshold T, a run at P + T - 1 is
                        // skipped and P is kept, while a run at P + T stores the new time and
                        // requests updates, so the window restarts only from a run that actually
                        // started.
                        if (nowTime < preTime + UtilConstants.BG_NETWORK_LOCATION_THRESHOLD_TIME) {// bg 状態で前回測位から 21分未満
                            isSkip = true;
                            DebugLog.debugLog(TAG, "位置情報取得 NW測位スキップ(BG状態での一定時間未経過)");
                        } else {
                            UtilSharedPreferences.setBgNetworkLocationStartTime(mContext, nowTime);
                        }
                    } else {
                        UtilSharedPreferences.setBgNetworkLocationStartTime(mContext, nowTime);
                    }

                    // Skipping only disables network for this run; GPS, satellite status and
                    // pressure still register.
                    if (isSkip) {
                        isNetworkEnabled = false;
                    }
                }

                // Network
                if (isNetworkEnabled) {
                    DebugLog.debugLog(TAG, "位置情報取得 NW有効 - 情報取得開始");

                    this.mNetworkLocationListener = new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {

                            DebugLog.debugLog(TAG, "start - NetworkLocationListener::onLocationChanged(String)");
                            DebugLog.debugLog(TAG, "thread name:" + Thread.currentThread().getName());

                            try {

                                if (!checkLocationValue(location, false)) {
                                    DebugLog.debugLog(TAG, "location value error");
                                    return;
                                }

                                // Network is the default mode, changed only when the provider
                                // marks the fix as wifi.
                                DataLocation.LocationMode locationMode = DataLocation.LocationMode.Network;

                                if (mLocationResultListener == null) {
                                    clearInstance();
                                    DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                    return;
                                }

                                if (isFromMockProvider(location)) {
                                    mLocationResultListener.onFromMockProvider();
                                    DebugLog.debugLog(TAG, "isFromMockProvider true");
                                    return;
                                }

                                Bundle extras = location.getExtras();
                                if (extras != null) {
                                    // The extras key and the exact lowercase value "wifi" are
                                    // matched as given; any other value, or a missing key, keeps
                                    // the Network mode.
                                    String networkLocationType = extras.getString("networkLocationType");
                                    DebugLog.debugLog(TAG, "networkLocationType extras:" + networkLocationType);
                                    if (networkLocationType != null) {
                                        if (networkLocationType.equals("wifi")) {
                                            locationMode = DataLocation.LocationMode.WiFi;
                                        }
                                    }
                                }

                                // Network fixes are forwarded but not counted, so they never
                                // trigger sendCollectComplete.
                                mLocationResultListener.onNetworkLocation(location, locationMode);

                                DebugLog.debugLog(TAG, "end - NetworkLocationListener::onLocationChanged(String)");

                            } catch (Exception e) {
                                DebugLog.exceptionInformation(TAG, e);
                                DebugLog.errorLog(TAG, "- Exception -");
                            }
                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                            DebugLog.debugLog(TAG, "start - NetworkLocationListener::onProviderDisabled(String)");

                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                return;
                            }

                            DebugLog.debugLog(TAG, "end - NetworkLocationListener::onProviderDisabled(String)");
                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                            DebugLog.debugLog(TAG, "start - NetworkLocationListener::onProviderEnabled(String)");

                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                return;
                            }

                            DebugLog.debugLog(TAG, "end - NetworkLocationListener::onProviderEnabled(String)");
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                            DebugLog.debugLog(TAG, "start - NetworkLocationListener::onStatusChanged(String, int, Bundle)");

                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                return;
                            }

                            DebugLog.debugLog(TAG, "end - NetworkLocationListener::onStatusChanged(String, int, Bundle)");
                        }
                    };

                    // Uses the same zero interval and distance as GPS, on the same looper.
                    UtilCommon.requestLocationUpdates(mContext, LocationManager.NETWORK_PROVIDER, 0L, 0.0f, mNetworkLocationListener, mLocationLooper);
                }
            }
        }

        /* GpsStatus */
        if (mStateListener == null) {
            // Registered for every log type, including the ones that skip location; the enclosing
            // null check keeps a second registration from replacing a live listener.
            this.mStateListener = new GpsStatus.Listener() {

                @Override
                public void onGpsStatusChanged(int event) {

                    DebugLog.debugLog(TAG, "start - GpsStatus.Listener::onGpsStatusChanged(int)");

                    if (mContext == null) {
                        return;
                    }

                    // Status is fetched fresh on each event, and a null status skips the report
                    // for that event.
                    GpsStatus status = UtilCommon.getGpsStatus(mContext, null);
                    if (status != null) {

                        // SNR
                        List<Float> snrList = new ArrayList<Float>();

                        for (GpsSatellite satellite : status.getSatellites()) {
                            // Only SNR values strictly between 0 and 100 are kept, so satellites
                            // reporting 0 or out-of-range values are dropped; when none qualify,
                            // the empty list is still reported.
                            if (satellite.getSnr() > 0.0f && satellite.getSnr() < 100.0f) {
                                snrList.add(satellite.getSnr());
                            }
                        }

                        try {
                            // The list is built before this check, so a cleared listener still
                            // costs one pass over the satellites before teardown.
                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                return;
                            }

                            mLocationResultListener.onGpsSatellites(snrList);

                        } catch (Exception e) {
                            DebugLog.exceptionInformation(TAG, e);
                            DebugLog.errorLog(TAG, "- Exception -");
                        }
                    }

                    DebugLog.debugLog(TAG, "end - GpsStatus.Listener::onGpsStatusChanged(int)");
                }
            };

            UtilCommon.addGpsStatusListener(mContext, mStateListener);
        }

        /* Pressure */
        this.mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);

        // Without a sensor service, pressure stays unregistered and onHasPressure is not called.
        if (mSensorManager != null) {
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_PRESSURE);

            // With no pressure sensor, onHasPressure is never called and no log type can reach
            // completion, because every completion path requires pressure readings.
            if (sensors == null || sensors.size() <= 0) {
                // No pressure sensor
                DebugLog.debugLog(TAG, "No pressure sensor");
            } else {
                // The else branch runs when a sensor listener already exists, and it logs the same
                // message as a missing sensor.
                if (mSensorEventListener == null) {
                    this.mSensorEventListener = new SensorEventListener() {

                        @Override
                        public void onSensorChanged(SensorEvent event) {

                            try {
                                if (mLocationResultListener == null) {
                                    clearInstance();
                                    DebugLog.debugLog(TAG, "mLocationResultListener = null");
                                    return;
                                }

                                // Only the first value is read, which for the pressure sensor type
                                // is atmospheric pressure in hectopascals.
                                float pressure = event.values[0];

                                // Readings outside 0 to 9999.9999 are dropped silently and are not
                                // counted.
                                if (0.0 <= pressure && pressure <= 9999.9999) {
                                    PressureData pressureData = new PressureData();
                                    // The timestamp is the wall-clock time when the callback runs,
                                    // not the event's own sensor timestamp.
                                    pressureData.time = System.currentTimeMillis();
                                    pressureData.pressure = pressure;

                                    mLocationResultListener.onPressure(pressureData);
                                    // Counted after delivery and then checked for completion; for
                                    // example, the fifth in-range reading can trigger completion.
                                    mPressureReceiveCnt++;
                                    sendCollectComplete();

                                    DebugLog.debugLog(TAG, "No." + mPressureReceiveCnt + " 時刻 = " + pressureData.time + " 気圧 = " + pressureData.pressure + "hPa");
                                }
                            } catch (Exception e) {
                                DebugLog.exceptionInformation(TAG, e);
                                DebugLog.errorLog(TAG, "- Exception -");
                            }
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {

                            // Accuracy changes carry no data here; they only give another chance
                            // to tear down after the listener is cleared.
                            if (mLocationResultListener == null) {
                                clearInstance();
                                DebugLog.debugLog(TAG, "mLocationResultListener = null");
                            }
                        }
                    };

                    // 気圧センサー登録
                    boolean isRegistHigh = UtilSystem.addSensorManagerListener(mContext, mSensorManager, mSensorEventListener, 200000);

                    // The boolean from addSensorManagerListener is passed on unchanged, so a false
                    // result is still reported through onHasPressure.
                    try {
                        if (mLocationResultListener != null) {
                            mLocationResultListener.onHasPressure(isRegistHigh);
                        }
                    } catch (Exception e) {
                        DebugLog.exceptionInformation(TAG, e);
                        DebugLog.errorLog(TAG, "- Exception -");
                    }
                } else {
                    DebugLog.debugLog(TAG, "No pressure sensor");
                }
            }
        }

        DebugLog.debugLog(TAG, "end - setListener()");
    }

    /**
     * Rejects a fix whose latitude or longitude is NaN, and also one with a NaN accuracy when
     * isAccuracy is true. A null location returns true, so callers cannot rely on this to rule out
     * null. It is static and needs no thread instance.
     */
    static boolean checkLocationValue(Location location, boolean isAccuracy) {

        DebugLog.infoLog(TAG, "start - checkLocationValue()");

        if (location != null) {
            if (Double.isNaN(location.getLatitude())) {
                DebugLog.errorLog(TAG, "end - Latitude is NaN- checkLocationValue()");
                return false;
            }
            if (Double.isNaN(location.getLongitude())) {
                DebugLog.errorLog(TAG, "end - Longitude is NaN- checkLocationValue()");
                return false;
            }
            if (isAccuracy) {
                if (Float.isNaN(location.getAccuracy())) {
                    DebugLog.errorLog(TAG, "end - Accuracy is NaN- checkLocationValue()");
                    return false;
                }
            }
        } else {
            DebugLog.debugLog(TAG, "end - location is null - checkLocationValue()");
            return true;
        }

        DebugLog.infoLog(TAG, "end - checkLocationValue()");

        return true;
    }

    /**
     * Mock detection runs only when UtilCommon.isAtLeastM reports true; otherwise the result stays
     * false and every fix is treated as not mocked.
     */
    private boolean isFromMockProvider(Location location) {

        DebugLog.debugLog(TAG, "start - isFromMockProvider(Location)");

        boolean result = false;

        if (UtilCommon.isAtLeastM()) {
            result = UtilCommon.getIsFromMockProvider(location);
        }

        DebugLog.debugLog(TAG, "end - isFromMockProvider(Location)");

        return result;
    }

    // 受信件数を確認し測位完了の通知を行う
    private synchronized void sendCollectComplete() {

        // Synchronized on this instance rather than objLock; the GPS and pressure callbacks both
        // call it right after bumping their counters.
        DebugLog.debugLog(TAG, "start - sendCollectComplete()");

        // When the LOCATION_GET_SHORT switch is off, completion is never reported and collection
        // runs until it is cleared.
        if (UtilConstants.LOCATION_GET_SHORT) {
            try {
                if (!mOnCollectCompleteSend) {

                    // Pressure readings gate every type: for example, 4 pressure readings and 10
                    // GPS fixes give no completion, but the fifth pressure reading then completes
                    // it.
                    if (PRESSURE_RECEIVE_MIN <= mPressureReceiveCnt) {

                        // Pressure-only types finish on pressure alone, since they never register
                        // GPS.
                        if (mLogType == UtilConstants.COLLECTION_TYPE_PASSIVE || mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE) { // 気圧のみ
                            DebugLog.debugLog(TAG, "Pressure receive " + mPressureReceiveCnt + " cnt");
                            // The flag is set even when the listener is null, so the completion is
                            // used up and is not sent later to a new listener.
                            mOnCollectCompleteSend = true;
                            if (mLocationResultListener != null) {
                                mLocationResultListener.onCollectComplete();
                            }
                        } else { // 気圧とGPS
                            // Location types also need two GPS fixes: with 5 pressure readings and
                            // 1 fix nothing is sent, and the second fix completes it.
                            if (GPS_RECEIVE_MIN <= mGpsReceiveCnt) {
                                DebugLog.debugLog(TAG, "GPS Location receive " + mGpsReceiveCnt + " cnt and Pressure receive " + mPressureReceiveCnt + " cnt");
                                mOnCollectCompleteSend = true;
                                if (mLocationResultListener != null) {
                                    mLocationResultListener.onCollectComplete();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.exceptionInformation(TAG, e);
                DebugLog.errorLog(TAG, "- Exception -");
            }
        }

        DebugLog.debugLog(TAG, "end - sendCollectComplete()");
    }

    /**
     * Can be called more than once, because each handle is removed and nulled, so later calls skip
     * it. Callbacks call it from the looper thread, and quitting the looper comes last so that
     * Looper.loop in run returns only after every source is removed.
     */
    public void clearInstance() {

        DebugLog.debugLog(TAG, "start - clearInstance()");

        synchronized (objLock) {
            // Removing the GPS status listener also stops satellite reports for the types that
            // skip location.
            if (mContext != null && mStateListener != null) {
                DebugLog.debugLog(TAG, "clearInstance() mStateListener");
                UtilCommon.removeGpsStatusListener(mContext, mStateListener);
                mStateListener = null;
            }

            if (mContext != null && mGpsLocationListener != null) {
                DebugLog.debugLog(TAG, "clearInstance() mGpsLocationListener");
                UtilCommon.removeUpdates(mContext, mGpsLocationListener);
                mGpsLocationListener = null;
            }

            if (mContext != null && mNetworkLocationListener != null) {
                DebugLog.debugLog(TAG, "clearInstance() mNetworkLocationListener");
                UtilCommon.removeUpdates(mContext, mNetworkLocationListener);
                mNetworkLocationListener = null;
            }

            // The sensor listener is unregistered and then both the listener and the manager
            // fields are cleared.
            if (mSensorManager != null) {
                DebugLog.debugLog(TAG, "clearInstance() mSensorManager");
                mSensorManager.unregisterListener(mSensorEventListener);
                mSensorEventListener = null;
                mSensorManager = null;
            }

            // Quitting ends Looper.loop in run so the thread finishes; events still queued on the
            // looper are discarded.
            if (mLocationLooper != null) {
                DebugLog.debugLog(TAG, "clearInstance() mLocationLooper");
                mLocationLooper.quit();
                mLocationLooper = null;
            }
        }
        DebugLog.debugLog(TAG, "end - clearInstance()");
    }
}
