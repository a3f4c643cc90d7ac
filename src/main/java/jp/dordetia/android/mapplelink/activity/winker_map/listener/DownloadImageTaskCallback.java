package jp.dordetia.android.mapplelink.activity.winker_map.listener;

import android.graphics.Bitmap;

/**
 * Success passes the images; failure passes only the task id.
 */
public interface DownloadImageTaskCallback {
	/**
	 * 成功時
	 * @param bitmaps bitmaps
	 */
	void onSuccessDownloadImage(final Bitmap[] bitmaps);

	/**
	 * 失敗時
	 * @param taskId taskId
	 */
	void onFailedDownloadImage(final int taskId);
}
