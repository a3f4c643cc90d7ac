/*
 * Uploads stored log records over HTTPS and reports whether the send worked. run checks the
 * subscriber ID and network, then asks LogIOManager to read the send table, and onRead starts a
 * SendlogTask with the returned log text. The task writes that text to a CSV file, zips it, starts
 * two timers that can cancel it, and posts the zip. After an accepted response it deletes the sent
 * records. Failures report false through callSendResult, while success reports true only from
 * onDelete. The task and timers are kept in fields, so clearInstance and the timer tasks can
 * cancel them.
 */
package com.android.alog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implements the read callback so run can receive logs, and the send-end callback so onSendResult
 * can pass a result on to the registered listener.
 */
class AlogSendManager extends Thread implements AlogLib.ReadResultListener, InternalListener.AlogSendEndListener {

    private final static String TAG = "AlogSendManager";

    /**
     * In milliseconds; it is the connect timeout given to getHttpsURLConnection and also the delay
     * after which UploadConnectionTimerTask cancels the task unless uploadLog has cleared it.
     */
    private final static int CONNECT_TIMEOUT = 10000;
    /**
     * In milliseconds (30 s) from the point sendData starts the timers; UploadSendTimerTask then
     * cancels the task at whatever stage it has reached.
     */
    private final static int SEND_TIMEOUT = 30000;

    private Context mContext = null;

    /**
     * Each timer task is set together with its executor in sendData and cleared together with it,
     * and the clear methods need both fields non-null before they act.
     */
    private UploadConnectionTimerTask mUploadConnectionTimer = null;
    private UploadSendTimerTask mUploadSendTimer = null;
    private ScheduledExecutorService mScheduleUploadConnectionTimer = null;
    private ScheduledExecutorService mScheduleUploadSendTimer = null;

    /**
     * The latest task started by onRead, kept so the timers and clearInstance can cancel it.
     */
    private SendlogTask mSendlogTask = null;
    private InternalListener.AlogSendEndListener mAlogSendEndListner = null;

    /**
     * Guards only setting and clearing the listener; callSendResult reads the field without taking
     * this lock.
     */
    private final Object objLock = new Object();

    AlogSendManager(Context context){
        mContext = context;
    }

    /**
     * Only the first listener is kept; while one is set, later calls are ignored, so
     * clearResultListener must run before another listener can take its place.
     */
    void setResultListener(InternalListener.AlogSendEndListener listener) {
        DebugLog.debugLog(TAG, "start - setResultListener(AlogSendEndListener)");

        synchronized (objLock) {
            if (this.mAlogSendEndListner == null) {
                this.mAlogSendEndListner = listener;
            }
        }

        DebugLog.debugLog(TAG, "end - setResultListener(AlogSendEndListener)");
    }

    void clearResultListener() {
        DebugLog.debugLog(TAG, "start - clearResultListener()");

        synchronized (objLock) {
            if (mAlogSendEndListner != null) {
                mAlogSendEndListner = null;
            }
        }

        DebugLog.debugLog(TAG, "end - clearResultListener()");
    }

    /**
     * The String parameter of doInBackground goes unused, since the log text arrives through the
     * constructor; the Integer result is SUCCESS or ERROR.
     */
    private class SendlogTask extends AsyncTask<String, Void, Integer> implements AlogLib.DeleteResultListener {

        private final static String TAG = AlogSendManager.TAG + "#SendlogTask";

        private static final int SUCCESS = 0;
        private static final int ERROR = -1;

        /**
         * Set in sendData, and stays null if the file name could not be built, in which case
         * sendResult removes a null path.
         */
        private String mTmpPath = null;
        private String mSendLog;

        private SendlogTask(String sendlogs) {
            DebugLog.debugLog(TAG, "start - SendlogTask");
            mSendLog = sendlogs;
            DebugLog.debugLog(TAG, "end - SendlogTask");
        }

        @Override
        protected void onPreExecute() {
            DebugLog.debugLog(TAG, "start - SendLogTask::onPreExcecute()");
            super.onPreExecute();
            DebugLog.debugLog(TAG, "\u7121\u7dda\u30ed\u30b0\u30c7\u30fc\u30bf\u9001\u4fe1\u958b\u59cb\u5951\u6a5f - ");
            DebugLog.debugLog(TAG, "end - SendLogTask::onPreExcecute()");
        }

        @Override
        protected Integer doInBackground(String... logs) {
            DebugLog.debugLog(TAG, "start - sendlogTask: doInBackground(Stirng...)");

            int ret = sendData();

            if(ret == SUCCESS){
                DebugLog.infoLog(TAG, "Log Send Success");
            }
            else {
                DebugLog.infoLog(TAG, "Log Send Error");
            }

            DebugLog.debugLog(TAG, "end - sendlogTask: doInBackground(Stirng...)");

            return ret;
        }

        @Override
        protected void onPostExecute(Integer result) {
            DebugLog.debugLog(TAG, "start - sendlogTask: onPostExecute(Integer) result=" + result);
            boolean sendResult = result == SUCCESS;
            sendResult(sendResult);
            DebugLog.debugLog(TAG, "SendlogTask -> end result=" + result);
            DebugLog.debugLog(TAG, "\u7121\u7dda\u30ed\u30b0\u30c7\u30fc\u30bf\u9001\u4fe1\u5b8c\u4e86\u5951\u6a5f - ret=" + result);
            DebugLog.debugLog(TAG, "end - sendlogTask: onPostExecute(Integer)");
        }

        @Override
        protected void onCancelled() {
            DebugLog.debugLog(TAG, "start - sendlogTask::onCancelled()");
            sendResult(false);
            DebugLog.debugLog(TAG, "SendlogTask -> canceled");
            DebugLog.debugLog(TAG, "\u7121\u7dda\u30ed\u30b0\u30c7\u30fc\u30bf\u9001\u4fe1\u5b8c\u4e86\u5951\u6a5f - ret=false");
            DebugLog.debugLog(TAG, "end - sendlogTask::onCancelled()");
        }

        /**
         * Both timers are stopped first so neither can cancel a task that is already finishing,
         * then the temporary directory is removed. On success the final report waits for onDelete.
         */
        private void sendResult(boolean result) {
            DebugLog.debugLog(TAG, "start - sendlogTask: sendResult(boolean) result=" + result);

            clearUploadConnectionTimer();
            clearUploadSendTimer();

            UtilFile.removeDirectoryAndFile(mTmpPath);

            if(result){
                // This task is passed as the delete listener, so onDelete gives the final result;
                // a nonzero return means the delete was not started and false is reported at once.
                int ret = LogIOManager.getLogIOManager().delete(mContext, this, null, LogIOManagerBase.REQUEST_DELETE_SEND);
                if(ret != 0){
                    callSendResult(false);
                }

                DebugLog.infoLog(TAG, "end - send success - sendlogTask: sendResult(boolean)");
            }
            else{
                DebugLog.infoLog(TAG, "end - send error - sendlogTask: sendResult(boolean)");
                callSendResult(false);
            }
        }

        private int sendData() {
            DebugLog.debugLog(TAG, "start - sendData()");
            // ファイル名生成

            String fileName = UtilModel.getLogFileName(mContext);
            // An empty or null name ends the send before mTmpPath is set.
            if(TextUtils.isEmpty(fileName)){
                DebugLog.debugLog(TAG, "logFileName create Error");
                return ERROR;
            }
            mTmpPath = UtilFile.getLocalSendDir(mContext);

            // For a fileName of abc this gives <tmp>/abc.csv for the log text and abc.zip for the
            // upload.
            String csvFile = mTmpPath + "/" + fileName + ".csv";
            String sendFileName = fileName + ".zip";

            DebugLog.infoLog(TAG, "sendFileName = " + sendFileName);

            //送信時のログデータを一時保存するディレクトリを取得
            if (! new File(mTmpPath).mkdir()){
                // mkdir returns false both when the directory already exists and when it cannot be
                // created, and either case ends the send.
                DebugLog.debugLog(TAG, "mkdirs exist ");
                return ERROR;
            }

            File file = new File(csvFile);
            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                // false overwrites any existing file, and mSendLog is written as UTF-8 text.
                // makeZipFile then packs this CSV file into sendFileName.
                fileOutputStream = new FileOutputStream(file, false);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(mSendLog);
                bufferedWriter.flush();
            } catch (FileNotFoundException e) {
                DebugLog.debugLog(TAG, "end1 - sendData() FileNotFoundException");
                return ERROR;
            } catch (UnsupportedEncodingException e) {
                DebugLog.debugLog(TAG, "end1 - sendData() UnsupportedEncodingException");
                return ERROR;
            } catch (IOException e) {
                DebugLog.debugLog(TAG, "end1 - sendData() IOException");
                return ERROR;
            }
            finally {
                // Each stream is closed in its own try so that a failure to close one is only
                // logged and the rest are still closed.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        DebugLog.debugLog(TAG, "end2 - sendData() IOException");
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException e) {
                        DebugLog.debugLog(TAG, "end3 - sendData() IOException");
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        DebugLog.debugLog(TAG, "end4 - sendData() IOException");
                    }
                }
            }

            // Packs the CSV under the entry name fileName.csv into sendFileName inside mTmpPath; a
            // null result means the zip was not made.
            String sendFilePath = UtilFile.makeZipFile(mContext, new String[]{csvFile},
                                    new String[]{fileName + ".csv"}, sendFileName, mTmpPath);

            if (sendFilePath == null) {
                DebugLog.debugLog(TAG, "end5 - sendData()");
                return ERROR;
            }

            // When the debug flag is set, copies of both the zip and the CSV are placed in the
            // debug directory.
            if(UtilConstants.mDebugOutputSendLog){
                UtilFile.copyFile(sendFilePath, UtilConstants.DEBUG_EXTERNAL_DIRECTORY + "/" + sendFileName);
                UtilFile.copyFile(csvFile, UtilConstants.DEBUG_EXTERNAL_DIRECTORY + "/" + fileName + ".csv");
            }

            // The timers start only once the file is ready. The connection timer is cleared in
            // uploadLog after connect, while the send timer runs until sendResult clears it or it
            // fires.
            try {
                mUploadConnectionTimer = new UploadConnectionTimerTask();
                mScheduleUploadConnectionTimer = Executors.newSingleThreadScheduledExecutor();
                mScheduleUploadConnectionTimer.schedule(mUploadConnectionTimer, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);

                mUploadSendTimer = new UploadSendTimerTask();
                mScheduleUploadSendTimer = Executors.newSingleThreadScheduledExecutor();
                mScheduleUploadSendTimer.schedule(mUploadSendTimer, SEND_TIMEOUT, TimeUnit.MILLISECONDS);

            } catch (RejectedExecutionException e) {
                DebugLog.exceptionInformation(TAG, e);
                return ERROR;
            }
            catch (NullPointerException e) {
                DebugLog.exceptionInformation(TAG, e);
                return ERROR;
            }

            // Recorded before the upload, so the time is saved even when the upload later fails.
            UtilSharedPreferences.setLogSendTime(mContext, System.currentTimeMillis());

            // Returns SUCCESS only when judgeSendResult accepts the server's response code.
            int httpResult = uploadLog(sendFilePath, sendFileName);

            DebugLog.debugLog(TAG, "end - sendData()");

            return httpResult;
        }

        /**
         * Connects, checks for cancellation, streams the file to the connection, then judges the
         * response code; each path that ends in failure returns ERROR.
         */
        private int uploadLog(String path, String sendFileName) {
            DebugLog.debugLog(TAG, "start - uploadLog(String, String)");

            HttpsURLConnection conn = null;
            FileInputStream fis = null;
            OutputStream os = null;

            try {
                conn = UtilModel.getHttpsURLConnection(mContext, sendFileName, CONNECT_TIMEOUT);

                // A null connection fails at once; no stream has been opened yet, so nothing needs
                // closing.
                if (conn == null) {
                    return ERROR;
                }

                DebugLog.debugLog(TAG, "connection start");
                conn.connect();
                DebugLog.debugLog(TAG, "connection complete!");
            } catch (IOException e) {
                DebugLog.exceptionInformation(TAG, e);
                DebugLog.errorLog(TAG, "end3 - uploadLog(String, String)");
                return ERROR;
            }

            DebugLog.debugLog(TAG, "getCipherSuite() = " + conn.getCipherSuite());

            // A timer may have cancelled the task while connect was blocking, so the send stops
            // here before any data is written.
            if (isCancelled()) {
                DebugLog.errorLog(TAG, "end4 - uploadLog(String, String)");
                conn.disconnect();
                return ERROR;
            }

            int resultCode = ERROR;
            try {
                // The connection phase is over, so only the send timer keeps limiting the time
                // left.
                clearUploadConnectionTimer();

                os = conn.getOutputStream();
                fis = new FileInputStream(path);
                // Copies in chunks of up to 4096 bytes; a 10000-byte zip is written as 4096, 4096
                // and 1808 bytes before read returns -1.
                byte[] bytes = new byte[4096];

                while (true) {
                    int len = fis.read(bytes);
                    if (len == -1) {
                        break;
                    }
                    DebugLog.debugLog(TAG, "write()");
                    os.write(bytes, 0, len);

                    // Checked after each chunk, so a cancel stops the upload within one chunk; the
                    // finally block still closes the streams and the connection.
                    if (isCancelled()) {
                        DebugLog.errorLog(TAG, "end - send error - uploadLog(String, String)");
                        return ERROR;
                    }
                }

                os.flush();
                // Blocks until the server replies; judgeSendResult decides whether the code counts
                // as success.
                int responseCode = conn.getResponseCode();
                DebugLog.debugLog(TAG, "responseCode = " + responseCode);
                boolean ret = UtilModel.judgeSendResult(responseCode);

                if (ret) {
                    // Success
                    resultCode = SUCCESS;
                    return resultCode;
                } else {
                    // Error
                    DebugLog.infoLog(TAG, "responseCode : " + responseCode);
                    DebugLog.errorLog(TAG, "end5 - uploadLog(String, String)");
                    return resultCode;
                }
            } catch (IOException e) {
                DebugLog.exceptionInformation(TAG, e);
                DebugLog.errorLog(TAG, "end6 - uploadLog(String, String)");
                return resultCode;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        DebugLog.exceptionInformation(TAG, e);
                        DebugLog.errorLog(TAG, "end7 - uploadLog(String, String)");
                    }
                }

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        DebugLog.exceptionInformation(TAG,e);
                        DebugLog.errorLog(TAG, "end7 - uploadLog(String, String)");
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }

                if (resultCode == SUCCESS) {
                    DebugLog.debugLog(TAG, "end - uploadLog(String, String)");
                }
            }
        }

        /**
         * Reports success whatever result and logID hold, because the upload itself has already
         * succeeded.
         */
        public void onDelete(int result, List<String> logID) {
            DebugLog.debugLog(TAG, "start - onDelete()");
            callSendResult(true);
            DebugLog.debugLog(TAG, "end - onDelete()");
        }
    }

    @Override
    public void run() {
        DebugLog.debugLog(TAG, "start - run() thread name = " + Thread.currentThread().getName());

        // Fails without reading when there is no subscriber ID or when the network check does not
        // return the domestic value.
        if(UtilSystem.getSubscriberId(mContext) == null || UtilSystem.isDomesticNetwork(mContext) != UtilConstants.ROAMING_CHECK_DOMESTIC){
            DebugLog.infoLog(TAG, "SubscriberID get error !");
            callSendResult(false);
        }
        else{
            // Gives this thread a Looper before the read request; prepare may run only once per
            // thread, and a Thread is started only once.
            Looper.prepare();

            // This object is passed as the read listener; a nonzero return means no callback will
            // come, so false is reported here.
            int result = LogIOManager.getLogIOManager().read(mContext, this, null, "alogsendtable");
            if(result != 0){
                DebugLog.infoLog(TAG, "read error !");
                callSendResult(false);
            }
        }
        DebugLog.debugLog(TAG, "end - run()");
    }

    /**
     * The result code is only logged; null logs, a null ID list or an empty ID list all report
     * false.
     */
    public void onRead(int result, AlogReadLogs logs) {
        DebugLog.debugLog(TAG, "onRead resultCode:" + result);
        if(logs == null) {
            callSendResult(false);
            DebugLog.infoLog(TAG, "onRead readLogs null");
        }else{
            List<String> logIDList = logs.getLogIDList();

            if(logIDList != null){
                if(logIDList.size() > 0){
                    //Send log send request
                    String sendLog = logs.getLog();
                    DebugLog.debugLog(TAG, "onRead logs:" + sendLog);
                    for(int i = 0; i < logIDList.size(); i++){
                        DebugLog.debugLog(TAG, "onRead logid:" + logIDList.get(i));
                    }
                    // Stored in the field as well, so the timers and clearInstance can reach the
                    // running task.
                    SendlogTask task = mSendlogTask = new SendlogTask(sendLog);

                    try {
                        // Runs on the shared pool rather than the serial executor; the
                        // IllegalStateException thrown for a task that has already started is
                        // reported as failure.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (IllegalStateException e) {
                        DebugLog.exceptionInformation(TAG, e);
                        callSendResult(false);
                    }

                }else{
                    callSendResult(false);
                    DebugLog.infoLog(TAG, "onRead No send logs!!");
                }
            }else{
                callSendResult(false);
                DebugLog.infoLog(TAG, "onRead No send logs!!");
            }
        }
    }

    public void onSendResult(boolean result) {
        DebugLog.debugLog(TAG, "start - onSendResult()");
        callSendResult(result);
        DebugLog.debugLog(TAG, "end - onSendResult()");
    }

    /**
     * Stops both timers and then cancels the task; a task cancelled before it finished then
     * reports false from onCancelled.
     */
    synchronized void clearInstance() {
        DebugLog.debugLog(TAG, "start - clearInstance()");

        clearUploadConnectionTimer();
        clearUploadSendTimer();
        clearSendlogTask();

        DebugLog.debugLog(TAG, "end - clearInstance()");
    }

    /**
     * Copies the field into a local, so a clearResultListener call between the null check and the
     * call cannot cause a null dereference; an exception from the listener is logged and dropped.
     */
    private void callSendResult(boolean result) {
        DebugLog.debugLog(TAG, "start - callSendResult()");
        try {
            InternalListener.AlogSendEndListener listener = mAlogSendEndListner;
            if(listener != null) {
                listener.onSendResult(result);
            }
        } catch (Exception e) {
            DebugLog.exceptionInformation(TAG, e);
            DebugLog.errorLog(TAG, "- Exception -");
        }
        DebugLog.debugLog(TAG, "end - callSendResult()");
    }

    /**
     * shutdownNow drops the pending timer run, and setting both fields to null turns repeated
     * calls into no-ops.
     */
    private void clearUploadConnectionTimer() {
        if(mUploadConnectionTimer != null) {
            if(mScheduleUploadConnectionTimer != null) {
                mScheduleUploadConnectionTimer.shutdownNow();
                mScheduleUploadConnectionTimer = null;
                mUploadConnectionTimer = null;
                DebugLog.debugLog(TAG, "clearInstance - mUploadConnectionTimer");
            }
        }
    }

    /**
     * Synchronized on this, the same lock that clearInstance holds when it calls this.
     */
    private synchronized void clearUploadSendTimer() {
        if(mUploadSendTimer != null) {
            if(mScheduleUploadSendTimer != null) {
                mScheduleUploadSendTimer.shutdownNow();
                mScheduleUploadSendTimer = null;
                mUploadSendTimer = null;
                DebugLog.debugLog(TAG, "clearInstance - mUploadSendTimer");
            }
        }
    }

    /**
     * cancel(true) also interrupts the background thread if the task is running, and nulls the
     * field so that a second call does nothing.
     */
    private void clearSendlogTask() {
        if(mSendlogTask != null) {
            mSendlogTask.cancel(true);
            mSendlogTask = null;
            DebugLog.debugLog(TAG, "clearInstance - mSendlogTask");
        }
    }

    /**
     * Fires CONNECT_TIMEOUT after scheduling unless uploadLog clears it first; it cancels the task
     * and also stops the send timer, since the send cannot go on.
     */
    private class UploadConnectionTimerTask implements Runnable {

        public void run() {
            DebugLog.debugLog(TAG, "start - UploadConnectionTimerTask:run() thread name = " + Thread.currentThread().getName());
            mSendlogTask.cancel(true);
            clearUploadSendTimer();
            DebugLog.debugLog(TAG, "end - UploadConnectionTimerTask:run()");
        }
    }

    /**
     * Fires SEND_TIMEOUT after scheduling and cancels only the task; onCancelled then reaches
     * sendResult, which clears both timers.
     */
    private class UploadSendTimerTask implements Runnable {

        public void run() {
            DebugLog.debugLog(TAG, "start - UploadSendTimerTask:run() thread name = " + Thread.currentThread().getName());
            mSendlogTask.cancel(true);
            DebugLog.debugLog(TAG, "end - UploadSendTimerTask:run()");
        }
    }
}
