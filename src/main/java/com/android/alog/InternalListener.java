/*
 * Groups the callback interfaces through which collection, sending and download code report back:
 * location and satellite readings, pressure samples, collection end or forced stop, send outcome,
 * and download timing.
 */
package com.android.alog;

import android.location.Location;

import java.util.List;

class InternalListener {
    public interface LocationResultListener {
        void onGPSLocation(Location location, DataLocation.LocationMode mode);
        void onNetworkLocation(Location location, DataLocation.LocationMode mode);
        void onGpsSatellites(List<Float> signalNoise);
        void onPressure(PressureData data);
        void onHasPressure(boolean _has);

        void onCollectComplete();

        void onFromMockProvider();
    }

    public interface AlogCollectionEndListener {
        void onAlogRsult(boolean result, int logType);

        void onAlogForceStop();
    }

    public interface AlogSendEndListener {
        void onSendResult(boolean result);
    }

    public interface DownloadResultListener {
        void onConnectionStart(long connectTime);

        void onDownloadedEnd(int httpResponseCode, long startTime, long endTime, long responseTime, int retryCount, long sleepTime, int retryStatus);

        void onDownloadDSize(long dSize);

        /**
         * The only callback here that returns a value: a boolean handed back to the code that
         * reports the connection end.
         */
        boolean onConnectionEnd(long cpTime);
    }
}
