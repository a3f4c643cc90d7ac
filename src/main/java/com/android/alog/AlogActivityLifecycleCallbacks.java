/*
 * Tracks which activities are currently started so the rest of the library can ask whether the app
 * is in the foreground. A single shared instance is created on demand by getInstance and dropped
 * by release, so a later getInstance starts again with an empty map. Start callbacks add to a
 * per-class-name count and stop callbacks subtract from it. Resume and pause callbacks only add a
 * missing entry with a count of one. isForeGround reports true whenever any entry remains.
 */
package com.android.alog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

class AlogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AlogActivityLifecycleCallbacks";
    /**
     * Lazily created singleton. release only clears this reference, so callbacks registered on the
     * old object keep updating its own map.
     */
    private static AlogActivityLifecycleCallbacks mAlogActivityLifecycleCallbacks;
    // Start count per activity class name; empty means the app is in the background
    private HashMap<String, Integer> mActivityList;

    /**
     * Creates the instance on the first call. There is no synchronization, so concurrent first
     * calls could each build one.
     */
    static AlogActivityLifecycleCallbacks getInstance() {
        DebugLog.debugLog(TAG, "getInstance");
        if (mAlogActivityLifecycleCallbacks == null) {
            mAlogActivityLifecycleCallbacks = new AlogActivityLifecycleCallbacks();
        }
        return mAlogActivityLifecycleCallbacks;
    }

    static void release() {
        DebugLog.debugLog(TAG, "release");
        if (mAlogActivityLifecycleCallbacks != null) {
            mAlogActivityLifecycleCallbacks = null;
        }
    }

    /**
     * Private so that instances only come from getInstance. The map starts empty, which
     * isForeGround reads as background.
     */
    private AlogActivityLifecycleCallbacks() {
        DebugLog.debugLog(TAG, "AlogActivityLifecycleCallbacks()");
        mActivityList = new HashMap<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.debugLog(TAG, "onActivityCreated()");
        if (activity != null) {
            DebugLog.debugLog(TAG, "activity = " + activity.getComponentName().getClassName());
        }
        if (savedInstanceState != null) {
            DebugLog.debugLog(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLog.infoLog(TAG, "onActivityStarted()");
        if (activity != null) {
            if (mActivityList != null) {
                int setCnt = 1;
                String activityName = activity.getComponentName().getClassName();
                DebugLog.debugLog(TAG, "activity = " + activityName);
                if (mActivityList.containsKey(activityName)) {
                    int getCnt = mActivityList.get(activityName);
                    setCnt += getCnt;
                }
                DebugLog.debugLog(TAG, "setCnt = " + setCnt);
                mActivityList.put(activityName, setCnt);
                DebugLog.infoLog(TAG, "ForeGround");
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.infoLog(TAG, "onActivityResumed()");
        if (activity != null) {
            if (mActivityList != null) {
                String activityName = activity.getComponentName().getClassName();
                int setCnt = 1;
                DebugLog.debugLog(TAG, "activity = " + activityName);
                if (!mActivityList.containsKey(activityName)) {
                    mActivityList.put(activityName, setCnt);
                    DebugLog.infoLog(TAG, "ForeGround");
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.infoLog(TAG, "onActivityPaused()");
        if (activity != null) {
            if (mActivityList != null) {
                String activityName = activity.getComponentName().getClassName();
                int setCnt = 1;
                DebugLog.debugLog(TAG, "activity = " + activityName);
                if (!mActivityList.containsKey(activityName)) {
                    mActivityList.put(activityName, setCnt);
                    DebugLog.infoLog(TAG, "ForeGround");
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLog.infoLog(TAG, "onActivityStopped()");
        if (activity != null) {
            if (mActivityList != null) {
                String activityName = activity.getComponentName().getClassName();
                DebugLog.debugLog(TAG, "activity = " + activityName);
                if (mActivityList.containsKey(activityName)) {
                    // Any stored count of 1 or less removes the entry rather than storing 0, so a
                    // non-empty map always means at least one live count.
                    int setCnt = 0;
                    int getCnt = mActivityList.get(activityName);
                    DebugLog.debugLog(TAG, "getCnt = " + getCnt);
                    if (getCnt > 1) {
                        setCnt = getCnt - 1;
                        mActivityList.put(activityName, setCnt);
                    } else {
                        mActivityList.remove(activityName);
                    }
                }
                if (mActivityList.size() == 0) {
                    DebugLog.infoLog(TAG, "BackGround");
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.debugLog(TAG, "onActivitySaveInstanceState()");
        if (activity != null) {
            DebugLog.debugLog(TAG, "activity = " + activity.getComponentName().getClassName());
        }
        if (outState != null) {
            DebugLog.debugLog(TAG, "outState = " + outState.toString());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.debugLog(TAG, "onActivityDestroyed()");
        if (activity != null) {
            DebugLog.debugLog(TAG, "activity = " + activity.getComponentName().getClassName());
        }
    }

    /**
     * Returns true only when the map exists and has at least one entry. With a null map it reports
     * background.
     */
    boolean isForeGround() {
        DebugLog.debugLog(TAG, "start - " + "isForeGround()");
        boolean ret = false;
        if (mActivityList != null &&
                mActivityList.size() != 0) {
            ret = true;
        }
        DebugLog.debugLog(TAG, "end - " + "isForeGround() ret = " + ret);
        return ret;
    }
}
