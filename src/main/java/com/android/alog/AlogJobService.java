/*
 * Schedules the library's jobs and handles them when JobScheduler starts them. The static schedule
 * methods take a job ID from param.mJobID by kind, so a new schedule of a kind replaces its
 * pending job, and pack the action and settings into extras. onStartJob reads these back: enable
 * and disable finish inside the call, while an automatic or out-of-service job stays open until
 * its collection reports through onAlogRsult. An automatic job then runs the upload and, once
 * onSendResult arrives, finishes and schedules the next automatic job. The job and worker fields
 * are shared by these callbacks under the service's lock.
 */
package com.android.alog;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * From API 26 on, the library's work runs as jobs of this service: enabling, disabling, the
 * automatic log (followed by the upload) and the out-of-service log. Each job carries its action
 * under ACTION_TYPE_KEY and the AlogParameter (DataSetting.createExtras); its ID is taken from
 * alog_job_id.
 */
public class AlogJobService extends AlogJobServiceBase
        implements InternalListener.AlogCollectionEndListener, InternalListener.AlogSendEndListener {
    private static final String TAG = "AlogJobService";

    /**
     * Position of each job's ID in AlogParameter.mJobID.
     */
    private static final int JOB_ID_INDEX_AUTO = 0;
    private static final int JOB_ID_INDEX_ENABLE = 1;
    private static final int JOB_ID_INDEX_DISABLE = 2;
    private static final int JOB_ID_INDEX_OUT_OF_SERVICE = 3;

    /**
     * Set while an automatic job runs, from startAutoLog until finishAutoLog or onStopJob clears
     * it.
     */
    private JobParameters mAutoJob;
    /**
     * Settings of the running automatic job, kept so finishAutoLog can schedule the next one with
     * the same span.
     */
    private AlogParameter mAutoParameter;
    /**
     * Out-of-service job waiting for its collection, so onAlogRsult can call jobFinished on it.
     */
    private JobParameters mOutOfServiceJob;
    private ThreadCommunication mThreadCommunication;
    private AlogSendManager mAlogSendManager;

    /**
     * Runs at once; the action is kept as given, so ENABLE_WITH_CONFIG reaches enable() and stores
     * the passed settings.
     */
    static void scheduleEnable(Context context, String action, AlogParameter param) {
        if (isJobIdSet(param)) {
            schedule(context, param, JOB_ID_INDEX_ENABLE, 0, DataSetting.createExtras(action, param));
        }
    }

    /**
     * delay is in milliseconds; callers pass mAutoSpanAPI26 seconds times 1000, so a span of 600
     * gives a job due in 600000 ms.
     */
    static void scheduleAutoLog(Context context, long delay, AlogParameter param) {
        if (isJobIdSet(param)) {
            schedule(context, param, JOB_ID_INDEX_AUTO, delay,
                    DataSetting.createExtras(UtilConstants.ALOG_ACTION_AUTO, param));
            UtilSharedPreferences.setCollectionLogNextTime(context, System.currentTimeMillis() + delay);
        }
    }

    static void scheduleDisable(Context context, AlogParameter param) {
        if (isJobIdSet(param)) {
            schedule(context, param, JOB_ID_INDEX_DISABLE, 0,
                    DataSetting.createExtras(UtilConstants.ALOG_ACTION_DISABLE, param));
        }
    }

    static void scheduleOutOfServiceLog(Context context, int logType, String outOfServiceData) {
        AlogParameter param = ServiceStateManagementInternal.getAlogParameter(context);
        if (isJobIdSet(param)) {
            PersistableBundle extras = DataSetting.createExtras(UtilConstants.ALOG_ACTION_OUT_OF_SERVICE, param);
            extras.putInt(UtilConstants.EXTRA_LOG_TYPE, logType);
            extras.putString(UtilConstants.EXTRA_OUT_OF_SERVICE_DATA, outOfServiceData);
            schedule(context, param, JOB_ID_INDEX_OUT_OF_SERVICE, 0, extras);
        }
    }

    /**
     * Guards every schedule call: schedule() reads its job ID from mJobID by index, so a null or
     * short list only logs an error and nothing is scheduled.
     */
    private static boolean isJobIdSet(AlogParameter param) {
        if (param.mJobID == null || param.mJobID.size() < DataSetting.SETTING_JOB_ID_NUM) {
            DebugLog.errorLog(TAG, "jobID num error. Please set JobId num " + DataSetting.SETTING_JOB_ID_NUM);
            return false;
        }
        return true;
    }

    /**
     * index picks the job ID of the kind, so scheduling the same kind again replaces the pending
     * job.
     */
    private static void schedule(Context context, AlogParameter param, int index, long delay,
                                 PersistableBundle extras) {
        JobInfo.Builder builder = getJobInfoBuilder(context, param.mJobID.get(index));
        builder.setMinimumLatency(delay);
        builder.setExtras(extras);
        schedule(context, builder.build());
    }

    /**
     * Returns true only while a collection or upload keeps the job open; false tells the system
     * the job is already done.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        String action = extras.getString(UtilConstants.ACTION_TYPE_KEY);
        DebugLog.infoLog(TAG, "onStartJob() jobId = " + params.getJobId() + " action = " + action);
        AlogParameter param = DataSetting.getAlogParam(extras);

        if (UtilConstants.ALOG_ACTION_ENABLE.equals(action)
                || UtilConstants.ALOG_ACTION_ENABLE_WITH_CONFIG.equals(action)) {
            enable(action, param);
        } else if (UtilConstants.ALOG_ACTION_DISABLE.equals(action)) {
            disable(params.getJobId(), param);
        } else if (UtilConstants.ALOG_ACTION_AUTO.equals(action)) {
            return startAutoLog(params, param);
        } else if (UtilConstants.ALOG_ACTION_OUT_OF_SERVICE.equals(action)) {
            if (UtilCommon.checkApiLevel(this, false)) {
                // Held while the collection starts, so onAlogRsult, also synchronized, cannot run
                // before mOutOfServiceJob is set.
                synchronized (this) {
                    mThreadCommunication = ServiceStateManagementInternal.startLog(this,
                            extras.getInt(UtilConstants.EXTRA_LOG_TYPE), param,
                            extras.getString(UtilConstants.EXTRA_OUT_OF_SERVICE_DATA), this);
                    // A null collection, for example when one already runs or the daily limit is
                    // reached, ends the job at once.
                    if (mThreadCommunication != null) {
                        mOutOfServiceJob = params;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public synchronized boolean onStopJob(JobParameters params) {
        DebugLog.infoLog(TAG, "onStopJob() jobId = " + params.getJobId());
        // The stopped job counts as automatic only if its ID matches mAutoJob; any other is
        // treated as the out-of-service job.
        boolean isAutoJob = mAutoJob != null && mAutoJob.getJobId() == params.getJobId();
        // Both job kinds share mThreadCommunication, so the collection is released whichever job
        // stops.
        if (mThreadCommunication != null) {
            mThreadCommunication.clearResultListener();
            mThreadCommunication.clearInstance();
            mThreadCommunication = null;
        }
        if (isAutoJob) {
            if (mAlogSendManager != null) {
                mAlogSendManager.clearResultListener();
                mAlogSendManager.clearInstance();
                mAlogSendManager = null;
            }
            mAutoJob = null;
        } else {
            mOutOfServiceJob = null;
        }
        // A stopped automatic job runs again later, so the chain of automatic logs goes on.
        return isAutoJob;
    }

    private void enable(String action, AlogParameter param) {
        if (!UtilCommon.checkApiLevel(this, false)
                || !UtilSharedPreferences.getServiceEnableOnPref(this)
                || !UtilSystem.checkAlogManifest(this)) {
            return;
        }
        boolean isWithConfig = UtilConstants.ALOG_ACTION_ENABLE_WITH_CONFIG.equals(action);
        // New settings are stored before anything is scheduled, so the first automatic job uses
        // them.
        if (isWithConfig) {
            UtilSharedPreferences.setAlogParameter(this, param);
        }
        UtilSharedPreferences.deleteOldParameter(this);
        if (isWithConfig || !checkSchedule(this, UtilConstants.ALOG_ACTION_AUTO, param.mJobID)) {
            scheduleAutoLog(this, param.mAutoSpanAPI26 * 1000L, param);
        }
    }

    private void disable(int jobId, AlogParameter param) {
        // Agreed again since the disable was asked for: nothing to undo.
        if (UtilSharedPreferences.getServiceEnableOnPref(this)) {
            return;
        }
        cancelOtherSchedule(this, jobId, param.mJobID);
        OutOfServiceLog.unregisterNetwork(this);
        UtilSharedPreferences.deleteAlogParameter(this);
    }

    private synchronized boolean startAutoLog(JobParameters params, AlogParameter param) {
        if (!UtilCommon.checkApiLevel(this, true) || !UtilSharedPreferences.getServiceEnableOnPref(this)) {
            return false;
        }
        // Set before the collection starts; the lock is held, so a callback that arrives at once
        // waits until these fields are set.
        mAutoJob = params;
        mAutoParameter = param;
        mThreadCommunication = ServiceStateManagementInternal.startLog(this,
                UtilConstants.COLLECTION_TYPE_AUTO, param, null, this);
        if (mThreadCommunication == null) {
            mAlogSendManager = ServiceStateManagementInternal.startSendLog(this, this);
            // Neither a collection nor an upload started: returning false ends the job without
            // jobFinished, and the next automatic job is scheduled now.
            if (mAlogSendManager == null) {
                mAutoJob = null;
                scheduleNextAutoLog(param);
                return false;
            }
        }
        return true;
    }

    /**
     * An automatic collection leads to the upload, and its job finishes when no upload starts or
     * in onSendResult; an out-of-service collection finishes its own job.
     */
    @Override
    public synchronized void onAlogRsult(boolean result, int logType) {
        DebugLog.infoLog(TAG, "onAlogRsult() result = " + result + " logType = " + logType);
        mThreadCommunication = null;
        // startLog folds 2300 to 2302 into COLLECTION_TYPE_OUT_OF_SERVICE, so one comparison
        // covers all out-of-service types.
        if (logType == UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            if (mOutOfServiceJob != null) {
                jobFinished(mOutOfServiceJob);
                mOutOfServiceJob = null;
            }
        } else if (mAutoJob != null) {
            mAlogSendManager = ServiceStateManagementInternal.startSendLog(this, this);
            if (mAlogSendManager == null) {
                finishAutoLog();
            }
        }
    }

    @Override
    public synchronized void onAlogForceStop() {
        // ends like a failed collection of the job that ran it
        onAlogRsult(false, mOutOfServiceJob != null
                ? UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE : UtilConstants.COLLECTION_TYPE_AUTO);
    }

    /**
     * result is only logged; on success or failure the automatic job ends and the next one is
     * scheduled.
     */
    @Override
    public synchronized void onSendResult(boolean result) {
        DebugLog.infoLog(TAG, "onSendResult() result = " + result);
        mAlogSendManager = null;
        finishAutoLog();
    }

    /**
     * Does nothing once onStopJob has cleared mAutoJob, since the system reschedules an automatic
     * job stopped that way.
     */
    private void finishAutoLog() {
        if (mAutoJob != null) {
            // Finished first: scheduling the same job ID would stop the running job.
            jobFinished(mAutoJob);
            mAutoJob = null;
            scheduleNextAutoLog(mAutoParameter);
        }
    }

    /**
     * Between two automatic logs the service state is checked for an out-of-service log.
     */
    private void scheduleNextAutoLog(AlogParameter param) {
        if (DataSetting.isOutOfServiceLogEnabled(this, param)) {
            OutOfServiceLog.startOutOfServiceLog(this, false, 0, param, 0);
        }
        scheduleAutoLog(this, param.mAutoSpanAPI26 * 1000L, param);
    }
}
