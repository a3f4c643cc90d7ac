/*
 * Computes the pressure at a location time and a trend figure from barometer samples held in the
 * base class. calcPressureData(long) picks the sample nearest that time, then walks backwards in
 * steps of mExtractInterval, each time taking the sample nearest the new target. It passes up to
 * mSampleMax of these samples to calculationRegressionTrend.
 */
package com.android.alog;

import java.util.ArrayList;
import java.util.List;

class DataPressure extends DataPressureBase {


    private int mExtractInterval;
    private int mSampleMax;

    DataPressure() {
        DebugLog.debugLog(TAG, "start - getPressure()");

        this.mExtractInterval = DEFAULT_INTERVAL;
        this.mSampleMax = DEFAULT_SAMPLE_MAX;

        DebugLog.debugLog(TAG, "end - getPressure()");
    }

    /**
     * Example with samples at times 1000, 1200 and 1400 and a location time of 1390: picks 1400,
     * then targets 1200 and 1000, which match exactly; target 800 lands on 1000 again, so the loop
     * stops with three samples and the trend becomes 90 plus their residual RMS.
     */
    void calcPressureData(long location_time) {
        DebugLog.debugLog(TAG, "start - calcPressureData(long)");

        // A time of -1 means there is no location time; all values, including mPressure and
        // mPressureTrend, are left as they were.
        if (location_time == -1) {
            DebugLog.debugLog(TAG, "end2 - calcPressureData(long)");
            return;
        }

        if (mPressureDataList == null || mPressureDataList.isEmpty()) {
            mPressureTrend = DEFAULT_TREND;
            DebugLog.debugLog(TAG, "end3 - calcPressureData(long)");
            return;
        }
        DebugLog.debugLog(TAG, "gpsTime : " + location_time);
        int pos = getNearGpsTimePosition(location_time);
        if (pos == -1) {
            mPressureTrend = DEFAULT_TREND;
            DebugLog.debugLog(TAG, "end4 - calcPressureData(long)");
            return;
        }
        mPressure = mPressureDataList.get(pos).pressure;
        DebugLog.debugLog(TAG, "pos : " + pos + " pressure : " + mPressure);

        long searchTime = mPressureDataList.get(pos).time;
        List<PressureData> sampleList = new ArrayList<>();
        while (sampleList.size() < mSampleMax && pos != -1) {
            PressureData pressureData = mPressureDataList.get(pos);
            DebugLog.debugLog(TAG, "time : " + pressureData.time + " elapsedTime : " + pressureData.elapsedTime + " pressure : " + pressureData.pressure);
            // Once the target passes the oldest sample, the nearest match repeats the last sample
            // taken, which ends the walk.
            if (sampleList.size() != 0 && sampleList.get(sampleList.size() - 1).time == pressureData.time) {
                DebugLog.debugLog(TAG, "break create sampleList loop");
                break;
            }
            sampleList.add(pressureData);
            searchTime -= mExtractInterval;
            pos = getNearGpsTimePosition(searchTime);
        }
        mPressureTrend = calculationRegressionTrend(
                sampleList.toArray(new PressureData[sampleList.size()])
        );
        DebugLog.debugLog(TAG, "pressure : " + mPressure + " pressureTrend : " + mPressureTrend);

        DebugLog.debugLog(TAG, "end - calcPressureData(long)");
    }

    /**
     * Linear scan for the smallest absolute time difference; on a tie the strict comparison keeps
     * the earlier index, and -1 is returned only for an empty list.
     */
    private int getNearGpsTimePosition(long location_time) {
        DebugLog.debugLog(TAG, "start - getNearGpsTimePosition(long)");
        int pos = -1;
        long ans = Long.MAX_VALUE;
        for (int i = 0; i < mPressureDataList.size(); i++) {
            long diffTime = Math.abs(mPressureDataList.get(i).time - location_time);
            if (diffTime < ans) {
                pos = i;
                ans = diffTime;
            }
        }
        DebugLog.debugLog(TAG, "end - getNearGpsTimePosition(long)");
        return pos;
    }

    private static final int DEFAULT_SAMPLE_MAX = 10;
    private static final String TAG = "DataPressure";
}
