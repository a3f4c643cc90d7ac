/*
 * Hands a file download to the system DownloadManager, saving it as an .epub in the app's external
 * files directory. Callers build the intent with getDownloadService, which stores the source URL
 * and the file name under two private extra keys. onHandleIntent reads those extras back on the
 * IntentService worker thread and passes them to startDownload, which builds the request and
 * enqueues it.
 */
package jp.dordetia.android.mapplelink.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadFileService extends IntentService {
    /**
     * Extra keys shared by getDownloadService and onHandleIntent; if either side used a different
     * key, the extras would come back null.
     */
    private static final String DOWNLOAD_PATH = "Download_path";
    private static final String DESTINATION_NAME = "Destination_name";

    /**
     * IntentService uses this string to name its worker thread.
     */
    public DownloadFileService() {
        super("DownloadSongService");
    }

    /**
     * Only builds the intent; the caller still has to pass it to startService for the download to
     * begin.
     */
    public static Intent getDownloadService(final Context callingClassContext, final String downloadPath,
                                             final String destinationPath) {

        final Intent downloadService = new Intent(callingClassContext, DownloadFileService.class)
                                                .putExtra(DOWNLOAD_PATH, downloadPath)
                                                .putExtra(DESTINATION_NAME, destinationPath);
        return downloadService;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String downloadPath = intent.getStringExtra(DOWNLOAD_PATH);
        final String destinationName = intent.getStringExtra(DESTINATION_NAME);
        startDownload(downloadPath, destinationName);
    }

    private void startDownload(final String downloadPath, final String destinationPath) {
        final Uri uri = Uri.parse(downloadPath); // URL of the file to download.
        final DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE); // Pass allowed network type.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // To visible download progress
        request.setTitle("Downloading the ebook..");
        request.setVisibleInDownloadsUi(false); // Hide from the system Downloads app
        // The subdirectory is "/" and ".epub" is appended, so destinationPath "book1" becomes
        // book1.epub at the top of the app's external files directory.
        request.setDestinationInExternalFilesDir(getBaseContext(), "".concat("/"),
                destinationPath + ".epub"); // Contains file path and file name together.

        final DownloadManager downloadManager =
                (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // The system service carries out the download, so it keeps going after this service stops;
        // the id returned by enqueue is not kept.
        downloadManager.enqueue(request);
    }
}
