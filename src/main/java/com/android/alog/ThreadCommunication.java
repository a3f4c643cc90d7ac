/*
 * Runs one communication-log session: run() starts a location thread, bumps persisted counters for
 * the log type, and schedules a delay task. That task records device and starting radio data, may
 * sample radio data every second, and may start an HTTP download guarded by connection and read
 * timeout tasks. The session ends through the first of several paths: download end, a timeout, the
 * sampling condition, location completion, a mock-location report or shutdown. isSavingLog lets
 * only the first of the download-end and timeout paths go on. Each ending path releases listeners,
 * the receiver, timers and threads, adds end radio and resource data, then sendAlogResult writes
 * the log and notifies the result listener. objLock guards the listener and setup/teardown,
 * pressureLock guards the pressure-wait handoff, and the static flags and mode are shared by every
 * instance.
 */
package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 本クラスは通信系ログの保存に関する機能を有する。
 *
 */
class ThreadCommunication extends Thread implements InternalListener.DownloadResultListener,
        InternalListener.LocationResultListener {

    /** オブジェクト用ロックオブジェクト */
    private final Object objLock = new Object();
    /**
     * Guards mPressureCollectComplete together with the save decision, so onDownloadedEnd and
     * onCollectComplete cannot both save or both skip when they race.
     */
    private final Object pressureLock = new Object();

    /**
     * Holds this instance so the inner timer classes can pass the outer object as result listener
     * to the location and download threads, where a bare this would mean the inner class.
     */
    private ThreadCommunication mThreadCommunication;

    /** コンテキスト */
    private Context mContext;

    /** 通信データ収集リスナー */
    private PhoneStateListener mPhoneStateListener = null;

    /** 通信受信レシーバー */
    private CommunicationReceiver mCommunicationReceiver;

    /**
     * Created by DelayTimerTask only when isStartFileDL allows it; clearDownloadThread detaches,
     * cancels and nulls it, so code reached after teardown must not assume it is set.
     */
    private ThreadDownload mDownloadThread = null;

    /** 位置スレッド */
    private ThreadLocation mLocationThread = null;

    /** タイマーインスタンス */
    private DelayTimerTask mDelayTimer;
    /**
     * Each timer pairs a task with its own single-thread scheduler; the matching clear method
     * calls shutdownNow on the scheduler and nulls both, so the clear methods can run any number
     * of times.
     */
    private ScheduledExecutorService mScheduleDelayTimer;
    /**
     * Fires once after DOWNLOAD_CONNECTION_TIME and ends the session with a connection error
     * unless onConnectionEnd or another ending path clears it first.
     */
    private DownloadConnectionTimerTask mDownloadConnectionTimer;
    /**
     * Created per session in DelayTimerTask; null whenever no download was started or the timer
     * was cleared.
     */
    private ScheduledExecutorService mScheduleDownloadConnectionTimer;
    /**
     * Fires once after DOWNLOAD_READ_TIME and ends the session with a download error if no other
     * ending path has claimed the save.
     */
    private DownloadReadTimerTask mDownloadReadTimer;
    /**
     * Scheduler for the read timeout; cleared by every ending path except the read timeout itself.
     */
    private ScheduledExecutorService mScheduleDownloadReadTimer;
    /**
     * Repeating radio sampler, run every 1000 ms once the delay task decides sampling is needed.
     */
    private CommunicationTimerTask mCommunicationTimer;
    /**
     * Scheduled at a fixed rate, so it keeps running until a clear method shuts it down or the
     * task sees logging switched off.
     */
    private ScheduledExecutorService mScheduleCommunicationTimer;

    /**
     * Accumulates everything the session records; its logging flag gates the phone listener's
     * activity updates and the sampling task, and its contents feed UtilModel.getAlogData when
     * saving.
     */
    private DataCollection mCollectionData;

    /** CPUデータ */
    private UtilSystem.CpuInfo mStartCpuInfo;

    /** アクティブ保存中フラグ：判定用 */
    private static boolean mSavingLog;

    /** アクティブ保存動作中フラグ：外部リスナー生成用 */
    private static boolean mRunningLog;

    /** 保存処理結果リスナー */
    private InternalListener.AlogCollectionEndListener mAlogCollectionEndListener;

    /** ネットワークタイプ */
    private int mNetworkType;
    /**
     * Cellular network type from the latest network query, refreshed by the phone listener, the
     * WiFi receiver and the polling fallback.
     */
    private int mCellularType;
    /**
     * Baseline for the handdown comparison; it is updated only to known cellular types, so an
     * unknown reading keeps the previous value.
     */
    private int mLastCellularType;

    /** データアクティビティ */
    private int mDataActivity = TelephonyManager.DATA_ACTIVITY_NONE;

    /** 通信状態 */
    private int mCallState = 3;

    /** 通信状態 */
    private int mPhoneActivity = UtilConstants.PHONE_ACTIVITY_IDLE;

    /** RSSI情報 */
    private SignalStrength mSignalStrength = null;

    /**
     * Latches to true once a later cellular type maps higher than the baseline, and is never reset
     * within an instance, so every sample taken after that carries true.
     */
    private boolean mHanddown = false;
    /**
     * Captured once at the start of run and reported as the location-permission field, 1 when the
     * GPS provider was enabled and 0 otherwise.
     */
    private boolean mEnableGps = false;

    /** ロギングMode */
    private static int mLogCollectMode;
    /**
     * Base collection type given to the constructor; combined with the shared mode to pick
     * counters, output index, download and sampling.
     */
    private int mLogType;

    /**
     * When false, onDownloadedEnd leaves saving to onCollectComplete; run sets it true by default
     * and only the passive and out-of-service branches can clear it.
     */
    private boolean mPressureCollectComplete = false;
    /**
     * Set once the delay task passes its screen check; onCollectComplete reads it to decide
     * whether to start that task at once instead of waiting for its schedule.
     */
    private boolean mDelayTimerTaskRun = false;

    /**
     * Chooses foreground or background counters, and for pressure-capable devices on Android P or
     * later a background session does not wait for pressure data.
     */
    private boolean mIsForGround;

    /**
     * Supplies the passive continuous-count limit used in run and the total and send log limits
     * used when writing.
     */
    private AlogParameter mAlogParameter;

    /**
     * Set by setOutOfServiceData and copied into the start and end radio records for
     * out-of-service sessions whose mode is not in-service; null leaves the measured cell values.
     */
    private OutOfServiceLog.SectorInfo mSectorInfo = null;

    /** タグ */
    private static final String TAG = "ThreadCommunication";

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param actionType ロギングMode
     * @param logType ログ種別
     * @param param パラメータ
     * @param isForGround フォアグラウンド有無
     */
    ThreadCommunication(Context context, int actionType, int logType, AlogParameter param, boolean isForGround) {
        // Listener and receiver registration below use mContext, so it has to be assigned first.
        mContext = context;
        // Must be set before setListener and setBroadcastReceiver run, since the inner classes
        // created later reach the outer object through it.
        mThreadCommunication = this;
        mCollectionData = new DataCollection();
        // mLogCollectMode is static, so building a new instance changes the mode seen by any other
        // instance still running.
        mLogCollectMode = actionType;
        mLogType = logType;

        // 収集データへのLogType設定
        if (logType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            // The stored type folds the mode into the log type, added for out-of-service and
            // subtracted otherwise; setLocation, clearLocationThread and the sampling task test
            // the same sum for the out-of-service cases.
            mCollectionData.setLogType(logType + mLogCollectMode);
        } else {
            mCollectionData.setLogType(logType - mLogCollectMode);
        }
        // Phone listener and broadcast receiver are registered at construction, before run, so an
        // instance built but never run keeps them until clearInstance releases them.
        setListener();
        setBroadcastReceiver();

        // Assigned after registration; neither setListener nor setBroadcastReceiver reads these
        // fields.
        mAlogParameter = param;
        mIsForGround = isForGround;
    }

    /**
     * ThreadCommunicationに対するリスナー設定処理（Phoneログ保存完了通知用）
     *
     * @param listener リスナー
     */
    void setResultListener(InternalListener.AlogCollectionEndListener listener) {
        DebugLog.debugLog(TAG, "start - setResultListener(AlogCollectionEndListener)");
        synchronized (objLock) {

            DebugLog.debugLog(TAG, "setResultListener() synchronized (objLock) start");
            // Only the first listener is kept; a second call with no clearResultListener in
            // between is ignored, so results keep going to the original listener.
            if (mAlogCollectionEndListener == null) {
                mAlogCollectionEndListener = listener;
            }
            DebugLog.debugLog(TAG, "setResultListener() synchronized (objLock) end");
        }
        DebugLog.debugLog(TAG, "end - setResultListener(AlogCollectionEndListener)");
    }

    /**
     * ThreadCommunicationに対するリスナー解除処理
     *
     */
    void clearResultListener() {
        DebugLog.debugLog(TAG, "start - clearResultListener()");
        synchronized (objLock) {

            DebugLog.debugLog(TAG, "clearResultListener() synchronized (objLock) start");
            // Nulling under objLock means a sendAlogResult already inside the lock finishes its
            // call, and any later one finds no listener and notifies nobody.
            if (mAlogCollectionEndListener != null) {
                mAlogCollectionEndListener = null;
            }
            DebugLog.debugLog(TAG, "clearResultListener() synchronized (objLock) end");
        }
        DebugLog.debugLog(TAG, "end - clearResultListener()");
    }

    @Override
    public void run() {

        // The whole setup runs under objLock, so clearInstance and the listener methods on other
        // threads wait until the timer is scheduled.
        synchronized (objLock) {
            DebugLog.debugLog(TAG, "start - CommunicationThread:run() " + "thread name = "
                    + Thread.currentThread().getName());

            // Static flags: isRunningLog reports true for every caller from here until
            // sendAlogResult or clearInstance clears it.
            mRunningLog = true;
            mSavingLog = false;

            // 現在のネットワークタイプを取得
            int[] netArray = UtilCommunication.getNetworkInfo(mContext);
            // Index 0 is the connection type and index 1 the cellular type, the same layout read
            // everywhere getNetworkInfo is called.
            mNetworkType = netArray[0];
            mCellularType = netArray[1];
            // Seeds the handdown baseline with the starting cellular type, so only changes during
            // this session can set mHanddown.
            mLastCellularType = netArray[1];
            mEnableGps = UtilSystem.isProviderEnabled(mContext, LocationManager.GPS_PROVIDER);

            // The location thread gets the combined type only for out-of-service; every other type
            // passes the plain log type.
            int locationLogType = 0;
            if (mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
                locationLogType = mLogType + mLogCollectMode;
            } else {
                locationLogType = mLogType;
            }
            // 位置スレッド起動
            mLocationThread = new ThreadLocation(mContext, locationLogType);
            mLocationThread.setResultListener(mThreadCommunication);
            // Location logging is switched on before the location thread starts, so its first
            // callbacks are recorded.
            mCollectionData.setLocationLogging(true);

            // 通信ログ取得回数の更新
            int commLogCount = UtilSharedPreferences.getCollectionLogCountTotal(mContext);
            // The total counter rises for every session, whatever its type or outcome.
            UtilSharedPreferences.setCollectionLogCountTotal(mContext, ++commLogCount);

            // 遅延時間（ミリ秒）
            long delayTime = 10000L;
            // Default is not to wait for pressure; only the passive and out-of-service branches
            // below can set false.
            mPressureCollectComplete = true;

            if (UtilConstants.COLLECTION_TYPE_AUTO == mLogType) {
                if (mIsForGround) {
                    int autoForeGroundCount =
                            UtilSharedPreferences.getCollectionLogCountAutoFG(mContext);
                    UtilSharedPreferences.setCollectionLogCountAutoFG(mContext,
                            ++autoForeGroundCount);
                } else {
                    int autoBackGroundCount =
                            UtilSharedPreferences.getCollectionLogCountAutoBG(mContext);
                    UtilSharedPreferences.setCollectionLogCountAutoBG(mContext,
                            ++autoBackGroundCount);
                }
                // Any non-passive session resets the consecutive passive count, so the passive
                // limit applies only to passive sessions in an unbroken run.
                UtilSharedPreferences.setPassiveLocationLogCount(mContext, 0);
            } else if (UtilCommon.isBackLightLogType(mLogType)) {
                if (mIsForGround) {
                    int autoForeGroundCount = UtilSharedPreferences
                            .getCollectionLogCountBackLightFG(mContext);
                    UtilSharedPreferences.setCollectionLogCountBackLightFG(mContext,
                            ++autoForeGroundCount);
                } else {
                    int autoBackGroundCount = UtilSharedPreferences
                            .getCollectionLogCountBackLightBG(mContext);
                    UtilSharedPreferences.setCollectionLogCountBackLightBG(mContext,
                            ++autoBackGroundCount);
                }
                // Stores when this session began as the backlight correction time; the manual
                // branch does the same with its own key.
                long logEndTime = System.currentTimeMillis();
                UtilSharedPreferences.setBacklightLoggingCorrectionTime(mContext,
                        logEndTime);
                UtilSharedPreferences.setPassiveLocationLogCount(mContext, 0);
            } else if (UtilConstants.COLLECTION_TYPE_PASSIVE == mLogType) {
                // 気圧データ取得完了待ちの設定
                if (UtilSystem.isPressureSensorSupport(mContext)) {
                    // With a pressure sensor, a background session on P or later does not wait for
                    // pressure, while a foreground one, or any session below P, waits for location
                    // completion before saving.
                    if (UtilCommon.isAtLeastP() && !mIsForGround) {
                        mPressureCollectComplete = true;
                    } else {
                        mPressureCollectComplete = false;
                    }
                }
                // Passive sessions start the delay task at once instead of after 10 seconds.
                delayTime = 0;

                int count = UtilSharedPreferences.getCollectionLogCountPassive(mContext);
                UtilSharedPreferences.setCollectionLogCountPassive(mContext, ++count);
                int passiveCount = UtilSharedPreferences.getPassiveLocationLogCount(mContext);
                passiveCount++;
                UtilSharedPreferences.setPassiveLocationLogCount(mContext, passiveCount);
                // Example: with a limit of 3, the third passive session in a row brings the count
                // to 3 and stops passive location; any other session type resets the count to 0.
                if (passiveCount >= mAlogParameter.mPassiveMaxContinuousCount) {
                    UtilSystem.stopPassiveLocation(mContext);
                }
            } else if (UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE == mLogType) {
                // 気圧データ取得完了待ちの設定
                if (UtilSystem.isPressureSensorSupport(mContext)) {
                    if (UtilCommon.isAtLeastP() && !mIsForGround) {
                        mPressureCollectComplete = true;
                    } else {
                        mPressureCollectComplete = false;
                    }
                }

                // Simple and full out-of-service modes keep separate counters; any mode other than
                // simple counts as the full one.
                if (UtilConstants.LOG_COLLECTION_OUT_OF_SERVICE_SIMPLE == mLogCollectMode) {
                    int outofServiceLogCount =
                            UtilSharedPreferences.getOutOfServiceSimpleLogCount(mContext);
                    UtilSharedPreferences.setOutOfServiceSimpleLogCount(mContext,
                            ++outofServiceLogCount);
                } else {
                    int outofServiceLogCount = UtilSharedPreferences.getOutOfServiceLogCount(mContext);
                    UtilSharedPreferences.setOutOfServiceLogCount(mContext,
                            ++outofServiceLogCount);
                }
                UtilSharedPreferences.setPassiveLocationLogCount(mContext, 0);
            } else {
                // Types not matched above are counted as manual, in foreground or background
                // counters.
                if (mIsForGround) {
                    int manualForeGroundCount = UtilSharedPreferences
                            .getCollectionLogCountManualFG(mContext);
                    UtilSharedPreferences.setCollectionLogCountManualFG(mContext,
                            ++manualForeGroundCount);
                } else {
                    int manualBackGroundCount =
                            UtilSharedPreferences.getCollectionLogCountManualBG(mContext);
                    UtilSharedPreferences.setCollectionLogCountManualBG(mContext,
                            ++manualBackGroundCount);
                }
                long logEndTime = System.currentTimeMillis();
                UtilSharedPreferences.setManualLoggingCorrectionTime(mContext, logEndTime);
                UtilSharedPreferences.setPassiveLocationLogCount(mContext, 0);
            }

            // CPU情報取得
            mStartCpuInfo = UtilSystem.getCpuUsed();

            try {
                // Starting an already-started thread throws; the exception is only logged, so
                // setup goes on and the delay timer is still scheduled.
                mLocationThread.start();
            } catch (IllegalThreadStateException exception) {
                DebugLog.exceptionInformation(TAG, exception);
            }

            mDelayTimer = new DelayTimerTask();
            // Each run creates its own executor, shut down later by clearDelayTimer.
            mScheduleDelayTimer = Executors.newSingleThreadScheduledExecutor();
            try {
                // If scheduling is rejected, failure is reported at once and nothing further from
                // this session runs.
                mScheduleDelayTimer.schedule(mDelayTimer, delayTime,
                        TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                DebugLog.exceptionInformation(TAG, e);
                sendAlogResult(false);
            } catch (NullPointerException e) {
                DebugLog.exceptionInformation(TAG, e);
                sendAlogResult(false);
            }

            DebugLog.debugLog(TAG, "end - CommunicationThread:run()");
        }
    }

    /**
     * 通信リスナー設定
     */
    private void setListener() {
        DebugLog.debugLog(TAG, "start - setListener()");

        // The callbacks only update fields; they do not save or end the session.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                DebugLog.debugLog(TAG, "Listener - mPhoneStateListener:onCallStateChanged(int, String)");
                // Phone activity is upgraded only while logging: once CALLING it stays, and
                // RINGING can later become CALLING, but never the reverse.
                if (mCollectionData.getLogging() == true) {
                    if (mPhoneActivity != UtilConstants.PHONE_ACTIVITY_CALLING) {
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            mPhoneActivity = UtilConstants.PHONE_ACTIVITY_CALLING;
                        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                            mPhoneActivity = UtilConstants.PHONE_ACTIVITY_RINGING;
                        }
                    }
                }
                // mCallState is updated whether or not logging is on; DelayTimerTask turns this
                // snapshot into mPhoneActivity when it starts.
                mCallState = state;
            }
            @Override
            public void onDataActivity(int direction) {
                DebugLog.debugLog(TAG, "Listener - mPhoneStateListener:onDataActivity(int)");
                mDataActivity = direction;
            }

            @Override
            public void onDataConnectionStateChanged(int state, int networkType) {
                DebugLog.debugLog(TAG, "Listener - mPhoneStateListener:onDataConnectionStateChanged(int, int)");
                // Refreshes network fields and runs the handdown check whenever the data
                // connection changes.
                getNetworkInfo(mContext);
            }

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                DebugLog.debugLog(TAG, "Listener - mPhoneStateListener:onSignalStrengthsChanged(SignalStrength)");
                mSignalStrength = signalStrength;
            }
        };
        // The full callback set is requested on Android M or later or when the phone permission
        // check passes; otherwise only signal strengths are requested.
        if (UtilCommon.isAtLeastM() || UtilSystem.checkPhonePermission(mContext)) {
            // 対象データを指定
            int listenerType = PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                    | PhoneStateListener.LISTEN_CALL_STATE
                    | PhoneStateListener.LISTEN_DATA_ACTIVITY
                    | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;

            // リスナー登録
            UtilSystem.registerPhoneStateListener(mContext, mPhoneStateListener, listenerType);
            DebugLog.debugLog(TAG, "setListener():"
                    + "DATA_CONNECTION_STATE," + "CALL_STATE,"
                    + "DATA_ACTIVITY,SIGNAL_STRENGTHS");
        } else {
            // 対象データを指定
            int listenerType = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;

            // リスナー登録
            UtilSystem.registerPhoneStateListener(mContext, mPhoneStateListener, listenerType);
            DebugLog.debugLog(TAG, "setListener():"
                    + "SIGNAL_STRENGTHS");
            // Without data-activity callbacks the field would keep its initial value, so it is set
            // to -1 here and the start record carries -1.
            mDataActivity = -1;
        }
        DebugLog.debugLog(TAG, "end - setListener()");
    }

    /**
     * 位置情報設定
     * @param location 位置情報
     */
    void setLocation(Location location) {
        DebugLog.debugLog(TAG, "start - setLocation(Location)");
        // A null location is ignored, as is any location for types other than passive or the
        // combined out-of-service simple type.
        if (location != null) {
            if ((mLogType == UtilConstants.COLLECTION_TYPE_PASSIVE || mLogType + mLogCollectMode == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE) && mCollectionData != null) {
                // GPSロケーション情報の生成
                DataLocation.LocationMode mode = null;
                // Providers other than gps, fused and network fall through to WiFi, for example
                // the passive provider.
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    mode = DataLocation.LocationMode.GPS;
                } else if (location.getProvider().equals("fused")) {
                    mode = DataLocation.LocationMode.Fused;
                } else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                    mode = DataLocation.LocationMode.Network;
                } else {
                    mode = DataLocation.LocationMode.WiFi;
                }
                // Re-enables location logging in case an ending path has already switched it off,
                // before the location is stored.
                mCollectionData.setLocationLogging(true);
                mCollectionData.setLocationData(location, mode);
            }
        }
        DebugLog.debugLog(TAG, "end - setLocation(Location)");
    }

    void setOutOfServiceData(OutOfServiceLog.OutOfServiceStatus outOfServiceStatus,
            OutOfServiceLog.SectorInfo sectorInfo, OutOfServiceLog.RecentEvent recentEvent) {
        DebugLog.debugLog(TAG, "start - setOutOfServiceData()");
        // Ignored unless this is an out-of-service session; a null status or event leaves that
        // part of the record unset.
        if (mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            if (mCollectionData != null) {
                DataOutOfService dataOutOfService = new DataOutOfService();
                if (outOfServiceStatus != null) {
                    DebugLog.debugLog(TAG, "previousServiceState  = " + outOfServiceStatus.previousServiceState);
                    DebugLog.debugLog(TAG, "previousNetworkSystem = " + outOfServiceStatus.previousNetworkSystem);
                    DebugLog.debugLog(TAG, "previousCellular      = " + outOfServiceStatus.previousCellular);
                    DebugLog.debugLog(TAG, "latestServiceState    = " + outOfServiceStatus.latestServiceState);
                    DebugLog.debugLog(TAG, "latestNetworkSystem   = " + outOfServiceStatus.latestNetworkSystem);
                    DebugLog.debugLog(TAG, "latestCellular        = " + outOfServiceStatus.latestCellular);
                    dataOutOfService.setServiceStateBefore(outOfServiceStatus.previousServiceState);
                    dataOutOfService.setCommSystemBefore(outOfServiceStatus.previousNetworkSystem);
                    dataOutOfService.setCellularBefore(outOfServiceStatus.previousCellular);
                    dataOutOfService.setServiceStateAfter(outOfServiceStatus.latestServiceState);
                    dataOutOfService.setCommSystemAfter(outOfServiceStatus.latestNetworkSystem);
                    dataOutOfService.setCellularAfter(outOfServiceStatus.latestCellular);
                }
                if (recentEvent != null) {
                    dataOutOfService.setRecentEvent(recentEvent.recentEvent);
                    // Converts the event's age to seconds, for example an event 2500 ms ago gives
                    // 2.5.
                    float recentEventTime = (System.currentTimeMillis() - recentEvent.recentEventTime) / 1000.0f;
                    DebugLog.debugLog(TAG, "recentEventTime = " + recentEventTime);
                    dataOutOfService.setRecentEventTime(recentEventTime);
                }
                mCollectionData.setDataOutOfService(dataOutOfService);
                // Stored even when null, which later makes the start and end records keep their
                // measured cell values.
                mSectorInfo = sectorInfo;
            }
        }

        DebugLog.debugLog(TAG, "end - setOutOfServiceData()");
    }

    /**
     * ネットワーク情報取得処理
     *
     * @param context コンテキスト
     */
    private void getNetworkInfo(Context context) {
        DebugLog.debugLog(TAG, "start - getNetworkInfo(Context)");

        // Shared by the phone listener and the polling fallback; it writes mNetworkType and
        // mCellularType, which the start record reads.
        int[] netArray = UtilCommunication.getNetworkInfo(context);
        mNetworkType = netArray[0];
        mCellularType = netArray[1];

        // Handdown is judged only on mobile connections; on WiFi neither the flag nor the baseline
        // changes.
        if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
            int nHandMapBefore = UtilCommunication.getCellularHanddownMapping(mContext, mLastCellularType);
            int nHandMapAfter = UtilCommunication.getCellularHanddownMapping(mContext, mCellularType);
            // Example: if the baseline type maps to 2 and the new type maps to 3, mHanddown
            // becomes true; a drop from 3 to 2 leaves it unchanged.
            if (nHandMapBefore < nHandMapAfter) {
                mHanddown = true;
            }
            // Unknown readings keep the old baseline, so a brief unknown state does not mask a
            // later comparison.
            if (mCellularType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                mLastCellularType = mCellularType;
            }
        }

        DebugLog.debugLog(TAG, "end - getNetworkInfo(Context)");
    }

    /**
     * システムリソース情報設定
     */
    private void setSystemResource() {
        int cpuUsed = -1;
        // On Android O and later the end reading is taken with zero start values; earlier versions
        // use the snapshot from run, or -1 if none was taken.
        if (UtilCommon.isAtLeastO()) {
            cpuUsed = UtilSystem.getEndCpuUsed(0, 0);
        } else {
            if (mStartCpuInfo != null) {
                cpuUsed = UtilSystem.getEndCpuUsed(mStartCpuInfo.used, mStartCpuInfo.total);
            } else {
                cpuUsed = -1;
            }
        }

        // With no context, memory stays -1 and battery stays null, and those are stored as they
        // are.
        int memoryUsed = -1;
        UtilSystem.BatteryInfo battery = null;
        if (mContext != null) {
            memoryUsed = UtilSystem.getMemoryUsed(mContext);
            battery = UtilSystem.getBatteryInfo(mContext);
        }

        // データ設定
        if (mCollectionData != null) {
            mCollectionData.setSystemResource(cpuUsed, memoryUsed, battery);
        }

    }

    /**
     * ブロードキャストレシーバー設定
     */
    private void setBroadcastReceiver() {
        DebugLog.debugLog(TAG, "start - setBroadcastReceiver()");

        // Only shutdown and WiFi state changes are registered.
        IntentFilter filter = new IntentFilter();
        // Shutdownの追加
        filter.addAction(Intent.ACTION_SHUTDOWN);
        // WiFiOffの追加
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // レシーバーの登録
        mCommunicationReceiver = new CommunicationReceiver();
        // Registration has to be matched by clearBroadcastReceiver; every ending path calls it,
        // and its null check stops a second unregister.
        mContext.registerReceiver(mCommunicationReceiver, filter);

        DebugLog.debugLog(TAG, "end - setBroadcastReceiver()");
    }

    /**
     * 端末情報取得処理
     */
    private void getTerminalData() {
        DebugLog.debugLog(TAG, "start - getTerminalData()");

        // 収集ログデータ設定
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String pkgName = mContext.getPackageName();
        String appVersion = UtilSystem.getApplicationVersion(mContext, pkgName);
        // Removes the dots from the SDK version string, for example 1.2.3 becomes 123.
        String sdkVersion = UtilConstants.SDK_VERSION.replace(".", "");
        // Reports whether the GPS provider was enabled at the start of run, not a permission
        // check.
        int locPermission = mEnableGps ? 1 : 0;
        mCollectionData.setTerminalData(UtilConstants.LOG_VERSION, osVersion, model,
                pkgName, appVersion, sdkVersion, locPermission);

        DebugLog.debugLog(TAG, "end - getTerminalData()");
    }

    /**
     * 通信開始時移動無線通信情報取得処理
     */
    private void getStartCommunicationData() {
        DebugLog.debugLog(TAG, "start - getStartCommunicationData()");

        // 現在の移動無線通信情報取得
        DataCommunication communicationData = new DataCommunication();

        // 電波強度取得
        SignalStrength signalStrength = mSignalStrength;

        // ネットワークタイプ取得
        if(!UtilCommon.isAtLeastM() && !UtilSystem.checkPhonePermission(mContext)) {
            getNetworkInfo(mContext);
        }

        // Reads the cached fields, unlike the later sampling methods, which query the network
        // afresh each time.
        int networkType = mNetworkType;
        int cellularType = mCellularType;

        // データアクティビティ
        int dataActivity = mDataActivity;

        int phoneState = mPhoneActivity;

        // データ設定
        long cellularAccessTime = System.currentTimeMillis();
        String apn = null;
        // The APN is looked up only on a mobile connection and stays null otherwise.
        if(networkType == ConnectivityManager.TYPE_MOBILE) {
            apn = UtilCommunication.getAccessPointName(mContext);
        }
        String imsi = UtilSystem.getSubscriberId(mContext);

        int TAC = UtilCommunication.getTrackingAreCode(mContext, cellularType);
        int AntennaPict = UtilCommunication.getAntennaPict(mContext, cellularType);

        communicationData.setCommunicationData(cellularAccessTime, apn, imsi, TAC, AntennaPict, dataActivity, 
                networkType, cellularType, phoneState);

        // RSSI情報取得
        UtilCommunication.getCellData(mContext, signalStrength, cellularType, communicationData);

        // 圏外遷移ログの場合下記処理を行う
        if ((mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE)
                && (mLogCollectMode != UtilConstants.LOG_COLLECTION_IN_SERVICE)) {
            DebugLog.debugLog(TAG, "圏外遷移/圏外遷移(簡易)の場合");
            if (mSectorInfo != null) {
                DebugLog.debugLog(TAG, "セクタ情報反映");
                communicationData.mSectorId = mSectorInfo.sectorID;
                communicationData.mCellId = mSectorInfo.eNodeID;
                communicationData.mPci = mSectorInfo.pci;
                communicationData.mTac = mSectorInfo.tac;
            }
        }

        // 無線通信データ設定
        mCollectionData.addCommunicationData(communicationData);

        DebugLog.debugLog(TAG, "end - getStartCommunicationData()");
    }

    /**
     * 移動無線通信情報取得処理
     * 
     * @return 移動無線通信情報
     */
    private synchronized DataCommunication getCommunicationData() {
        DebugLog.debugLog(TAG, "start - getCommunicationData()");

        // 現在の移動無線通信情報取得
        DataCommunication communicationData = new DataCommunication();

        // 電波強度取得
        SignalStrength signalStrength = mSignalStrength;

        // ネットワークタイプ取得
        int netArray[] = UtilCommunication.getNetworkInfo(mContext);
        int networkType = netArray[0];
        int cellularType = netArray[1];

        int phoneState = mPhoneActivity;

        // The handdown check here runs only in the fallback mode; otherwise the phone listener
        // performs it through getNetworkInfo.
        if(!UtilCommon.isAtLeastM() && !UtilSystem.checkPhonePermission(mContext)) {
            // ネットワークタイプ判定（Handdown確認）
            DebugLog.debugLog(TAG, "Handdown Judge");
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                int nHandMapBefore = UtilCommunication.getCellularHanddownMapping(mContext, mLastCellularType);
                int nHandMapAfter = UtilCommunication.getCellularHanddownMapping(mContext, cellularType);
                if (nHandMapBefore < nHandMapAfter) {
                    mHanddown = true;
                }
                if (cellularType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    mLastCellularType = cellularType;
                }
            }
        }

        // データ設定
        long cellularAccessTime = System.currentTimeMillis();
        // アンテナピクト取得
        int AntennaPict = UtilCommunication.getAntennaPict(mContext, cellularType);

        // The latched mHanddown goes into every sample, so one upgrade marks all samples after it.
        communicationData.setCommunicationData(cellularAccessTime, AntennaPict, networkType,
                cellularType, phoneState, mHanddown);

        // RSSI情報取得
        UtilCommunication.getCellData(mContext, signalStrength, cellularType,
                communicationData);

        DebugLog.debugLog(TAG, "end - getCommunicationData()");
        return communicationData;
    }

    /**
     * 通信終了時移動無線通信情報取得処理
     * 
     * @return 移動無線通信情報
     */
    private synchronized DataCommunication getEndCommunicationData() {
        DebugLog.debugLog(TAG, "start - getEndCommunicationData()");

        // 現在の移動無線通信情報取得
        DataCommunication communicationData = new DataCommunication();

        // 電波強度取得
        SignalStrength signalStrength = mSignalStrength;

        // ネットワークタイプ取得
        int netArray[] = UtilCommunication.getNetworkInfo(mContext);
        int networkType = netArray[0];
        int cellularType = netArray[1];
        int phoneState = mPhoneActivity;

        // As in sampling, the handdown check is repeated here only when no data-connection
        // callbacks were registered.
        if(!UtilCommon.isAtLeastM() && !UtilSystem.checkPhonePermission(mContext)) {
            // ネットワークタイプ判定（Handdown確認）
            DebugLog.debugLog(TAG, "Handdown Judge");
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                int nHandMapBefore = UtilCommunication.getCellularHanddownMapping(mContext, mLastCellularType);
                int nHandMapAfter = UtilCommunication.getCellularHanddownMapping(mContext, cellularType);
                if (nHandMapBefore < nHandMapAfter) {
                    mHanddown = true;
                }
                if (cellularType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    mLastCellularType = cellularType;
                }
            }
        }

        // データ設定
        long cellularAccessTime = System.currentTimeMillis();
        // アンテナピクト取得
        int AntennaPict = UtilCommunication.getAntennaPict(mContext, cellularType);

        communicationData.setCommunicationData(cellularAccessTime, AntennaPict, networkType,
                cellularType, phoneState, mHanddown);

        // RSSI情報取得
        UtilCommunication.getEndCellData(mContext, signalStrength, cellularType,
                communicationData);

        DebugLog.debugLog(TAG, "end - getEndCommunicationData()");
        return communicationData;
    }

    /**
     * インスタンスのクリア
     */
    void clearInstance() {
        // Under objLock, so teardown waits for run's setup to finish and does not overlap a
        // listener notification.
        synchronized (objLock) {
            DebugLog.debugLog(TAG, "start - clearInstance()");

            // Logging is switched off first so the phone listener and the sampling task stop
            // adding data while the rest is released.
            mCollectionData.setLogging(false);
            mCollectionData.setLocationLogging(false);

            // フォンステートリスナー解除
            clearPhoneStateListener();

            // ブロードキャストレシーバーの解除
            clearBroadcastReceiver();

            // タイマーの解除
            clearDelayTimer();
            // All four timers are cleared; the null checks in each clear method make this harmless
            // when a timer never started.
            clearDownloadConnectionTimer();
            clearDownloadReadTimer();
            clearCommunicationTimer();

            // 位置スレッドの解除
            clearLocationThread();

            // ダウンロードスレッドの解除
            clearDownloadThread();

            // Clears the shared flags, so isRunningLog returns false even though no result may
            // have been sent yet.
            mRunningLog = false;
            mSavingLog = false;

            // Allows a later onCollectComplete to start the delay task again if it is delivered
            // after this point.
            mDelayTimerTaskRun = false;
            DebugLog.debugLog(TAG, "end - clearInstance()");
        }
    }

    /**
     * フォンステートリスナー解除
     */
    private synchronized void clearPhoneStateListener() {
        // フォンステートリスナー解除
        if (mPhoneStateListener != null) {
            // Re-registering with LISTEN_NONE stops all callbacks; nulling the field makes a
            // repeat call do nothing.
            UtilSystem.registerPhoneStateListener(mContext, mPhoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
            DebugLog.debugLog(TAG, "clearInstance - " + "mPhoneStateListener");
        }
    }

    /**
     * ブロードキャストレシーバー解除
     */
    private synchronized void clearBroadcastReceiver() {
        if (mCommunicationReceiver != null) {
            // Unregistering twice would throw, which the null check and the nulling prevent across
            // the several ending paths.
            mContext.unregisterReceiver(mCommunicationReceiver);
            mCommunicationReceiver = null;
            DebugLog.debugLog(TAG, "clearInstance - " + "mCommunicationReceiver");
        }
    }
    
   /**
    * タイマ解除：遅延
    */
   private void clearDelayTimer() {
       // shutdownNow also interrupts a delay task that is running; this method is not
       // synchronized, unlike the other clear methods.
       if (mScheduleDelayTimer != null) {
           mScheduleDelayTimer.shutdownNow();
           mScheduleDelayTimer = null;
           DebugLog.debugLog(TAG, "clearDelayTimer - " + "mScheduleDelayTimer");
       }
       if (mDelayTimer != null) {
           mDelayTimer = null;
           DebugLog.debugLog(TAG, "clearDelayTimer - " + "mDelayTimer");
       }
   }

   /**
    * タイマ解除：ダウンロードコネクション
    */
   private synchronized void clearDownloadConnectionTimer() {
       // Called by onConnectionEnd once the connection is made, so the connection timeout cannot
       // fire after that.
       if (mScheduleDownloadConnectionTimer != null) {
               mScheduleDownloadConnectionTimer.shutdownNow();
               mScheduleDownloadConnectionTimer = null;
               DebugLog.debugLog(TAG, "clearDownloadConnectionTimer - "
                       + "mScheduleDownloadConnectionTimer");
       }
       if (mDownloadConnectionTimer != null) {
           mDownloadConnectionTimer = null;
           DebugLog.debugLog(TAG, "clearDownloadConnectionTimer - " + "mDownloadConnectionTimer");
       }
   }

   /**
    * タイマ解除：ダウンロードリード
    */
   private synchronized void clearDownloadReadTimer() {
       // Cleared on every ending path except the read timeout itself, which is already running.
       if (mScheduleDownloadReadTimer != null) {
           mScheduleDownloadReadTimer.shutdownNow();
           mScheduleDownloadReadTimer = null;
           DebugLog.debugLog(TAG, "clearDownloadReadTimer - "
                   + "mScheduleDownloadReadTimer");
       }
       if (mDownloadReadTimer != null) {
           mDownloadReadTimer = null;
           DebugLog.debugLog(TAG, "clearDownloadReadTimer - " + "mDownloadReadTimer");
       }
   }

   /**
    * タイマ解除：通信
    */
   private synchronized void clearCommunicationTimer() {

       // Also called by the sampling task itself when it finds logging off, which shuts down its
       // own scheduler.
       if (mScheduleCommunicationTimer != null) {
           mScheduleCommunicationTimer.shutdownNow();
           mScheduleCommunicationTimer = null;
           DebugLog.debugLog(TAG, "clearCommunicationTimer - "
                   + "mScheduleCommunicationTimer");
       }
       if (mCommunicationTimer != null) {
           mCommunicationTimer = null;
           DebugLog.debugLog(TAG, "clearCommunicationTimer - " + "mCommunicationTimer");
       }
   }

    /**
     * 位置情報スレッドの解除
     */
    private synchronized void clearLocationThread() {
        if (mLocationThread != null) {
            // The location thread is told to stop and its listener detached before the join, so it
            // delivers no more data to this session.
            mLocationThread.clearInstance();
            mLocationThread.clearResultListener();
            try {
                // Waits at most 1 ms, so the location thread may still be finishing when pressure
                // data is calculated.
                mLocationThread.join(1);
            } catch (InterruptedException e) {
                DebugLog.errorLog(TAG, "InterruptedException1", e);
            } catch (IllegalArgumentException e) {
                DebugLog.errorLog(TAG, "IllegalArgumentException", e);
            }
            mLocationThread = null;
            // Pressure is calculated only when a sensor was reported; passive and out-of-service
            // simple sessions calculate without a reference time, others record the completion
            // time and pass the GPS terminal time.
            if (mCollectionData.getHasPressure()) {
                if (mLogType == UtilConstants.COLLECTION_TYPE_PASSIVE || mLogType + mLogCollectMode == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE) {
                    mCollectionData.mPressureData.calcPressureData();
                } else {
                    long endTime = System.currentTimeMillis();
                    DebugLog.debugLog(TAG, "位置測位終了時刻：" + UtilSystem.getDateTime2(endTime));
                    UtilSharedPreferences.setLocationCompleteTime(mContext, endTime);
                    mCollectionData.mPressureData.calcPressureData(mCollectionData.mLocationData.getGPSTerminalTime());
                }
            }
            DebugLog.debugLog(TAG, "clearInstance - " + "mLocationThread");
        }
    }

    /**
     * ダウンロードスレッドの解除
     */
    private synchronized void clearDownloadThread() {
        if (mDownloadThread != null) {
            // The listener is detached before cancel is requested.
            mDownloadThread.clearResultListener();

            mDownloadThread.cancel();
            mDownloadThread = null;
            DebugLog.debugLog(TAG, "clearInstance - " + "mDownloadThread");
        }
    }

    /**
     * ログ保存処理
     * @return true：保存成功、false：保存失敗
     */
    private boolean writeLogData() {
        DebugLog.debugLog(TAG, "start - writeLogData()");

        // HTTP通信エラーチェック
        boolean isGpsConnected, isNetworkConnected;
        // Checks run in order and the first failing one ends with false: abort error or no
        // collected data, neither GPS nor network provider enabled, airplane mode, mock location,
        // background restriction, app standby, screen off on listed models, then no store data.
        if (mCollectionData.mDownloadData.getErrorCode() == UtilConstants.ERROR_CODE_ABORT || !mCollectionData.isCollectData()) {
            DebugLog.debugLog(TAG, "end1 - writeLogData()");
            return false;
        } else {
            isGpsConnected = UtilSystem.isProviderEnabled(mContext, LocationManager.GPS_PROVIDER);
            isNetworkConnected = UtilSystem.isProviderEnabled(mContext, LocationManager.NETWORK_PROVIDER);
            // One enabled provider is enough; false is returned only when both are disabled.
            if (!isGpsConnected && !isNetworkConnected) {
                DebugLog.debugLog(TAG, "end2 - writeLogData()");
                return false;
            }
        }

        // 機内モードチェック(ON時処理キャンセル)
        if (UtilSystem.checkAirPlaneModeOn(mContext)) {
            DebugLog.debugLog(TAG, "end3 - writeLogData()");
            return false;
        }

        // Mock Location設定状態確認
        if (UtilSystem.getMockLocationSetting(mContext)) {
            DebugLog.debugLog(TAG, "end4 - writeLogData()");
            return false;
       }
        // データセーバーチェック
        if (mLogType != UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE
                && mLogCollectMode == UtilConstants.LOG_COLLECTION_CONNECTION_RATIO && !UtilCommon.isForeGround(mContext)) {
            if (UtilSystem.isRestrictBackgroundStatus(mContext)) {
                DebugLog.debugLog(TAG, "end - isRestrictBackgroundStatus true - writeLogData()");
                return false;
            }
        }
        if (UtilSystem.isAppStandby(mContext)) {
            DebugLog.debugLog(TAG, "end - isAppStandby true - writeLogData()");
            return false;
        }
        // スクリーンセーフティチェック(OFF時かつ、対象端末の時処理キャンセル)
        if (UtilSystem.isIntentDisableModel()) {
            if (!UtilSystem.isInteractive(mContext)) {
                DebugLog.debugLog(TAG, "screen off!");
                DebugLog.debugLog(TAG, "end5 - writeLogData()");
                return false;
            }
        }

        // 収集データからストアデータを生成する
        DataAlogInput alogData = UtilModel.getAlogData(mCollectionData);
        // A null result from UtilModel is reported as a mesh code error and nothing is written.
        if (alogData == null) {
            DebugLog.debugLog(TAG, "mesh code error");
            DebugLog.debugLog(TAG, "end6 - writeLogData()");
            return false;
        }

        if (mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            // An in-service session opens a simple-mode window from now plus
            // OUT_OF_SERVICE_SIMPLE_MODE, while both out-of-service modes clear the stored sector
            // info after use.
            if (mLogCollectMode == UtilConstants.LOG_COLLECTION_IN_SERVICE) {
                UtilSharedPreferences.setOutOfServiceSimpleLogModeEndTime(mContext,
                        System.currentTimeMillis() + UtilConstants.OUT_OF_SERVICE_SIMPLE_MODE);
            } else if (mLogCollectMode == UtilConstants.LOG_COLLECTION_OUT_OF_SERVICE_SIMPLE) {
                // セクタ情報クリア
                UtilSharedPreferences.clearOutOfServiceSectorInfo(mContext);
            } else if (mLogCollectMode == UtilConstants.LOG_COLLECTION_OUT_OF_SERVICE) {
                // セクタ情報クリア
                UtilSharedPreferences.clearOutOfServiceSectorInfo(mContext);
            }
        }

        // The output index depends on log type and mode, so out-of-service logs go to their own
        // output whatever the mode.
        int outputIndex = getLogCollectModeIndex(mLogType, mLogCollectMode);
        boolean isWritten = LogIOManager.getLogIOManager().write(mContext, outputIndex, 
                alogData,
                mAlogParameter.mTotalMaxLogCount,
                DataSetting.getMaxSendLogCount(mAlogParameter));
        // The completion broadcast is sent only when LogIOManager reports that the write
        // succeeded.
        if (isWritten == true) {
            sendStoreCompleted(mContext, alogData.getLogType());
        }

        DebugLog.debugLog(TAG, "end - writeLogData()");
        return isWritten;
    }

    /**
     * ログ保存実施可否
     *
     * @return true：保存中、false：保存中ではない
     */
    static boolean isRunningLog() {
        // Static and unsynchronized, so it reflects the last session that set or cleared the flag,
        // across all instances.
        return mRunningLog;
    }

    /**
     * ログ保存実施可否
     *
     * @return true：保存待ち、false：保存中
     */
    private synchronized boolean isSavingLog() {
        // Test-and-set under the instance monitor: only the first caller gets true, and that call
        // also switches logging off so sampling stops; the name is inverted relative to the
        // result.
        if (mSavingLog) {
            return false;
        } else {
            mCollectionData.setLogging(false);
            mSavingLog = true;
        }
        return true;
    }

    /**
     * 保存結果通知処理
     * @param result true：保存実施、false：保存せず失敗を通知
     */
    private void sendAlogResult(boolean result) {
        DebugLog.debugLog(TAG, "start - sendAlogResult(boolean)");

        // Writing happens only when asked for; a false request is passed on unchanged with nothing
        // written.
        if(result) {
            result = writeLogData();
        }

        // 結果をリスナーに通知
        try {
            // The listener runs while objLock is held, so setResultListener, clearResultListener,
            // run and clearInstance on other threads wait for it to return.
            synchronized (objLock) {
                DebugLog.debugLog(TAG, "sendAlogResult() synchronized (objLock) start");
                if (mAlogCollectionEndListener != null) {
                    DebugLog.debugLog(TAG, "call onAlogRsult - sendAlogResult(boolean)");
                    mAlogCollectionEndListener.onAlogRsult(result, mLogType);
                }
                DebugLog.debugLog(TAG, "sendAlogResult() synchronized (objLock) end");
            }
        } catch (Exception e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.errorLog(TAG, "- Exception -");
        }

        // mSavingLog is left set, so download-end and timeout paths that arrive after a save still
        // return early.
        mRunningLog = false;
        mDelayTimerTaskRun = false;

        DebugLog.debugLog(TAG, "end - sendAlogResult(boolean)");
    }


    /**
     * HTTP接続開始を通知する。<br>
     *
     * @param startConnection 接続開始時間
     */
    @Override
    public void onConnectionStart(long startConnection) {
        DebugLog.debugLog(TAG, "ResultListener - mDownloadThread:onConnectionStart(long)");
        mCollectionData.setConnectionStart(startConnection);
    }

    /**
     * HTTP接続終了を通知する。<br>
     *
     * @param endConnection 接続時間
     */
    @Override
    public boolean onConnectionEnd(long endConnection) {
        DebugLog.debugLog(TAG, "ResultListener - mDownloadThread:onConnectionEnd(long)");
        // A connection has been made, so the connection timeout is cancelled; the read timeout
        // keeps running until the download ends.
        clearDownloadConnectionTimer();
        return mCollectionData.setConnectionEnd(endConnection);
    }

    /**
     * HTTPダウンロード結果を通知する。<br>
     *
     * @param error エラーコード(ダウンロードの成功～失敗を判別)
     * @param endConnection 接続終了時間
     * @param endDownload ダウンロード終了時間
     * @param downloadSize ダウンロードサイズ
     * @param ipVersion ipバージョン（v4/v6）
     * @param connectTime RTT計測結果時間
     * @param RTTErrorCode RTT計測結果コード
     */
    @Override
    public void onDownloadedEnd(int error, long endConnection, long endDownload,
            long downloadSize, int ipVersion, long connectTime, int RTTErrorCode) {
        DebugLog.debugLog(TAG,
                "ResultListener - mDownloadThread:onDownloadedEnd(int, long, long, long, int)");
        DebugLog.debugLog(TAG, "errorCode = " + error);
        DebugLog.debugLog(TAG, "endConnectionTime = " + endConnection);
        DebugLog.debugLog(TAG, "endDownloadTime = " + endDownload);
        DebugLog.debugLog(TAG, "downloadSize = " + downloadSize);
        DebugLog.debugLog(TAG, "ipVersion = " + ipVersion);
        DebugLog.debugLog(TAG, "connectedTime = " + connectTime);
        DebugLog.debugLog(TAG, "rttErrorCode = " + RTTErrorCode);

        // Returns at once if a timeout or another path has already claimed the save, so a late
        // download result is dropped.
        if (!isSavingLog()) {
            return;
        }

        // タイマーの解除
        clearDownloadConnectionTimer();
        clearDownloadReadTimer();
        clearCommunicationTimer();
        clearDelayTimer();

        // スレッドの開放
        clearDownloadThread();

        // 通信リスナーの解除
        clearPhoneStateListener();

        // ブロードキャストレシーバーの解除
        clearBroadcastReceiver();

        // 移動無線通信関連情報取得
        DataCommunication communicationData = getEndCommunicationData();

        // システムリソース情報追加
        setSystemResource();

        // 無線通信データ設定
        mCollectionData.addEndCommunicationData(communicationData);

        // RTT計測結果
        mCollectionData.setRttResult(RTTErrorCode, connectTime);

        // 取得結果設定
        mCollectionData.setDownloadEnd(mContext, error, endConnection, endDownload, downloadSize,
                ipVersion);

        // The pressure flag is read and written under pressureLock both here and in
        // onCollectComplete. If the download ends while the flag is still false, nothing is saved
        // here and the save is left to onCollectComplete.
        synchronized (pressureLock) {
            // 気圧データ取得完了チェック
            if (mPressureCollectComplete) {

                // Example: for a foreground passive connection-ratio session with a pressure
                // sensor, the flag is still false here, so nothing is saved until
                // onCollectComplete sets it and sees mSavingLog true.
                mCollectionData.setLocationLogging(false);
                // 位置情報スレッドの解除
                clearLocationThread();

                // 処理結果をリスナーに通知
                sendAlogResult(true);
            }
        }
    }

    /**
     * HTTPダウンロードデータを出力する<br>
     * (GETデータ量)<br>
     *
     * @param downloadSize ダウンロードデータ量
     */
    @Override
    public void onDownloadDSize(long downloadSize) {
        DebugLog.debugLog(TAG, "ResultListener - mDownloadThread:onDownloadDSize(long)");

        // ダウンロードデータ設定
        mCollectionData.setDownloadDSize(downloadSize);
   }

    /**
     * 大気圧を通知する。<br>
     *
     * @param data 絶対値や差分を含むデータ
     */
    public void onPressure(PressureData data) {
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onPressure(float)");
        // Stored as delivered; the calculation happens later in clearLocationThread.
        mCollectionData.setPressure(data);
    }

    /**
     * 気圧センサーの有無を通知する。<br>
     *
     * @param exists true：有、false：無
     */
    @Override
    public void onHasPressure(boolean exists){
        DebugLog.debugLog(TAG, "ResultListener - onHasPressure(float)");
        mCollectionData.setHasPressure(exists);
        // Without a sensor the pressure data is marked as absent, and clearLocationThread skips
        // the pressure calculation because the flag is false.
        if(exists == false) {
            mCollectionData.mPressureData.setNonePressureSensor();
        }
    }
    /**
     * ネットワーク位置情報を通知する。<br>
     *
     * @param location 位置情報
     * @param mode 位置情報モード
     */
    public void onNetworkLocation(Location location, DataLocation.LocationMode mode) {
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onNetworkLocation(Location, LocationMode)");

        // 位置情報設定
        mCollectionData.setLocationData(location, mode);
    }

    /**
     * 捕捉衛星の情報を通知する。<br>
     *
     * @param infoList 衛星情報リスト
     */
    public void onGpsSatellites(List<Float> infoList) {
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onGpsSatellites(List<GpsSatellite>)");

        // The satellite list is passed through as it is.
        mCollectionData.setGpsSatellites(infoList);
    }

    /**
     * GPS位置情報を通知する。<br>
     *
     * @param location GPS位置情報
     * @param mode 位置情報モード
     */
    public void onGPSLocation(Location location, DataLocation.LocationMode mode) {
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onGPSLocation(Location, LocationMode)");

        // Unlike setLocation, this path stores fixes for any log type.
        mCollectionData.setLocationData(location, mode);
    }

    /**
     * 位置情報収集完了通知<br>
     */
    public void onCollectComplete() {
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onCollectComplete() start");

        // Passive sessions act here only in connection-ratio mode; in any other mode they do
        // nothing here, since their delay task was scheduled with no wait.
        if(mLogType == UtilConstants.COLLECTION_TYPE_PASSIVE) {
            if(mLogCollectMode == UtilConstants.LOG_COLLECTION_CONNECTION_RATIO) {
                synchronized (pressureLock) {
                    // Setting the flag under the same lock as onDownloadedEnd ensures exactly one
                    // of them saves, whichever finishes last.
                    mPressureCollectComplete = true;
                    // mSavingLog is true once onDownloadedEnd has claimed the save but skipped it
                    // for lack of pressure data, so the save finishes here.
                    if(mSavingLog) {
                        DebugLog.debugLog(TAG, "★DL完了済みログ保存開始");
                        mCollectionData.setLocationLogging(false);
                        // 位置情報スレッドの解除
                        clearLocationThread();

                        // 処理結果をリスナーに通知
                        sendAlogResult(true);
                    }
                }
            }
        }
        else {
            // 遅延タイマー未実行なら即時起動
            if(!mDelayTimerTaskRun) {
                // Example: an auto session with a 10000 ms delay whose location completes after 3
                // s starts the delay task at 3 s on a new thread instead of waiting.
                DebugLog.debugLog(TAG, "★HTTP通信/無線ログ収集処理の即時起動");
                // Cancels the scheduled delay so the same task does not also run when its timer
                // expires.
                clearDelayTimer();
                mDelayTimer = new DelayTimerTask();
                Thread delayThread = new Thread(mDelayTimer);
                try {
                    delayThread.start();
                } catch (IllegalThreadStateException exception) {
                    // A thread that cannot start ends the session with failure.
                    sendAlogResult(false);
                    DebugLog.exceptionInformation(TAG, exception);
                }
            }
        }
        DebugLog.debugLog(TAG, "ResultListener - mLocationThread:onCollectComplete() end");
    }

    /**
     * ログ保存完了処理<br>
     * 一連の位置情報収集・無線通信の処理が完了<br>
     */
    private void onLogComplete() {
        DebugLog.debugLog(TAG, "start - onLogComplete()");

        DebugLog.debugLog(TAG, "★ログ保存開始");
        // Sets the flag directly rather than through isSavingLog, so download-end and timeout
        // paths that arrive later return without saving.
        mSavingLog = true;
        // タイマーの解除(受信)
        clearCommunicationTimer();

        // タイマーの解除(Delay)
        clearDelayTimer();

        // 位置取得スレッド停止
        clearLocationThread();

        // 通信リスナーの解除
        clearPhoneStateListener();

        // ブロードキャストレシーバーの解除
        clearBroadcastReceiver();

        // 移動無線通信関連情報取得
        DataCommunication communicationData = getEndCommunicationData();

        // 圏外遷移ログの場合下記処理を行う
        if ((mLogType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE)
                && (mLogCollectMode != UtilConstants.LOG_COLLECTION_IN_SERVICE)) {
            // Same sector override as the start record, keeping start and end cell identity
            // consistent for out-of-service sessions.
            DebugLog.debugLog(TAG, "圏外遷移/圏外遷移(簡易)の場合");
            if (mSectorInfo != null) {
                DebugLog.debugLog(TAG, "セクタ情報反映");
                communicationData.mSectorId = mSectorInfo.sectorID;
                communicationData.mCellId = mSectorInfo.eNodeID;
                communicationData.mPci = mSectorInfo.pci;
                communicationData.mTac = mSectorInfo.tac;
            }
        }

        // システムリソース情報追加
        setSystemResource();

        // 無線通信データ設定
        mCollectionData.addEndCommunicationData(communicationData);

        // 通信取得結果設定
        mCollectionData.setDownloadEnd(mContext, UtilConstants.ERROR_CODE_CONTENTS_DL_OK, 0, 0, 0, UtilConstants.HTTP_IP_VERSION_UNKNOWN);

        // 収集結果をデータ化
        mCollectionData.setResult(mContext);

        // 処理結果をリスナーに通知
        sendAlogResult(true);

        DebugLog.debugLog(TAG, "end - onLogComplete()");
    }

    @Override
    public void onFromMockProvider() {
        DebugLog.debugLog(TAG,"ResultListener - mLocationThread:onFromMockProvider()");

        // スレッド実行
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.debugLog(TAG, "start - onFromMockProvider::run() " + "thread name = "
                        + Thread.currentThread().getName());

                // インスタンスのクリア
                clearInstance();
                // 失敗を通知
                sendAlogResult(false);

                DebugLog.debugLog(TAG, "end - onFromMockProvider::run()");
            }
        });

        try {
            // If the thread cannot start, the exception is only logged and the session is neither
            // cleared nor reported.
            thread.start();
        } catch (IllegalThreadStateException exception) {
            DebugLog.exceptionInformation(TAG, exception);
        }
    }

    /**
     * Scheduled at a fixed rate with a 1000 ms initial delay and 1000 ms period by DelayTimerTask.
     */
    private class CommunicationTimerTask implements Runnable {
        @Override
        public void run() {
            DebugLog.debugLog(TAG, "start - CommunicationTimerTask:run()"
                + " thread name = " + Thread.currentThread().getName());
            // Once logging is off, because of isSavingLog or clearInstance, the task shuts down
            // its own scheduler instead of sampling.
            if (mCollectionData.getLogging()) {
                // 移動無線情報取得
                DataCommunication communication = getCommunicationData();

                // 無線通信データ設定
                mCollectionData.addCommunicationData(communication);

                // 条件成立時はログの保存処理を行う
                if ((mSignalStrength != null) && ((mLogCollectMode == UtilConstants.LOG_COLLECTION_RADIO_CONDITION)
                        || mLogType + mLogCollectMode == UtilConstants.COLLECTION_TYPE_IN_SERVICE)) {
                    onLogComplete();
                }
            } else {
                DebugLog.debugLog(TAG, "logging ng stop communicationTimer ");
                clearCommunicationTimer();
            }
            DebugLog.debugLog(TAG, "end - CommunicationTimerTask:run()");
        }

    }

    /**
     * A single-shot timeout measured from when DelayTimerTask scheduled it, not from when the
     * connection was made.
     */
    private class DownloadReadTimerTask implements Runnable {
        @Override
        public void run() {
            DebugLog.debugLog(TAG, "start - DownloadReadTimerTask:run()"
                    + " thread name = " + Thread.currentThread().getName());

            // スレッド処理
            if (isSavingLog()) {
                // Reads mDownloadThread directly; the task is scheduled only together with the
                // download thread, and clearDownloadThread below cancels it again.
                mDownloadThread.cancel();

                // タイマーの解除(位置情報取得・受信)
                clearCommunicationTimer();

                // タイマーの解除(Delay)
                clearDelayTimer();

                // スレッドの開放
                clearLocationThread();
                clearDownloadThread();

                // 通信リスナーの解除
                clearPhoneStateListener();

                // ブロードキャストレシーバーの解除
                clearBroadcastReceiver();

                // 現在のミリ秒取得
                long endDownloadTime = System.currentTimeMillis();

                // 移動無線通信関連情報取得
                DataCommunication communicationData = getEndCommunicationData();

                // システムリソース情報追加
                setSystemResource();

                // 無線通信データ設定
                mCollectionData.addEndCommunicationData(communicationData);

                // データ設定:位置停止、通信リード終了（エラー情報設定済み）
                mCollectionData.setLocationLogging(false);
                // Records a download failure with the read end time set to now and zero connection
                // time and size.
                mCollectionData.setDownloadEnd(mContext, UtilConstants.ERROR_CODE_CONTENTS_DL_NG, 0, endDownloadTime, 0, UtilConstants.HTTP_IP_VERSION_UNKNOWN);

                // 処理結果をリスナーに通知
                sendAlogResult(true);
            }

            DebugLog.debugLog(TAG, "end - DownloadReadTimerTask:run()");
        }
    }

    /** タイマータスク：セッション */
    private class DownloadConnectionTimerTask implements Runnable {
        @Override
       public void run() {
           DebugLog.debugLog(TAG, "start - DownloadConnectionTimerTask:run()"
                   + " thread name = " + Thread.currentThread().getName());

           // スレッド処理
           if (isSavingLog()) {
               mDownloadThread.cancel();

               // タイマーの解除(Download Read)
               clearDownloadReadTimer();

               // タイマーの解除(位置情報取得・受信)
               clearCommunicationTimer();

               // タイマーの解除(Delay)
               clearDelayTimer();

               // スレッドの開放
               clearLocationThread();
               clearDownloadThread();

               // 通信リスナーの解除
               clearPhoneStateListener();

               // ブロードキャストレシーバーの解除
               clearBroadcastReceiver();

               // 現在のミリ秒取得
               long endConnectionTime = System.currentTimeMillis();

               // 移動無線通信関連情報取得
               DataCommunication communicationData = getEndCommunicationData();

              // システムリソース情報追加
               setSystemResource();

             // 無線通信データ設定
               mCollectionData.addEndCommunicationData(communicationData);

               // データ設定:位置停止、通信接続終了（エラー情報設定済み）
               mCollectionData.setLocationLogging(false);
               // Records a connection failure with the connection end time set to now and zero
               // download time and size.
               mCollectionData.setDownloadEnd(mContext, UtilConstants.ERROR_CODE_CONNECTION_NG, endConnectionTime, 0, 0, UtilConstants.HTTP_IP_VERSION_UNKNOWN);

               // 処理結果をリスナーに通知
               sendAlogResult(true);
           }

           DebugLog.debugLog(TAG, "end - DownloadConnectionTimerTask:run()");
        }
    }

    /**
     * Runs either from the scheduler set up in run or directly on a new thread started by
     * onCollectComplete.
     */
    private class DelayTimerTask implements Runnable {
        @Override
        public void run() {
            DebugLog.debugLog(TAG, "start - DelayTimerTask:run()"
                    + " thread name = " + Thread.currentThread().getName());

            try {
                // スクリーンセーフティチェック(OFF時かつ、対象端末の時処理キャンセル)
                if (UtilSystem.isIntentDisableModel()) {
                    if(!UtilSystem.isInteractive(mContext)) {
                        DebugLog.debugLog(TAG, "screen off!");
                        sendAlogResult(false);
                        DebugLog.debugLog(TAG,"end1 - DelayTimerTask:run()");
                        return;
                    }
                }
                // Set before the data is gathered so onCollectComplete will not start a second
                // copy of this task.
                mDelayTimerTaskRun = true;
                // 通話状態の反映
                if (mCallState == TelephonyManager.CALL_STATE_IDLE) {
                    mPhoneActivity = UtilConstants.PHONE_ACTIVITY_IDLE;
                } else if (mCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    mPhoneActivity = UtilConstants.PHONE_ACTIVITY_CALLING;
                } else if (mCallState == TelephonyManager.CALL_STATE_RINGING) {
                    mPhoneActivity = UtilConstants.PHONE_ACTIVITY_RINGING;
                }
                // Logging must be on before sampling starts; the sampling task and the phone
                // listener check this flag.
                mCollectionData.setLogging(true);

                // 端末情報設定
                getTerminalData();
         
                // 通信情報設定(開始)
                getStartCommunicationData();

                // 通信情報の生成処理実施分岐
                if(isStartCommunicationTimer(mLogType, mLogCollectMode)==true) {
                    // タイマースケジュール起動
                    mCommunicationTimer = new CommunicationTimerTask();
                    mScheduleCommunicationTimer = Executors.newSingleThreadScheduledExecutor();
                    mScheduleCommunicationTimer.scheduleAtFixedRate(mCommunicationTimer,
                            1000, 1000, TimeUnit.MILLISECONDS);
                } else {
                    // 通信情報を取得せずロギング完了
                    onLogComplete();
                }

                // ダウンロードスレッドを生成
                if(isStartFileDL(mLogType, mLogCollectMode)==true) {
                    mDownloadConnectionTimer = new DownloadConnectionTimerTask();
                    mScheduleDownloadConnectionTimer = Executors.newSingleThreadScheduledExecutor();
                    mScheduleDownloadConnectionTimer.schedule(mDownloadConnectionTimer,
                            UtilConstants.DOWNLOAD_CONNECTION_TIME,
                            TimeUnit.MILLISECONDS);
                    mDownloadReadTimer = new DownloadReadTimerTask();
                    mScheduleDownloadReadTimer = Executors.newSingleThreadScheduledExecutor();
                    mScheduleDownloadReadTimer.schedule(mDownloadReadTimer,
                            UtilConstants.DOWNLOAD_READ_TIME,
                            TimeUnit.MILLISECONDS);
                    // スレッドの生成
                    mDownloadThread = new ThreadDownload(mContext);
                    // Results come back to this instance through the DownloadResultListener
                    // methods.
                    mDownloadThread.setResultListener(mThreadCommunication);

                    // スレッド実行
                    mDownloadThread.execute();
                }
            } catch (Exception exception) {
                DebugLog.exceptionInformation(TAG, exception);
                sendAlogResult(false);
            }

            DebugLog.debugLog(TAG, "end - DelayTimerTask:run()");
        }
    }

    /**
     * 端末によるブロードキャスト受信処理
     */
    private class CommunicationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.debugLog(TAG, "start - onReceive(Context, Intent)");

            // A null intent is ignored without touching the session.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            DebugLog.debugLog(TAG, "action=" + action);

            // Shutdown releases everything and then reports failure, without trying to save.
            if (Intent.ACTION_SHUTDOWN.equals(action)) {

                // インスタンスのクリア
                clearInstance();

                // 失敗を通知
                sendAlogResult(false);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)
                    || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                DebugLog.debugLog(TAG, "WiFi state change");
                // ネットワークタイプ取得
                int[] netArray = UtilCommunication.getNetworkInfo(mContext);
                mNetworkType = netArray[0];
                mCellularType = netArray[1];
            }

            DebugLog.debugLog(TAG, "end - onReceive(Context, Intent)");
        }

    }

    /**
     * Announces a successful store to receivers in this application's own package, carrying the
     * stored log type.
     */
    private void sendStoreCompleted(Context context, int logType) {
        DebugLog.debugLog(TAG, "start - sendStoreCompleted");

        DebugLog.infoLog(TAG, "com.android.alog.ACTION_LOG_STORE_COMPLETED" + " : "
                + logType);

        // 送信用インテントを生成する。
        Intent intent = new Intent();

        // 送信用アクションを設定する。
        intent.setAction("com.android.alog.ACTION_LOG_STORE_COMPLETED");

        // 送信パッケージ名取得
        String packName = context.getPackageName();
        // Limiting the broadcast to this package keeps the completion intent from reaching other
        // applications.
        intent.setPackage(packName);

        intent.putExtra("log_type", logType);

        // レシーバ通知を設定する。
        context.sendBroadcast(intent);
        DebugLog.debugLog(TAG, "end - sendStoreCompleted to " + packName);
    }
    
    /**
     * Out-of-service is tested first, so an out-of-service session in radio-condition mode still
     * goes to the out-of-service output.
     */
    private int getLogCollectModeIndex(int logType, int logCollectMode) {
        int index;
        if (logType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            index = LogIOFormatter.OUTPUT_INDEX_OUT_OF_SERVICE;
        } else if(logCollectMode == UtilConstants.LOG_COLLECTION_RADIO_CONDITION) {
            index = LogIOFormatter.OUTPUT_INDEX_RADIO;
        } else {
            index = LogIOFormatter.OUTPUT_INDEX_CONNECTION;
        }
        return index;
    }

    /**
     * Returns false only for out-of-service sessions in the out-of-service or simple mode; an
     * out-of-service session in in-service mode still samples.
     */
    private boolean isStartCommunicationTimer(int logType, int logCollectMode) {    
        if(logType==UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            if(logCollectMode==UtilConstants.LOG_COLLECTION_OUT_OF_SERVICE ||
                    logCollectMode==UtilConstants.LOG_COLLECTION_OUT_OF_SERVICE_SIMPLE) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * No download for out-of-service sessions or radio-condition mode; every other combination
     * downloads, and only those sessions arm the two download timeouts.
     */
    private boolean isStartFileDL(int logType, int logCollectMode) {    
        if(logType==UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            // 圏外遷移ログの場合は取得しない
            return false;
        }
        if(logCollectMode==UtilConstants.LOG_COLLECTION_RADIO_CONDITION) {
            return false;
        }
        // Default:取得ONとする
        return true;
    }
}
