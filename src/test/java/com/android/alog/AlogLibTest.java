/*
 * Drives the library end to end under Robolectric. Tests enable it, run pending JobScheduler jobs
 * through AlogJobService by hand, and feed fake GPS locations, pressure and signal data until a
 * job finishes. Stored rows are then checked through AlogLib.read, getLogList and delete. setUp
 * pins the device to API 28, switches on unencoded storage, grants location and sets a Japanese
 * SIM. tearDown restores SDK 35 and clears the library's static database helper, log manager and
 * running-log flag, so none of them carries into the next test.
 */
package com.android.alog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The library's jobs through AlogLib, as the README example calls it. The library collects only
 * on API 17-28 (UtilCommon.checkApiLevel) and Robolectric runs SQLite on Arm only at SDK 35, so
 * the device reports API 28 on the SDK 35 runtime; gateAtSdk35 shows what the gate does at 35.
 * The log key is hidden (blank) in LogIOManagerBase, so nothing is stored encrypted: the tests
 * store rows with the library's own switch for unencrypted rows (UtilConstants.DEBUG_FLAG_UNENCODE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AlogLibTest.ShadowApi28LocationManager.class)
public class AlogLibTest {
    /** GpsStatus as API 28 has it (Robolectric refuses it above API 30); no satellite is reported. */
    @Implements(LocationManager.class)
    public static class ShadowApi28LocationManager extends ShadowLocationManager {
        /**
         * Accepting the listener lets GPS status registration succeed at API 28; no status
         * callback is delivered afterwards.
         */
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }

    /**
     * Job ids for the four library jobs. Tests pass them in mJobID, and the plain enable() test
     * finds its job under AUTO_JOB, so these must match the ids the library schedules by default.
     */
    private static final int AUTO_JOB = 7301;
    private static final int ENABLE_JOB = 7302;
    private static final int DISABLE_JOB = 7303;
    private static final int OUT_OF_SERVICE_JOB = 7304;

    private final Context context = ApplicationProvider.getApplicationContext();
    private final JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
    private final TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);
    private final AlogLib alog = AlogLib.getInstantce();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Must be on before any write: withoutTheHiddenKeyNothingIsStored shows that with it off,
        // LogIOManager stores nothing.
        UtilConstants.DEBUG_FLAG_UNENCODE = true;
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a Japanese SIM and network: the library collects and uploads only there
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephonyManager).setSimOperator("44010");
        shadowOf(telephonyManager).setNetworkOperator("44010");
        // A pressure sensor has to be registered, or getDefaultSensor in feedUntil finds none for
        // the pressure events to carry.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
    }

    @After
    public void tearDown() {
        // Restores the runtime's own level so later tests do not inherit API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        UtilConstants.DEBUG_FLAG_UNENCODE = false;
        // Nulling these statics drops the cached database helper, the running-log flag and the log
        // manager. Otherwise the next test would start with the previous test's helper, manager
        // and running flag.
        ReflectionHelpers.setStaticField(DataAlogDBManager.class, "mAlogIDSQLiteHelper", null);
        ReflectionHelpers.setStaticField(ThreadCommunication.class, "mRunningLog", false);
        ReflectionHelpers.setStaticField(LogIOManager.class, "mLogIOManager", null);
    }

    /** Runs a pending job as JobScheduler would; returns the service, or null when none was pending. */
    private AlogJobService runJob(int jobId) {
        JobInfo job = jobScheduler.getPendingJob(jobId);
        if (job == null) {
            return null;
        }
        // Cancelling first mirrors JobScheduler removing a one-shot job as it starts. Any pending
        // job seen afterwards was therefore scheduled by the service itself, as
        // scheduledCollectionStoresASample checks for the next automatic job.
        jobScheduler.cancel(jobId);
        AlogJobService service = Robolectric.setupService(AlogJobService.class);
        // Only the job id and the scheduled extras are filled in; the remaining arguments are
        // null, false or 0.
        service.onStartJob(new JobParameters(null, null, jobId, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        return service;
    }

    private void enable() {
        assertEquals(AlogLib.SUCCESS, alog.enable(context));
        // Idling the main looper first lets anything enable posted there run before the enable job
        // is looked up.
        shadowOf(getMainLooper()).idle();
        // The enable job is then run by hand; if none was scheduled, runJob returns null and
        // nothing runs.
        runJob(ENABLE_JOB);
    }

    /** GPS fixes, air pressure and signal strength arrive until the condition holds. */
    private void feedUntil(Callable<Boolean> done) throws Exception {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        Sensor pressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // A real-time limit of 30 seconds; each round sleeps 100 ms, so there are at most about
        // 300 rounds before the assertion fails.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("collection did not end", System.currentTimeMillis() < deadline);
            // A new location each round, stamped with the current wall-clock and elapsed times, so
            // every round carries a fresh timestamp.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.68);
            fix.setLongitude(139.76);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(pressure).setValues(new float[]{1013f}).build());
            shadowOf(telephonyManager).setSignalStrength(new SignalStrength());
            // Idling delivers whatever the simulated location, sensor and signal changes posted to
            // the main looper before the condition is checked again.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Lets the main looper and the library's threads run until the condition holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Ten seconds of real time polled every 20 ms, so at most about 500 checks before the
        // assertion fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String readAll() throws Exception {
        // A one-element array lets the lambda hand back the callback's text. read answers
        // asynchronously, so the caller polls until the text is no longer null.
        final String[] csv = new String[1];
        assertEquals(AlogLib.SUCCESS, alog.read(context, (result, logs) -> csv[0] = logs.getLog()));
        waitFor(() -> csv[0] != null);
        return csv[0];
    }

    /**
     * Joins fields with commas and no quoting, e.g. row("3", "Android") gives 3,Android.
     */
    private static String row(String... fields) {
        return String.join(",", fields);
    }

    @Test
    public void enablePlainAndWithSettings() {
        enable();
        assertTrue(alog.isEnable(context));
        // Without settings, the automatic job is due after 1800 seconds; mAutoSpanAPI26 = 600
        // below shortens this to 600 seconds, seen as 600000 ms.
        assertEquals(1800_000L, jobScheduler.getPendingJob(AUTO_JOB).getMinLatencyMillis());

        AlogParameter param = new AlogParameter();
        param.mJobID = new ArrayList<>(Arrays.asList(AUTO_JOB, ENABLE_JOB, DISABLE_JOB, OUT_OF_SERVICE_JOB));
        param.mAutoSpanAPI26 = 600;
        assertEquals(AlogLib.SUCCESS, alog.enableWithConfig(context, param));
        // The enable job runs before both checks, which read the saved parameter back and look at
        // the rescheduled automatic job.
        runJob(ENABLE_JOB);
        assertEquals(600, UtilSharedPreferences.getAlogParameter(context).mAutoSpanAPI26);
        assertEquals(600_000L, jobScheduler.getPendingJob(AUTO_JOB).getMinLatencyMillis());
    }

    @Test
    public void scheduledCollectionStoresASample() throws Exception {
        enable();
        final AlogJobService service = runJob(AUTO_JOB);
        // Feeds the automatic job until the service has called jobFinished.
        feedUntil(() -> shadowOf(service).getIsJobFinished());

        assertEquals(1, alog.getLogList(context).size());
        String csv = readAll();
        assertTrue(csv.startsWith(UtilConstants.COLUMN_HEADER));
        // Fields are checked by position after the header, so a column added before index 45 moves
        // every asserted index.
        String[] sample = csv.substring(UtilConstants.COLUMN_HEADER.length()).split(",");
        assertEquals("44010", sample[8]);       // operator
        assertEquals("35.68", sample[24]);      // latitude (GPS)
        assertEquals("139.76", sample[25]);
        assertEquals("1013.0", sample[29]);     // air pressure
        assertEquals("2100", sample[45]);       // automatic log, radio condition
        assertNotNull(jobScheduler.getPendingJob(AUTO_JOB));  // the next one
    }

    @Test
    public void outOfServiceIsLoggedBetweenAutomaticLogs() throws Exception {
        AlogParameter param = new AlogParameter();
        param.mJobID = new ArrayList<>(Arrays.asList(AUTO_JOB, ENABLE_JOB, DISABLE_JOB, OUT_OF_SERVICE_JOB));
        // With mAutoEnableFore at 0, the automatic job takes no sample of its own, so the one
        // stored row comes from the out-of-service job.
        param.mAutoEnableFore = 0;
        param.mOutOfServiceEnable = 1;
        alog.enableWithConfig(context, param);
        runJob(ENABLE_JOB);
        ServiceState outOfService = new ServiceState();
        outOfService.setState(ServiceState.STATE_OUT_OF_SERVICE);
        // The state is set before the automatic job runs. OUT_OF_SERVICE_JOB must be pending after
        // that job, or runJob returns null and shadowOf fails.
        shadowOf(telephonyManager).setServiceState(outOfService);

        final AlogJobService autoJob = runJob(AUTO_JOB);
        waitFor(() -> shadowOf(autoJob).getIsJobFinished());
        final AlogJobService outOfServiceJob = runJob(OUT_OF_SERVICE_JOB);
        feedUntil(() -> shadowOf(outOfServiceJob).getIsJobFinished());
        String[] sample = readAll().substring(UtilConstants.COLUMN_HEADER.length()).split(",");
        assertEquals("2300", sample[45]);
    }

    @Test
    public void aSimpleOutOfServiceRunCompletesOnPressureAlone() throws Exception {
        final boolean[] complete = new boolean[1];
        // Runs the location thread directly with the simple out-of-service type, outside any job.
        // Only onCollectComplete is recorded, and the test ends once it fires.
        ThreadLocation thread = new ThreadLocation(context, UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE);
        thread.setResultListener(new InternalListener.LocationResultListener() {
            @Override public void onGPSLocation(Location location, DataLocation.LocationMode mode) { }
            @Override public void onNetworkLocation(Location location, DataLocation.LocationMode mode) { }
            @Override public void onGpsSatellites(List<Float> signalNoise) { }
            @Override public void onPressure(PressureData data) { }
            @Override public void onHasPressure(boolean has) { }
            @Override public void onCollectComplete() { complete[0] = true; }
            @Override public void onFromMockProvider() { }
        });
        thread.start();
        feedUntil(() -> complete[0]);
        thread.clearInstance();
    }

    @Test
    public void readAndDeleteLogs() throws Exception {
        enable();
        String log = row("3", "Android", "9", "robolectric");
        // Written straight to the database under a fixed id, bypassing collection. read returns it
        // after the column header with a trailing newline.
        DataAlogDBManager.setAlog(context, "20260101000000000", log.getBytes(), "alogtable");
        List<String> ids = alog.getLogList(context);
        assertEquals(Arrays.asList("20260101000000000"), ids);
        assertEquals(UtilConstants.COLUMN_HEADER + log + "\n", readAll());

        final List<String> deleted = new ArrayList<>();
        // delete answers through a callback with the removed ids; waitFor polls until that list is
        // filled.
        assertEquals(AlogLib.SUCCESS, alog.delete(context, (result, idList) -> deleted.addAll(idList)));
        waitFor(() -> !deleted.isEmpty());
        assertEquals(ids, deleted);
        assertTrue(alog.getLogList(context).isEmpty());
    }

    @Test
    public void manualLogIsStored() throws Exception {
        enable();
        alog.loggingConnection(context, 1205);
        // Finishes when a row exists and the logging thread has stopped, so the row read back is
        // complete.
        feedUntil(() -> !alog.getLogList(context).isEmpty() && !ThreadCommunication.isRunningLog());
        assertTrue(readAll().contains(",1105,"));   // manual type 1205, radio condition
    }

    @Test
    public void aSmallAccuracyIsWrittenAsADecimal() {
        // 0.0008f prints as 8.0E-4; the row takes it cut to two decimals
        assertEquals("0.00", LogIOFormatter.formatPositionHorizontalAccuracy(0.0008f));
    }

    @Test
    public void uploadEndsWithoutTheHiddenServer() throws Exception {
        // The row goes into alogsendtable, the table whose ids are counted after the upload
        // attempt.
        DataAlogDBManager.setAlog(context, "20260101000000000", row("3", "Android").getBytes(), "alogsendtable");
        AlogParameter param = new AlogParameter();
        param.mJobID = new ArrayList<>(Arrays.asList(AUTO_JOB, ENABLE_JOB, DISABLE_JOB, OUT_OF_SERVICE_JOB));
        param.mAutoEnableFore = 0;   // no sample this time, only the upload
        alog.enableWithConfig(context, param);
        runJob(ENABLE_JOB);

        final AlogJobService service = runJob(AUTO_JOB);
        waitFor(() -> shadowOf(service).getIsJobFinished());
        // zipped and tried: UtilModel has no server address, so the logs stay for the next try
        assertEquals(1, DataAlogDBManager.getAlogIDList(context, "alogsendtable").size());
        // After the attempt, no local send directory remains and the send time is not marked, yet
        // the automatic job is scheduled again.
        assertFalse(new File(UtilFile.getLocalSendDir(context)).exists());
        assertFalse(UtilModel.isSendlogTimeEnabled(context));
        assertNotNull(jobScheduler.getPendingJob(AUTO_JOB));
    }

    @Test
    public void withoutTheHiddenKeyNothingIsStored() {
        UtilConstants.DEBUG_FLAG_UNENCODE = false;
        assertFalse(LogIOManager.getLogIOManager().write(context, 0, new DataAlogInput(), 20, 1000));
        assertTrue(DataAlogDBManager.getAlogIDList(context, "alogtable").isEmpty());
    }

    @Test
    public void gateAtSdk35() {
        // SDK_INT is raised after setUp set it to 28, so only this test runs the gate at 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        enable();
        assertTrue(alog.isEnable(context));              // the agreement is kept
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());   // but nothing collects
        alog.loggingConnection(context, 1200);
        shadowOf(getMainLooper()).idle();
        assertFalse(ThreadCommunication.isRunningLog());
    }

    @Test
    public void withoutAgreementNothingIsCollected() {
        enable();
        assertEquals(AlogLib.SUCCESS, alog.disable(context));
        // the automatic job that was already due still runs
        runJob(AUTO_JOB);
        assertFalse(ThreadCommunication.isRunningLog());
        assertNull(jobScheduler.getPendingJob(AUTO_JOB));
        alog.loggingConnection(context, 1200);
        shadowOf(getMainLooper()).idle();
        assertFalse(ThreadCommunication.isRunningLog());
        assertTrue(DataAlogDBManager.getAlogIDList(context, "alogtable").isEmpty());
    }

    @Test
    public void disabledNothingIsScheduled() {
        enable();
        assertEquals(AlogLib.SUCCESS, alog.disable(context));
        assertFalse(alog.isEnable(context));
        // After the disable job runs, nothing is pending, including the automatic job that
        // enable() scheduled.
        runJob(DISABLE_JOB);
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }
}
