/*
 * Stores timestamped pressure samples and reduces them to a current pressure and a trend score.
 * setPressureLogData appends each sample and stamps it with its time since the first one.
 * calcPressureData, or the subclass overload, then chooses samples and hands them to
 * calculationRegressionTrend. That method fits a least-squares line of pressure against elapsed
 * time and scores the fit by the root-mean-square of its residuals. mPressure and mPressureTrend
 * are shared with the subclass and stay -1 until a calculation or setNonePressureSensor sets them.
 */
package com.android.alog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class DataPressureBase {

    /**
     * Copied into mSampleMin, which caps calcPressureData's sample count and marks the count below
     * which a score is offset by DEFAULT_TREND.
     */
    static final int DEFAULT_SAMPLE_MIN = 5;
    static final int DEFAULT_INTERVAL = 200;
    /**
     * Returned as the trend when there are too few samples to fit; short runs are also shifted by
     * this amount, so their scores start at 90.
     */
    static final double DEFAULT_TREND = 90.0;

    private boolean hasPressure;

    private int mSampleMin;

    List<PressureData> mPressureDataList = null;
    double mPressure = -1;
    double mPressureTrend = -1;
    long mFirstPressureTime;

    DataPressureBase() {
        DebugLog.debugLog(TAG, "start - DataPressureBase()");
        hasPressure = false;
        mSampleMin = DEFAULT_SAMPLE_MIN;
        mPressureDataList = new ArrayList<>();
        mFirstPressureTime = 0;
        DebugLog.debugLog(TAG, "end - DataPressureBase()");
    }

    void setNonePressureSensor() {
        mPressure = -1;
        mPressureTrend = -1;
    }

    /**
     * The first sample added fixes mFirstPressureTime and gets elapsedTime 0; later ones get their
     * offset from it, e.g. times 5000 then 5200 give 0 and 200. The passed object itself is
     * modified and stored.
     */
    void setPressureLogData(PressureData logData) {
        if (mPressureDataList == null) {
            return;
        }
        if (mPressureDataList.size() == 0) {
            mFirstPressureTime = logData.time;
            logData.elapsedTime = 0;
        } else {
            logData.elapsedTime = logData.time - mFirstPressureTime;
        }
        mPressureDataList.add(logData);
    }

    /**
     * Uses the oldest stored samples in insertion order, at most mSampleMin of them. It stops
     * early when the list runs out or a sample has the same time as the previous one. mPressure is
     * taken from the first sample.
     */
    void calcPressureData() {
        DebugLog.debugLog(TAG, "start - calcPressureData()");

        if (mPressureDataList == null || mPressureDataList.isEmpty()) {
            mPressureTrend = DEFAULT_TREND;
            DebugLog.debugLog(TAG, "end2 - calcPressureData()");
            return;
        }
        int pos = 0;
        mPressure = mPressureDataList.get(pos).pressure;
        DebugLog.debugLog(TAG, "pos : " + pos + " pressure : " + mPressure);

        List<PressureData> sampleList = new ArrayList<>();
        while (sampleList.size() < mSampleMin) {
            if (mPressureDataList.size() <= pos) {
                DebugLog.debugLog(TAG, "break num error sampleList loop");
                break;
            }
            PressureData pressureData = mPressureDataList.get(pos);
            DebugLog.debugLog(TAG, "time : " + pressureData.time + " elapsedTime : " + pressureData.elapsedTime + " pressure : " + pressureData.pressure);
            if (sampleList.size() != 0 && sampleList.get(sampleList.size() - 1).time == pressureData.time) {
                DebugLog.debugLog(TAG, "break create sampleList loop");
                break;
            }
            sampleList.add(pressureData);
            pos++;
        }
        mPressureTrend = calculationRegressionTrend(
                sampleList.toArray(new PressureData[sampleList.size()])
        );
        DebugLog.debugLog(TAG, "pressure : " + mPressure + " pressureTrend : " + mPressureTrend);

        DebugLog.debugLog(TAG, "end - calcPressureData()");
    }

    /**
     * Needs three or more samples. Slope a = (Σxy − ΣxΣy/n) / (Σx² − (Σx)²/n) and intercept b =
     * (Σy − aΣx)/n; the score is the RMS of pressure minus the fitted line. With fewer than
     * mSampleMin samples the score becomes 90 + RMS, or -1 once that reaches 100, e.g. three
     * samples with RMS 0.4 give 90.4; five or more samples return the bare RMS.
     */
    double calculationRegressionTrend(PressureData[] samples) {
        DebugLog.debugLog(TAG, "start - calculationRegressionTrend(PressureData[])");

        int sampleCount = samples.length;
        DebugLog.debugLog(TAG, "sampleCount : " + sampleCount);

        if (sampleCount <= CALCULATION_SAMPLE_MIN) {
            DebugLog.debugLog(TAG, "end1 - calculationRegressionTrend(PressureData[])");
            return DEFAULT_TREND;
        }
        double x[] = new double[sampleCount];
        double y[] = new double[sampleCount];
        double x2[] = new double[sampleCount];
        double xy[] = new double[sampleCount];
        double n = 0.0;
        double sx = 0.0;
        double sy = 0.0;
        double sx2 = 0.0;
        double sxy = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            n += 1.0;
            x[i] = samples[i].elapsedTime;
            sx += x[i];
            y[i] = samples[i].pressure;
            sy += y[i];
            x2[i] = calcMUL(x[i], x[i]);
            sx2 += x2[i];
            xy[i] = calcMUL(x[i], y[i]);
            sxy += xy[i];
        }
        // If every sample has the same elapsed time, the denominator is zero, calcDIV returns 0
        // and the slope is treated as flat.
        double a = calcDIV(
                (sxy - (calcDIV(sx * sy, n))),
                ((sx2 - (calcDIV(sx * sx, n))))
        );
        double b = calcDIV((sy - sx * a), n);
        DebugLog.debugLog(TAG, "a : " + a + " b : " + b);

        double e[] = new double[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            e[i] = samples[i].pressure - (a * samples[i].elapsedTime + b);
        }
        double ret = pressureDispersion(sampleCount, e);
        DebugLog.debugLog(TAG, "ret before : " + ret);
        if (sampleCount < mSampleMin) {
            ret += DEFAULT_TREND;
            if (ret >= DEFAULT_TREND + 10) {
                ret = -1;
            }
        }
        DebugLog.debugLog(TAG, "ret after : " + ret);

        DebugLog.debugLog(TAG, "end - calculationRegressionTrend(PressureData[])");
        return ret;
    }

    private double pressureDispersion(int num, double[] x) {
        DebugLog.debugLog(TAG, "start - pressureDispersion(int, double[])");

        DebugLog.debugLog(TAG, "num : " + num);

        if (num <= CALCULATION_SAMPLE_MIN) {
            DebugLog.debugLog(TAG, "end1 - pressureDispersion(int, double[])");
            return 0;
        }
        double ret = 0.0;
        for (int i = 0; i < num; i++) {
            ret += Math.pow(x[i], 2);
        }

        DebugLog.debugLog(TAG, "end - pressureDispersion(int, double[])");
        return Math.sqrt(ret / num);
    }

    /**
     * Multiplies through the decimal string form of each double, so the product is exact before
     * being rounded away from zero at 12 decimal places.
     */
    private double calcMUL(double a, double b) {
        BigDecimal bd = new BigDecimal(Double.toString(a));

        BigDecimal muls = bd.multiply(new BigDecimal(Double.toString(b)));

        return Double.parseDouble(muls.setScale(DOUBLE_DECIMAL_SCALE, BigDecimal.ROUND_UP).toString());
    }

    /**
     * Divides to 12 decimal places, rounding away from zero; any exception, such as from a zero
     * divisor, yields 0 instead.
     */
    private double calcDIV(double a, double b) {
        double ret = 0.0;
        try {
            BigDecimal bd = new BigDecimal(Double.toString(a));

            BigDecimal div = bd.divide(new BigDecimal(Double.toString(b)), DOUBLE_DECIMAL_SCALE, BigDecimal.ROUND_UP);

            ret = Double.parseDouble(div.toString());
        } catch (Exception ex) {
            DebugLog.errorLog(TAG, "end1 - calcDIV(double, double)");
            return 0;
        }
        return ret;
    }

    private static final int CALCULATION_SAMPLE_MIN = 2;

    private static final int DOUBLE_DECIMAL_SCALE = 12;

    double getPressure() {
        return mPressure;
    }

    double getPressureTrend() {
        return mPressureTrend;
    }

    boolean isHasPressure() {
        return hasPressure;
    }

    public void setHasPressure(boolean hasPressure) {

        this.hasPressure = hasPressure;
    }

    private static final String TAG = "DataPressure";
}
