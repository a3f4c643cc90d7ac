/*
 * Runs one HTTPS GET of a download URL on an AsyncTask and reports connection timing, byte counts,
 * the detected IP version and a result code to a single registered listener. The caller sets the
 * listener and then calls execute(). DownloadFileTask.download() does the work in the background
 * and calls onConnectionStart, onConnectionEnd and onDownloadDSize as it goes. It stores its
 * timings in task fields, which onPostExecute or onCancelled pass to onDownloadedEnd. The outer
 * class and the task share the listener field, and clearing it while the task runs makes
 * download() stop with ERROR_CODE_ABORT at its next listener check.
 */
package com.android.alog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.PatternSyntaxException;

import javax.net.ssl.HttpsURLConnection;

/**
 * ダウンロード スレッド
 *
 */
class ThreadDownload {
	/** ログタグ */
	private static final String TAG = "ThreadDownload";
	/** タイムアウトの際に返される文字列 */
	private static final String TIMEOUT_EXCEPTION_VALUE = "java.net.SocketTimeoutException";
	/** コンテキスト */
	private Context mContext;
	/** 非同期タスク */
	private DownloadFileTask mTask = null;
	/** ダウンロード結果コールバック */
	private InternalListener.DownloadResultListener mDownloadResultListener;
	/** ロック */
	private final Object objLock = new Object();

	/**
	 * コンストラクタ
	 * @param context  コンテキスト
	 */
	ThreadDownload(Context context) {
		DebugLog.debugLog(TAG, "start - DownloadFileHTTP()");
		mContext = context;
		/*
		 * ダウンロード コンストラクタ
		 */
		DebugLog.debugLog(TAG, "end - DownloadFileHTTP(Context, int, int)");
	}

	/**
	 * 実行
	 * @return なし
	 */
	void execute() {
		DebugLog.debugLog(TAG, "start - execute(String)");
		try {
			// Below VERSION_CODE_H the task starts with the default execute(). Otherwise it runs
			// on THREAD_POOL_EXECUTOR, and both inner branches do this in the same way.
			if (Build.VERSION.SDK_INT < UtilConstants.VERSION_CODE_H ) {
				// Gingerbreadの場合
				mTask = (DownloadFileTask) new DownloadFileTask().execute();
			} else {
				// HoneyCombの場合
				if (Build.VERSION.SDK_INT < UtilConstants.VERSION_CODE_L ) {
					// LOLLIPOP未満の場合
					mTask = (DownloadFileTask) new DownloadFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					// LOLLIPOP以降の場合
					mTask = (DownloadFileTask) new DownloadFileTask()
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		} catch (Exception e) {
			// If starting the task throws, the listener still gets exactly one end callback:
			// ERROR_CODE_ABORT with zero timings and size, an unknown IP version and an RTT code
			// of -1.
			DebugLog.exceptionInformation(TAG, e);
			try {
				// ファイルダウンロードを例外終了させる。また、タスクをキャンセルする。
				if(mDownloadResultListener != null) {
					// ダウンロード終了コールバック
					mDownloadResultListener.onDownloadedEnd(UtilConstants.ERROR_CODE_ABORT, 0, 0, 0, UtilConstants.HTTP_IP_VERSION_UNKNOWN, 0, -1);
				}
				// mTask is non-null here only if the cast and assignment finished before the
				// exception, so a task that never started is not cancelled.
				if(mTask != null) {
					// 以下のメソッドを呼ぶと、必ずoncancelledが呼ばれる。
					mTask.cancel(true);
					mTask = null;
				}
			} catch (Exception e2) {
				DebugLog.exceptionInformation(TAG, e2);
			}
		}
		DebugLog.debugLog(TAG, "end - execute(String)");
	}
	
	/**
	 * キャンセル
	 * @return なし
	 */
	public void cancel() {
		// Requires execute() to have assigned mTask first. cancel(true) interrupts the worker, and
		// onCancelled then reports instead of onPostExecute.
		DebugLog.debugLog(TAG, "start - cancel");
		// 以下のメソッドを呼ぶと、必ずoncancelledが呼ばれる。
		mTask.cancel(true);
		DebugLog.debugLog(TAG, "end - cancel");
	}

	/**
	 * ダウンロード結果 コールバック 設定
	 * @param resultListener 結果リスナー
	 * @return なし
	 */
	void setResultListener(InternalListener.DownloadResultListener resultListener) {
		DebugLog.debugLog(TAG, "start - setResultListener(DownloadResultListener)");
		// The first non-null listener wins; later calls are ignored until clearResultListener()
		// resets the field to null.
		synchronized(objLock) {
			if(mDownloadResultListener == null) {
				mDownloadResultListener = resultListener;
			}	
		}
		DebugLog.debugLog(TAG, "end - setResultListener(DownloadResultListener)");
	}

	/**
	 * ダウンロード結果 コールバック 破棄
	 * @return なし
	 */
	void clearResultListener() {
		DebugLog.debugLog(TAG, "start - clearResultListener()");
		// After this, download() returns ERROR_CODE_ABORT at its next listener check, and the end
		// callbacks are only logged.
		synchronized(objLock) {
			if (mDownloadResultListener != null) {
				mDownloadResultListener = null;
			}
		}
		DebugLog.debugLog(TAG, "end - clearResultListener()");
	}

	/**
	 * ダウンロード非同期処理クラス
	 *
	 */
	private class DownloadFileTask extends AsyncTask<String, Void, Integer>{
		/** ログタグ */
		private static final String TAG 			= "DownloadFileTask";
		/** 詳細デバッグ用EXTERNALパス */
        private final String READ_FILE_NAME 		= UtilConstants.DEBUG_EXTERNAL_DIRECTORY + "/download_filename.txt";
		/** 接続待ち時間 */
		private static final int CONNECT_TIMEOUT	= 5 * 1000;		// 5秒
		/** 読み込み待ち時間 */
		private static final int READ_TIMEOUT		= 5 * 1000;		// 5秒
		/** サーバ接続状態 */
		private boolean mConnection 				= false;
		/** ダウンロード接続時間 */
		private long mConnectedTime 				= 0;
		/** ダウンロード接続終了時間 */
		private long mConnectionEndTime 			= 0;
		/** ダウンロード終了時間 */
		private long mEndDownloadTime 				= 0;
		/** ダウンロードサイズ */
		private long mDownloadSize 					= 0;
		/** (RTT算出時)エラー処理 */
		private int mRttErrorCode					= -1;
		/** IPバージョン */
		private int mIPVersion       = UtilConstants.HTTP_IP_VERSION_UNKNOWN;

		// AsyncTaskの流れ
		// 1. onPreExecute()・・・バックグランド処理の前に呼び出される
		// 2. doInBackground()・・・バックグランド処理が行われる
		// 3. onPostExecute()もしくはonCancelled()・・・バックグランド処理後の処理

		/**
		 * ファイルダウンロードメイン処理
		 * (非同期スレッド)
		 * @param url	未使用
		 * @return	ダウンロードステータスコード
		 */
		@Override
		protected Integer doInBackground(String... url){
			DebugLog.debugLog(TAG, "start - DownloadFileTask::doInBAckground(String...)");

			// The varargs are ignored, because download() reads its URL from UtilModel or from the
			// debug file.
			int retVal = download();

	    	DebugLog.debugLog(TAG, "doInBackground retVal : " + retVal);
			DebugLog.debugLog(TAG, "end - DownloadFileTask::doInBAckground(String...)");
			return retVal;
		}

		/**
		 * ダウンロード完了時(結果コールバック)
		 * (UIスレッド)
		 * @param result ダウンロードステータスコード
		 */
		@Override
		protected void onPostExecute(Integer result){
			DebugLog.debugLog(TAG, "start - DownloadFileTask::onPostExecute(String)");
			// デバッグログ
			DebugLog.debugLog(TAG, "---------- onPostExecute result : " + result);
			try {
				// Passes the result code through unchanged, which is either a UtilConstants code
				// or a raw HTTP status for non-200 responses, together with the timings download()
				// recorded.
				if(mDownloadResultListener != null) {
					// ダウンロード終了コールバック
					mDownloadResultListener.onDownloadedEnd(
							result, mConnectionEndTime, mEndDownloadTime, mDownloadSize, mIPVersion, mConnectedTime, mRttErrorCode);
				} else {
					DebugLog.debugLog(TAG, "mDownloadResultListener = null");
				}
			} catch (Exception e) {
				DebugLog.exceptionInformation(TAG, e);
			}
			DebugLog.debugLog(TAG, "end - DownloadFileTask::onPostExecute(String)");
		}

		/**
		 * 中断時はonCancelledが呼ばれる。
		 * また、呼び出し中にonPostExecuteは呼ばれない。
		 */
		@Override
		protected void onCancelled() {
			DebugLog.debugLog(TAG, "start - DownloadFileTask::onCancelled()");
			try {
				// mConnection becomes true only after a 200 response that onConnectionEnd
				// accepted. A cancel during the body read therefore reports CONTENTS_DL_NG, and a
				// cancel before that point reports CONNECTION_NG.
				if (mConnection) {
					// 接続済みの場合
					if(mDownloadResultListener != null) {
						// ダウンロード終了コールバック
						mDownloadResultListener.onDownloadedEnd(
								UtilConstants.ERROR_CODE_CONTENTS_DL_NG, mConnectionEndTime, mEndDownloadTime, mDownloadSize, mIPVersion, mConnectedTime, mRttErrorCode);
					} else {
						DebugLog.debugLog(TAG, "mDownloadResultListener = null");
					}
				} else {
					// 未接続の場合
					if(mDownloadResultListener != null) {
						// ダウンロード終了コールバック
						mDownloadResultListener.onDownloadedEnd(
								UtilConstants.ERROR_CODE_CONNECTION_NG, mConnectionEndTime, mEndDownloadTime, mDownloadSize, mIPVersion, mConnectedTime, mRttErrorCode);
					} else {
						DebugLog.debugLog(TAG, "mDownloadResultListener = null");
					}
				}
			} catch (Exception e) {
				DebugLog.exceptionInformation(TAG, e);
			}
			DebugLog.debugLog(TAG, "end - DownloadFileTask::onCancelled()");
		}

		/**
		 * download処理
		 * @return　ダウンロードステータスコード
		 */
		private int download()
		{
			DebugLog.debugLog(TAG, "start - DownloadFileTask::download()");
    		// Resets the measurements so each run starts from zero. The RTT code starts as
    		// ERROR_CODE_RTT_ERROR and keeps that value if the run stops before a response is
    		// read.
    		mConnectionEndTime = 0;
    		mEndDownloadTime = 0;
    		mDownloadSize = 0;
    		mConnectedTime = 0;
    		mRttErrorCode = UtilConstants.ERROR_CODE_RTT_ERROR;

	    	URL url = null;
	    	try {
				String downloadUrl = UtilModel.getDecFileDLUrl(mContext);
				// In debug mode a non-empty file on external storage replaces the URL. Its whole
				// content is used as-is, without trimming.
				if (UtilConstants.mDebugDownloadFileFromSD) {
					// ダウンロードファイル名 SDカードから指定
					String fileName = getDownloadFileNameFromSD();
					if (fileName != null && !fileName.equals("")) {
						downloadUrl = fileName;
					}
				}

	    		if(downloadUrl == null) {
	    			DebugLog.debugLog(TAG, "end1 - DownloadFileTask::download()");
	    			return UtilConstants.ERROR_CODE_ABORT;
	    		}
				url = new URL(downloadUrl);
			} catch (MalformedURLException e) {
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end2 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_ABORT;
			}

			InputStream in = null;

			HttpsURLConnection conn = null;
			try {
				// Casting to HttpsURLConnection assumes an https URL. AlogSSLSocketFactory then
				// supplies the TLS sockets for this connection.
				conn = (HttpsURLConnection) url.openConnection();
				conn.setSSLSocketFactory(new AlogSSLSocketFactory());
			} catch (IOException e) {
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end3 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_IO_EXCEPTION;
			} catch (NoSuchAlgorithmException e) {
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end3 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_ABORT;
			} catch (KeyManagementException e) {
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end3 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_ABORT;
			}

			try {
				// GETを明示的に指定
				conn.setRequestMethod("GET");
			} catch (ProtocolException e1) {
				conn.disconnect();
				DebugLog.exceptionInformation(TAG, e1);
				DebugLog.errorLog(TAG, "end4 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_ABORT;
			}

			// Both the connect and each read wait at most 5000 ms. "Connection: close" asks the
			// server not to keep the socket open after this single request.
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Connection", "close");

			int response = 0;
			try {
				// 接続開始時刻を記録
				long connectionStartTime = System.currentTimeMillis();
				// The start time goes to the listener before connect(), so the listener's
				// connection timing includes the TCP and TLS handshake. With no listener the run
				// aborts before connecting.
				if(mDownloadResultListener != null) {
					mDownloadResultListener.onConnectionStart(connectionStartTime);
				} else {
					return UtilConstants.ERROR_CODE_ABORT;
				}

				// 接続する。SSL有効接続
				conn.connect();

			} catch (IOException e) {
				conn.disconnect();
				DebugLog.errorLog(TAG, "connect() IOException - DownloadFileTask::download()");
				// Timeouts are recognised by exact class name, so only a SocketTimeoutException
				// itself maps to CONNECTION_NG, and other IOExceptions map to IO_EXCEPTION.
				if (TIMEOUT_EXCEPTION_VALUE.equals(e.getClass().getName())) {
					DebugLog.errorLog(TAG, "end7 - DownloadFileTask::download()");
					return UtilConstants.ERROR_CODE_CONNECTION_NG;
				} else {
					DebugLog.exceptionInformation(TAG, e);
					DebugLog.errorLog(TAG, "end8 - DownloadFileTask::download()");
					return UtilConstants.ERROR_CODE_IO_EXCEPTION;
				}
			}

			// コネクション接続
			mConnectedTime = System.currentTimeMillis();

			try {
				// getResponseCode() sends the request and reads the status line, so the time just
				// after it marks the end of the round trip used for RTT.
				response = conn.getResponseCode();
				// RTT算出に使用するため、接続終了時間を退避
				// (エラー発生の際も)
				mConnectionEndTime = System.currentTimeMillis();
				if (HttpURLConnection.HTTP_OK == response) {
					// OK
					if(mDownloadResultListener != null) {
						// The listener can veto the body download by returning false. This turns
						// the run into CONNECTION_NG with RTT_OTHER.
						if(mDownloadResultListener.onConnectionEnd(mConnectionEndTime)) {
							// 継続可能な場合
							mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OK;
							mConnection = true;
							// 入力
							in = conn.getInputStream();
						} else {
							// 継続不可の場合
							DebugLog.errorLog(TAG, "end5 - DownloadFileTask::download()");
							mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OTHER;
							return UtilConstants.ERROR_CODE_CONNECTION_NG;
						}
					} else {
						mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OTHER;
						return UtilConstants.ERROR_CODE_ABORT;
					}
				} else {
					// OK以外
					DebugLog.debugLog(TAG, "Response code : " + response);
					DebugLog.errorLog(TAG, "end6 - DownloadFileTask::download()");
					mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OTHER;
					// Any non-200 status is returned as the result itself. For example, a 404
					// reaches onPostExecute as 404, while mRttErrorCode is set to RTT_OTHER.
					return response;
				}
			} catch (IOException e) {
				conn.disconnect();
				DebugLog.errorLog(TAG, "getResponseCode() IOException - DownloadFileTask::download()");
				if (TIMEOUT_EXCEPTION_VALUE.equals(e.getClass().getName())) {
					DebugLog.errorLog(TAG, "end7 - DownloadFileTask::download()");
					// A read timeout while waiting for the status is the only case that reports
					// RTT_TIMEOUT.
					mRttErrorCode = UtilConstants.ERROR_CODE_RTT_TIMEOUT;
					return UtilConstants.ERROR_CODE_CONNECTION_NG;
				} else {
					DebugLog.exceptionInformation(TAG, e);
					DebugLog.errorLog(TAG, "end8 - DownloadFileTask::download()");
					mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OTHER;
					return UtilConstants.ERROR_CODE_IO_EXCEPTION;
				}
			} catch (Exception e) {
				conn.disconnect();
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end - Exception - DownloadFileTask::download()");
				mRttErrorCode = UtilConstants.ERROR_CODE_RTT_OTHER;
				return UtilConstants.ERROR_CODE_ABORT;
			} finally {
                // If getResponseCode() threw before mConnectionEndTime was set, this still records
                // an end time. The callbacks then never see 0 once a connection was attempted.
                if (mConnectionEndTime == 0) {
                    mConnectionEndTime = System.currentTimeMillis();
                }
			}

			// キャンセルされていないかチェック
			if(isCancelled()) {
				DebugLog.debugLog(TAG, "end9 - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_CONNECTION_NG;
			}

			// バイト配列を生成
			byte[] buff = new byte[10240];

			// ダウンロード
			DebugLog.debugLog(TAG, "start - " + "downloadtest");
			try {
				if (in != null) {
					// Each chunk of up to 10240 bytes is added to mDownloadSize, and the running
					// total is reported. Cancellation is checked only after a read that returned
					// data, so a cancel during a blocking read takes effect when that read
					// returns.
					while(true) {
						int readSize = in.read(buff);
						if(readSize == -1) {
							// 完了
							break;
						} else if(isCancelled()) {
							// 中断
							DebugLog.debugLog(TAG, "end10 - DownloadFileTask::download()");
							return UtilConstants.ERROR_CODE_CONTENTS_DL_NG;
						} else {
							// ダウンロードサイズインクリメント
							mDownloadSize += readSize;
							// ダウンロードサイズ コールバック
							if(mDownloadResultListener != null) {
								mDownloadResultListener.onDownloadDSize(mDownloadSize);
							} else {
								// 不正な状態のため、中断
								return UtilConstants.ERROR_CODE_ABORT;
							}
						}
					}
				} else {
					DebugLog.debugLog(TAG, "end11 - DownloadFileTask::download()");
					return UtilConstants.ERROR_CODE_ABORT;
				}
				DebugLog.debugLog(TAG, "end - " + "downloadtest");
				DebugLog.debugLog(TAG, "contents size(complete) : " + Long.toString(mDownloadSize));
			} catch (IOException e) {
				if (TIMEOUT_EXCEPTION_VALUE.equals(e.getClass().getName())) {
					DebugLog.debugLog(TAG, "end12 - DownloadFileTask::download()");
					return UtilConstants.ERROR_CODE_CONTENTS_DL_NG;
				} else {
					DebugLog.exceptionInformation(TAG, e);
					DebugLog.debugLog(TAG, "end13 - DownloadFileTask::download()");
					return UtilConstants.ERROR_CODE_IO_EXCEPTION;
				}
			} catch (Exception e) {
				DebugLog.exceptionInformation(TAG, e);
				DebugLog.errorLog(TAG, "end - Exception - DownloadFileTask::download()");
				return UtilConstants.ERROR_CODE_ABORT;
			} finally {
				// This finally runs on every exit from the read phase, including the early
				// returns. So the stream is closed, the connection is dropped and mEndDownloadTime
				// is set whenever the body phase was reached.
				try {
					if (in != null) {
						in.close();
						in = null;
					}
				} catch (IOException e) {
					DebugLog.errorLog(TAG, e.toString());
					DebugLog.debugLog(TAG, "end15 - DownloadFileTask::download()");
				} finally {
					// 接続を閉じる
					conn.disconnect();
					// ダウンロード終了時間
					mEndDownloadTime = System.currentTimeMillis();
				}
			}

			try {
                // buff holds the most recent read laid over any earlier ones. For a body that
                // arrives in one read, such as 20 bytes, the string is exactly that body, capped
                // at 10240 bytes.
                String body = new String(buff, 0, (int) Math.min(mDownloadSize, buff.length), "UTF-8");
                if (!TextUtils.isEmpty(body)) {
                    // Lines must end with CRLF. A body of "a\r\nb\r\n4" gives three parts, and the
                    // third part "4" selects IPv4.
                    String[] bodyLineSplit = body.split("\r\n");
                    if (bodyLineSplit.length >= 3) {
                    	final String IP_VERSION_LINE = "4";
                        // body3行目からIPバージョンを取得
                        switch (bodyLineSplit[2]) {
                            case IP_VERSION_LINE:
                                DebugLog.debugLog(TAG, "IPVersion:IPv4");
                                mIPVersion = UtilConstants.HTTP_IP_VERSION_IPV4;
                                break;
                            case "6":
                                DebugLog.debugLog(TAG, "IPVersion:IPv6");
                                mIPVersion = UtilConstants.HTTP_IP_VERSION_IPV6;
                                break;
                            // For any other third line, or for fewer than three lines, mIPVersion
                            // stays HTTP_IP_VERSION_UNKNOWN. The download still counts as
                            // successful.
                            default:
                                DebugLog.debugLog(TAG, "IPVersion:UNKNOWN");
                                break;
                        }
                    }
                }
            } catch (PatternSyntaxException e) {
				DebugLog.errorLog(TAG, e.toString());
                DebugLog.debugLog(TAG, "IPVersion:UNKNOWN");
            } catch (UnsupportedEncodingException e) {
				DebugLog.errorLog(TAG, e.toString());
                DebugLog.debugLog(TAG, "IPVersion:UNKNOWN");
            }

			DebugLog.debugLog(TAG, "end - DownloadFileTask::download()");
			// This is reached only after the body was read to end of stream, whatever IP version
			// was found.
			return UtilConstants.ERROR_CODE_CONTENTS_DL_OK;
		}

		/**
		 * SDカードからダウンロードURL読み込み
		 */
		private String getDownloadFileNameFromSD(){
			DebugLog.debugLog(TAG, "★★★SDカードからダウンロードURL読み込み★★★");
			String data = null;
			File rfrFile = new File(READ_FILE_NAME);
			// A missing file returns null, and download() then keeps the URL from UtilModel.
			if(!rfrFile.exists()){
				// ファイルが無いのでnullを返す
				DebugLog.errorLog(TAG, "★★★SDカードにファイルがありません★★★");
				return null;
			}
			byte[] buf = new byte[1024];
			FileInputStream fis = null;
			ByteArrayOutputStream bao= null;
			try {
				fis = new FileInputStream(rfrFile);
				bao= new ByteArrayOutputStream();
				// Reads the whole file in 1024-byte steps until read() returns -1 (or 0), and
				// decodes the collected bytes as UTF-8.
				while(true){
					int readSize = fis.read(buf);
					if(readSize > 0){
						bao.write(buf, 0, readSize);
					} else {
						break;
					}
				}
				data = new String(bao.toByteArray(), "UTF-8");
				return data;
			} catch (FileNotFoundException e) {
				DebugLog.errorLog(TAG, "★★★SDカードにファイルがありません★★★");
				// On a read failure null is returned, so the debug override is skipped and the
				// normal URL is used.
				data = null;
			} catch (IOException e) {
				DebugLog.errorLog(TAG, "★★★IOException1★★★");
				data = null;
			} finally {
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						DebugLog.warningLog(TAG, "★★★IOException2★★★");
					}
				}
				// Both streams are closed separately, so a failure while closing one still lets
				// the other close.
				if(bao != null){
					try {
						bao.close();
					} catch (IOException e) {
						DebugLog.warningLog(TAG, "★★★IOException3★★★");
					}
				}
			}
			return data;
		}
	}

}
