package com.android.alog;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
* Manager of Log I/O.
*
*/
class LogIOManagerBase {
    /**
     * Class name
     */
    private static final String TAG = "LogIOManager";

    /**
     * Object lock
     */
    static final Object objLock = new Object();

    /**
     * Asynchronous task for Read.
     */
    ReadAsyncTask mReadTask;

    /**
     * Asynchronous task for Delete.
     */
    DeleteAsyncTask mDeleteTask;

    /**
     * State of ALog client application's request.
     * 
     */
    int mRequestState = REQUEST_STATE_NONE;
    static final int REQUEST_STATE_NONE = 0; // Nothing request 
    static final int REQUEST_STATE_READ = 1; // Requesting read
    static final int REQUEST_STATE_DELETE = 2; // Requesting delete

    /**
     * Callback listener object (Read).
     */
    AlogLib.ReadResultListener mReadResultListener;

    /**
     * Callback listener object (Delete).
     */
    AlogLib.DeleteResultListener mDeleteResultListener;

    /**
     * Parameter constants(Delete type)
     * 
     */
    static final int REQUEST_DELETE_READ = 1; // Specify deletion about read table
    static final int REQUEST_DELETE_SEND = 2; // Specify deletion about send table
    static final int REQUEST_DELETE_ALL = 3; // Specify deletion about all tables

    /**
     * Asynchronously read the logs with log ID list.
     *
     * @param context this value cannot be null.
     * @param listener read callback listener object
     * @param requestIDList log ID list. null is meant to request all logs.
     * @param tableName table name
     * @return 0:OK<br>
     *         -1:Error (Self process parameter error)<br>
     *         -2:Error (Other process requesting)<br>
     */
    synchronized int read(Context context, AlogLib.ReadResultListener listener, List<String> requestIDList,
            String tableName) {
        DebugLog.debugLog(TAG, "start - read logIDList");

        if (listener == null) {
            return AlogLib.ERROR_BAD_PARAMS;
        }

        if (mRequestState != REQUEST_STATE_NONE) {
            return AlogLib.ERROR_BAD_STATE;
        }
        mRequestState = REQUEST_STATE_READ;
        mReadResultListener = listener;
        mReadTask = new ReadAsyncTask(requestIDList, tableName);
        try {
            mReadTask.execute(context);
        } catch (IllegalStateException e) {
            DebugLog.exceptionInformation(TAG, e);
            return AlogLib.ERROR_BAD_STATE;
        }

        DebugLog.debugLog(TAG, "end - read logIDList");
        return AlogLib.SUCCESS;
    }

    /**
     * Delete asynchronously the table of alog DB.
     *
     * @param context this value cannot be null.
     * @param listener delete callback listener object
     * @param removeList logs list that the callback is written successfully. null is meant to
     *            request all logs.
     * @param deleteType type of the tables to delete
     * @return 0:OK<br>
     *         -1:Error (Self process parameter error)<br>
     *         -2:Error (Other process requesting)<br>
     */
    public int delete(Context context, AlogLib.DeleteResultListener listener, List<String> removeList, int deleteType) {
        DebugLog.debugLog(TAG, "start - delete");

        if (listener == null) {
            return AlogLib.ERROR_BAD_PARAMS;
        }

        if (mRequestState != REQUEST_STATE_NONE) {
            return AlogLib.ERROR_BAD_STATE;
        }
        mRequestState = REQUEST_STATE_DELETE;
        mDeleteResultListener = listener;
        mDeleteTask = new DeleteAsyncTask(removeList, deleteType);
        try {
            mDeleteTask.execute(context);
        } catch (IllegalStateException e) {
            DebugLog.exceptionInformation(TAG, e);
            return AlogLib.ERROR_BAD_STATE;
        }

        DebugLog.debugLog(TAG, "end - delete");
        return AlogLib.SUCCESS;
    }

    /*
     * Cancel requested task.
     */
    public synchronized void cancel() {
        DebugLog.debugLog(TAG, "start - cancel");

        if (mReadTask != null && mRequestState == REQUEST_STATE_READ) {
        	DebugLog.debugLog(TAG, "cancel read");
            mReadTask.cancel(true);
        }

        if (mDeleteTask != null && mRequestState == REQUEST_STATE_DELETE) {
        	DebugLog.debugLog(TAG, "cancel delete");
            mDeleteTask.cancel(true);
        }

        DebugLog.debugLog(TAG, "end - cancel");
    }

    /**
     * Write assigned alog in DB. <p>
     * It is reduced to the maximum number of accumulation is exceeded. <p>
     *
     * @param context this value cannot be null.
     * @param outputIndex output index (LogIOFormatter.OUTPUT_INDEX_*)
     * @param writeData alog to assign
     * @param maximumStoreNum maximum number of stored
     * @param maximumTransmissionSendNum max log send number
     * @return true:Writing was successful false:Write failing
     */
    synchronized boolean write(Context context, int outputIndex, DataAlogInput writeData, int maximumStoreNum,
            int maximumTransmissionSendNum) {
        DebugLog.debugLog(TAG, "start - write");

        if (context == null || writeData == null) {
            return false;
        }

        boolean ret = false;

        synchronized (objLock) {

            // The character string generating [Log ID,Log text].
            String addWriteData = LogIOFormatter.formatLogData(outputIndex, writeData);
            DebugLog.debugLog(TAG, "write formatLogData: [" + addWriteData + "]");

            byte[] dbData = null;
            if (addWriteData == null || addWriteData.equals("")) {
                return ret;
            }
            if(UtilConstants.DEBUG_FLAG_UNENCODE) {
                try {
                    dbData = addWriteData.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    DebugLog.debugLog(TAG, "write UnsupportedEncodingException getBytes(UTF-8)");
                    return ret;
                }
            } else {
                byte[] bytes = null;
                try {
                    bytes = addWriteData.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    DebugLog.debugLog(TAG, "write UnsupportedEncodingException getBytes(UTF-8)");
                    return ret;
                }

                // Encryption
                dbData = getEnc(bytes);
            }
            if (dbData == null) {
                DebugLog.debugLog(TAG, "write encrypt err");
                return ret;
            }

            // Write assigned alog in DB.
            String logID = createLogID();
            ret = DataAlogDBManager.setAlog(context, logID, dbData, "alogtable");
            if (ret) {
                int storeNum = this.getStoreLogsNum(context, "alogtable");
                DebugLog.debugLog(TAG, "write maxStoreNum:" + maximumStoreNum);
                DebugLog.debugLog(TAG, "write storeNum:" + storeNum);

                // If maximum number of currently stored is exceeded, the maximum number of accumulation.
                // It is reduced to the following.
                if (maximumStoreNum < storeNum) {
                    for (int i = 0; i < (storeNum - maximumStoreNum); i++) {
                        DataAlogDBManager.deleteMostOldAlog(context, "alogtable");
                    }
                }

                //Write the log in the connection for ALog transmission
                if (UtilConstants.LOG_SEND_FUNCTION) {
                    DataAlogDBManager.setAlog(context, logID, dbData, "alogsendtable");
                    int storeNumSend = this.getStoreLogsNum(context, "alogsendtable");
                    DebugLog.debugLog(TAG, "write maxStoreSendNum:" + maximumTransmissionSendNum);
                    DebugLog.debugLog(TAG, "write storeSendNum:" + storeNumSend);

                    // If maximum number of currently stored is exceeded, the maximum number of accumulation.
                    // It is reduced to the following.
                    if (maximumTransmissionSendNum < storeNumSend) {
                        for (int i = 0; i < (storeNumSend - maximumTransmissionSendNum); i++) {
                            DataAlogDBManager.deleteMostOldAlog(context, "alogsendtable");
                        }
                    }
                }
            }
        }
        DebugLog.debugLog(TAG, "end - write :" + ret);
        return ret;
    }

    /**
     * Get log stored number in the table of alog DB.
     * 
     * @param context this value cannot be null.
     * @param tabelName table name
     * @return log stored number
     */
    int getStoreLogsNum(Context context, String tabelName) {
        DebugLog.debugLog(TAG, "getStoreLogsNum");

        int getNum;

        synchronized (objLock) {
            getNum = DataAlogDBManager.getAlogIDListNum(context, tabelName);
        }
        DebugLog.debugLog(TAG, "getStoreLogsNum num:" + getNum);

        return getNum;
    }

    /**
     * Create the log ID from the current date and time.
     * 
     * @return Log ID
     */
    private String createLogID() {
        DebugLog.debugLog(TAG, "start - createLogID");

        long millis = Calendar.getInstance().getTimeInMillis();
        String logID = UtilSystem.getDateTime(millis);

        DebugLog.debugLog(TAG, "end - createLogID logID:" + logID);

        return logID;
    }

    /**
     * Encrypt the data that will be written to the DB.
     * 
     * @param inputStr Data that will be encrypted.
     * @return Encrypted data.
     */
    private byte[] getEnc(byte[] inputStr) {
        DebugLog.debugLog(TAG, "start - getEnc");

        if (inputStr == null) {
            DebugLog.debugLog(TAG, "getEnc param error end");
            return null;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.errorLog(TAG, "NoSuchAlgorithmException");
            return null;
        }

        try {
            messageDigest.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.errorLog(TAG, "UnsupportedEncodingException", e);
            return null;
        }

        byte[] encrypted = UtilEncryption.encrypt(inputStr, messageDigest.digest(),
                new byte[]{});

        DebugLog.debugLog(TAG, "end - getEnc");

        return encrypted;
    }

    /**
     * Decrypt the data that was read from the DB.
     * 
     * @param inputStr Data that will be decrypted.
     * @return Decrypted data.
     */
    private byte[] getDec(byte[] inputStr) {
        DebugLog.debugLog(TAG, "start - getDec");

        if (inputStr == null) {
            DebugLog.debugLog(TAG, "getDec param error end");
            return null;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.errorLog(TAG, "NoSuchAlgorithmException");
            return null;
        }

        try {
            messageDigest.update("".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.errorLog(TAG, "UnsupportedEncodingException", e);
            return null;
        }

        byte[] decrypted = UtilEncryption.decrypt(inputStr, messageDigest.digest(),
                new byte[]{});

        DebugLog.debugLog(TAG, "end - getDec");

        return decrypted;
    }

    /**
     * Asynchronous task for Read.
     */
    public class ReadAsyncTask extends AsyncTask<Context, Integer, Integer> {
        private static final String TAG = "ReadAsyncTask";

        private static final int SUCCESS_END = 0;
        private static final int CANCEL_END = 1;
        private static final int ERROR_END = 2;

        private String mReadTabelName;
        private List<String> mRequestIDList;
        private List<DataAlogOutput> mAlogList;

        /**
         * Constructor.
         * 
         * @param requestIDList log ID list. null is meant to request all logs.
         * @param tabelName table name
         */
        ReadAsyncTask(List<String> requestIDList, String tabelName) {
            this.mRequestIDList = requestIDList;
            this.mReadTabelName = tabelName;
        }

        /*
         * Read the logs in background thread.
         */
        @Override
        protected Integer doInBackground(Context... params) {
            DebugLog.debugLog(TAG, "doInBackground");
            Context context = params[0];

            // exclusive access
            synchronized (objLock) {
                mAlogList = readLogs(context);

                if (isCancelled()) {
                    DebugLog.debugLog(TAG, "doInBackground isCancelled end");
                    return CANCEL_END;
                }

                if (mAlogList == null) {
                    return ERROR_END;
                }
            }
            return SUCCESS_END;
        }

        /*
         * Cancel processing and notify the listener with -3 return code.
         */
        @Override
        protected void onCancelled() {
            DebugLog.debugLog(TAG, "onCancelled");
            mRequestState = REQUEST_STATE_NONE;
            if (mReadResultListener != null) {
                mReadResultListener.onRead(AlogLib.ERROR_CANCEL, null);
                mReadResultListener = null;
            }

            return;
        }

        /*
         * Notify the listener with result after doInBackground
         */
        @Override
        protected void onPostExecute(Integer result) {
            DebugLog.debugLog(TAG, "onPostExecute" + result);
            mRequestState = REQUEST_STATE_NONE;
            int retValue = AlogLib.SUCCESS;

            if (result != SUCCESS_END) {
                // The other than the normal end is error termination.
                retValue = AlogLib.ERROR_OTHERS;
            }

            if (mReadResultListener != null) {
                AlogReadLogs AlogLogInfo = null;
                if (retValue == AlogLib.SUCCESS) {
                    // Normal end
                    AlogLogInfo = new AlogReadLogs(mAlogList);

                    if (UtilConstants.DEBUG_FLAG_FILEOUTPUT) {
                        outputReadFile(AlogLogInfo.getLog());
                    }
                }
                mReadResultListener.onRead(retValue, AlogLogInfo);
                mReadResultListener = null;
            }
        }

        /**
         * Read the assigned log ID list from alog DB.
         * 
         * @return Assigned read the log ID list from alog DB.<br>
         *         Normal:List<DataAlogOutput>
         *         Error:null
         */
        private List<DataAlogOutput> readLogs(Context context) {
            DebugLog.debugLog(TAG, "start - readALogDB");

            if (context == null) {
                DebugLog.debugLog(TAG, "readALogDB param error");
                return null;
            }

            // Open table
            boolean openAlog = DataAlogDBManager.openAlogDataBase(context, true);
            if (!openAlog) {
                DebugLog.debugLog(TAG, "getAlogCursor openAlogIDDataBase error");
                return null;
            }
            Cursor cur = DataAlogDBManager.getAlogCursor(context, mRequestIDList, mReadTabelName);
            if (cur == null) {
                DebugLog.debugLog(TAG, "getAlogCursor cur null");
                DataAlogDBManager.closeAlogDataBase();
                return null;
            }

            if (isCancelled()) {
                cur.close();
                return null;
            }

            List<DataAlogOutput> list = new ArrayList<DataAlogOutput>();

            // Initialize
            String logID;
            byte[] dbData;
            int numMax = -1;

            try {
                numMax = cur.getCount();

                if (cur.moveToFirst()) {
                    for (int i = 0; i < numMax; i++) {
                        if (isCancelled()) {
                            cur.close();
                            return null;
                        }

                        // Get log ID and log.
                        logID = cur.getString(DataAlogDBManager.COLUMN_INDEX_ALOGID);
                        dbData = cur.getBlob(DataAlogDBManager.COLUMN_INDEX_ALOG);

                        DebugLog.debugLog(TAG, "readLogs alogID:" + logID);
                        // Decryption
                        if(!UtilConstants.DEBUG_FLAG_UNENCODE) {
                            dbData = getDec(dbData);
                        }

                        if (dbData == null || dbData.length <= 0) {
                            DebugLog.debugLog(TAG, "readLogFiles decryption err i:" + i);
                            DataAlogDBManager.delete(context, logID, "alogtable");
                            //Delete the logs from the connection for ALog transmission
                            if (UtilConstants.LOG_SEND_FUNCTION) {
                                DataAlogDBManager.delete(context, logID, "alogsendtable");
                            }
                            if (false == cur.moveToNext()) {
                                break;
                            }
                            continue;
                        }

                        // Byte [] -> is converted to the CSV format String.
                        String strData = null;
                        try {
                            strData = new String(dbData, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            DebugLog.debugLog(TAG, "readLogFiles UnsupportedEncodingException i:" + i);
                            e.printStackTrace();
                            DataAlogDBManager.delete(context, logID, "alogtable");
                            //Delete the logs from the connection for ALog transmission
                            if (UtilConstants.LOG_SEND_FUNCTION) {
                                DataAlogDBManager.delete(context, logID, "alogsendtable");
                            }
                            if (false == cur.moveToNext()) {
                                break;
                            }
                            continue;
                        }

                        // Confirm the log version. Delete the log in case of discordance.
                        if (!checkLogVersion(context, strData)) {
                            DebugLog.debugLog(TAG, "readLogFiles log version different i:" + i);
                            DataAlogDBManager.delete(context, logID, "alogtable");
                            //Delete the logs from the connection for ALog transmission
                            if (UtilConstants.LOG_SEND_FUNCTION) {
                                DataAlogDBManager.delete(context, logID, "alogsendtable");
                            }
                            if (false == cur.moveToNext()) {
                                break;
                            }
                            continue;
                        }

                        // Input the DataAlogOutput.
                        if (strData.length() > 0) {
                            DataAlogOutput outputData = new DataAlogOutput(logID, strData);
                            list.add(outputData);
                        }

                        if (false == cur.moveToNext()) {
                            break;
                        }
                    }
                }
            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.exceptionInformation(TAG, e);
            } finally {
                cur.close();
            }
            // Close table
            DataAlogDBManager.closeAlogDataBase();

            DebugLog.debugLog(TAG, "end - readLogs");

            return list;
        }

        /**
         * Confirm log version.
         * 
         * @param context this value cannot be null.
         * @param strData file data
         * @return true:Log version is matching, false:Log version is not matching
         */
        private boolean checkLogVersion(Context context, String strData) {
            DebugLog.debugLog(TAG, "start - checkLogVersion");

            // version
            String[] array = strData.split(","); // CSV is divided by ",".
            int logVersion = Integer.valueOf(array[0]);
            int type = 0;
            if ("alogsendtable".equals(mReadTabelName)) {
                type = UtilConstants.LOG_CHECK_TIMING_SEND;
            } else {
                type = UtilConstants.LOG_CHECK_TIMING_READ;
            }

            DebugLog.debugLog(TAG, "end - checkLogVersion");

            return UtilModel.checkLogVersion(logVersion, type);
        }

        /**
         * Export the log to the file. (for DebugTest)
         * 
         * @param aLog Log
         */
        private void outputReadFile(String aLog) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.JAPAN);
            String DateStr = simpleDateFormat.format(date);

            // File name initialization
            String FILE_FIRST = "/ReadALog_";
            String FILE_LAST = ".csv";
            String fileNmae = FILE_FIRST + DateStr + FILE_LAST;
            String directoryFileNmae = UtilConstants.DEBUG_EXTERNAL_DIRECTORY + fileNmae;
            DebugLog.debugLog(TAG, "outputReadFile filePath:" + directoryFileNmae);

            File systemDir = new File(UtilConstants.DEBUG_EXTERNAL_DIRECTORY);
            if (!systemDir.exists()) {
                boolean makeFile = systemDir.mkdir();
                if (!makeFile) {
                    return;
                }
            }

            BufferedWriter bw = null;
            FileOutputStream out = null;
            File file = new File(directoryFileNmae);

            // Initialization
            try {
                out = new FileOutputStream(file, false);
                OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
                bw = new BufferedWriter(writer);

                // write
                bw.write(aLog);
                bw.flush();
                bw.close();
                out.close();

            } catch (Exception e) {
                // error
                DebugLog.debugLog(TAG, "outputReadFile() Exception");
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Asynchronous task for Delete.
     */
    public class DeleteAsyncTask extends AsyncTask<Context, Integer, Integer> {
        private static final String TAG = "DeleteAsyncTask";

        private static final int SUCCESS_END = 0;
        private static final int CANCEL_END = 1;
        private static final int ERROR_END = 2;

        private List<String> mDeleteReqLogIDList;
        private List<String> mDeletedLogIDList;
        private int mDeletetype;

        /**
         * Constructor.
         * 
         * @param logIDList log ID list.
         * @param deletetype type of the tables to delete
         */
        DeleteAsyncTask(List<String> logIDList, int deletetype) {
            this.mDeleteReqLogIDList = logIDList;
            this.mDeletetype = deletetype;
        }

        /*
         * Run the process in the background thread.
         */
        @Override
        protected Integer doInBackground(Context... params) {
            DebugLog.debugLog(TAG, "doInBackground");

            Context context = params[0];
            int endType = SUCCESS_END;
            boolean retDelete = false;

            synchronized (objLock) {
                if ((mDeletetype & REQUEST_DELETE_READ) == REQUEST_DELETE_READ) {
                    // Delete from read table.
                    if (mDeleteReqLogIDList == null) {
                        // Delete all logs.
                        mDeleteReqLogIDList = DataAlogDBManager.getAlogIDList(context, "alogtable");
                    }
                    retDelete = DataAlogDBManager.delete(context, mDeleteReqLogIDList, "alogtable");
                    if (!retDelete) {
                        // delete error
                        endType = ERROR_END;
                        mDeletedLogIDList = null;
                        DebugLog.debugLog(TAG, "doInBackground delete error read table");
                    } else {
                        // success delete
                        DebugLog.debugLog(TAG, "doInBackground delete success read table");
                        mDeletedLogIDList = mDeleteReqLogIDList;
                    }
                }

                //Delete logs from the connection for ALog transmission
                if (UtilConstants.LOG_SEND_FUNCTION) {
                    if ((mDeletetype & REQUEST_DELETE_SEND) == REQUEST_DELETE_SEND) {
                        // Delete from send table.
                        List<String> DeleteReqLogIDListSend = DataAlogDBManager.getAlogIDList(context,
                                "alogsendtable");
                        retDelete = DataAlogDBManager.delete(context, DeleteReqLogIDListSend, "alogsendtable");
                        if (!retDelete) {
                            // delete error
                            endType = ERROR_END;
                            mDeletedLogIDList = null;
                            DebugLog.debugLog(TAG, "doInBackground delete error send table");
                        } else {
                            // success delete
                            endType = SUCCESS_END;
                            DebugLog.debugLog(TAG, "doInBackground delete success send table");
                            mDeletedLogIDList = mDeleteReqLogIDList;
                        }
                    }
                }

                if (isCancelled()) {
                    DebugLog.debugLog(TAG, "doInBackground isCancelled");
                    endType = CANCEL_END;
                }
            }

            return endType;
        }

        /*
         * Cancel processing and notify the listener with -3 return code.
         */
        @Override
        protected void onCancelled() {
            DebugLog.debugLog(TAG, "onCancelled");
            mRequestState = REQUEST_STATE_NONE;

            if (mDeleteResultListener != null) {
                mDeleteResultListener.onDelete(AlogLib.ERROR_CANCEL, mDeletedLogIDList);
                mDeleteResultListener = null;
            }

            return;
        }

        /*
         * Notify the listener with result after doInBackground
         */
        @Override
        protected void onPostExecute(Integer result) {
            DebugLog.debugLog(TAG, "onPostExecute" + result);
            mRequestState = REQUEST_STATE_NONE;
            int retValue = AlogLib.SUCCESS;

            if (result != SUCCESS_END) {
                // The other than the normal end is error termination.
                retValue = AlogLib.ERROR_OTHERS;
            }

            if (mDeleteResultListener != null) {

                mDeleteResultListener.onDelete(retValue, mDeletedLogIDList);
                mDeleteResultListener = null;
            }
        }
    }
}
