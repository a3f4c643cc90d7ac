/*
 * Wraps JobScheduler for the library's jobs, which all run in the
 * "com.android.alog.AlogJobService" component of the host package. Callers build a JobInfo with
 * getJobInfoBuilder and submit it with schedule. cancelOtherSchedule and checkSchedule inspect the
 * pending jobs listed in a caller-supplied id list. Each pending job is identified by the action
 * string stored in its extras under UtilConstants.ACTION_TYPE_KEY. Subclasses call
 * jobFinished(JobParameters) to end a job without rescheduling it.
 */
package com.android.alog;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class AlogJobServiceBase extends JobService {
    private static String TAG = "AlogJobService";

    /**
     * The component is named by a fixed class-name string rather than by this class, so the target
     * is always AlogJobService in the caller's package.
     */
    static JobInfo.Builder getJobInfoBuilder(Context context, int jobId) {
        DebugLog.debugLog(TAG, "start getJobInfoBuilder(Context)");
        String pkgName = context.getPackageName();
        JobInfo.Builder builder =
                new JobInfo.Builder(jobId, new ComponentName(pkgName, "com.android.alog.AlogJobService"));
        DebugLog.debugLog(TAG, "end getJobInfoBuilder(Context)");
        return builder;
    }

    /**
     * A null jobInfo or a missing scheduler does nothing. A rejected schedule is only logged, and
     * an IllegalStateException from the scheduler is caught and logged, so callers get no failure
     * signal.
     */
    static void schedule(Context context, JobInfo jobInfo) {
        DebugLog.debugLog(TAG, "start schedule(Context,JobInfo)");
        if (jobInfo != null) {
            DebugLog.infoLog(TAG, "schedule() jobId = " + jobInfo.getId() +
                    " action = " + jobInfo.getExtras().getString(UtilConstants.ACTION_TYPE_KEY));
            JobScheduler jobScheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                try {
                    int ret = jobScheduler.schedule(jobInfo);
                    if (ret != JobScheduler.RESULT_SUCCESS) {
                        DebugLog.debugLog(TAG, "schedule(JobInfo) Faile");
                    }
                } catch (IllegalStateException e) {
                    DebugLog.errorLog(TAG, "IllegalStateException", e);
                }
            }
        }
        DebugLog.debugLog(TAG, "end schedule(Context,JobInfo)");
    }

    /**
     * Cancels every pending job in idList except jobId, leaving jobId as the only one among them.
     * For example, idList [1,2,3] and jobId 2 cancels pending jobs 1 and 3. Ids with no pending
     * job are skipped.
     */
    static void cancelOtherSchedule(Context context, int jobId,
                                    ArrayList<Integer> idList) {
        DebugLog.debugLog(TAG, "start cancelOtherSchedule(Context,int,ArrayList<Integer>) jobID = " +
                jobId);
        if (idList != null) {
            JobScheduler jobScheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                for (Integer id : idList) {
                    JobInfo jobInfo = jobScheduler.getPendingJob(id);
                    if (jobInfo != null) {
                        if (jobId != jobInfo.getId()) {
                            DebugLog.infoLog(TAG, "cancelOtherSchedule() registered jobId = " +
                                    jobInfo.getId() +
                                    " action = " +
                                    jobInfo.getExtras().getString(UtilConstants.ACTION_TYPE_KEY));
                            jobScheduler.cancel(jobInfo.getId());
                        }
                    }
                }
            }
        } else {
            DebugLog.debugLog(TAG, "end - JOB ID List Null - " +
                    "cancelOtherSchedule(Context,int,ArrayList<Integer>)");
            return;
        }
        DebugLog.debugLog(TAG, "end cancelOtherSchedule(Context,int,ArrayList<Integer>)");
    }

    /**
     * Returns true as soon as one pending job from idList carries an action equal to action. Jobs
     * with an empty or missing action are never matched. A null list returns false.
     */
    static boolean checkSchedule(Context context, String action,
                                 ArrayList<Integer> idList) {
        DebugLog.debugLog(TAG, "start checkSchedule(Context) searchAction = " + action);
        boolean ret = false;
        if (idList != null) {
            JobScheduler jobScheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                for (Integer id : idList) {
                    JobInfo jobInfo = jobScheduler.getPendingJob(id);
                    if (jobInfo != null) {
                        String jobAction =
                                jobInfo.getExtras().getString(UtilConstants.ACTION_TYPE_KEY);
                        if (!TextUtils.isEmpty(jobAction)) {
                            if (jobAction.equals(action)) {
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            DebugLog.debugLog(TAG, "end - JOB ID List Null - " +
                    "checkSchedule(Context)");
            return false;
        }
        DebugLog.debugLog(TAG, "end checkSchedule(Context) ret = " + ret);
        return ret;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Null params are ignored. The action is read only for logging. The false argument ends the
     * job without asking for a reschedule.
     */
    void jobFinished(JobParameters params) {
        if (params != null) {
            DebugLog.debugLog(TAG, "start jobFinished(JobParameters)");
            String action = "";
            if (params.getExtras() != null) {
                action = params.getExtras().getString(UtilConstants.ACTION_TYPE_KEY);
            }
            DebugLog.infoLog(TAG, "jobFinished() jobId = " + params.getJobId() + " action = " + action);
            jobFinished(params, false);
            DebugLog.debugLog(TAG, "end jobFinished(JobParameters)");
        }
    }
}
