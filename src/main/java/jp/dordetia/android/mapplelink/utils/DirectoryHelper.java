package jp.dordetia.android.mapplelink.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where a book's files live. The four-argument forms (directory, name, extension) address the
 * app's files directory, filesDir/&lt;dir&gt;/&lt;name&gt;&lt;ext&gt;, where the shelf keeps a
 * downloaded book. The three-argument forms (directory, file name) and getDirectoryPath address
 * the external files directory, getExternalFilesDir(null)/&lt;dir&gt;/&lt;fileName&gt;, where
 * DownloadManager puts the downloads (setDestinationInExternalFilesDir(context, dir, fileName)).
 */
public class DirectoryHelper {

    /** The old app version's database, the one DataMigrationUtil copies. */
    private static final String OLD_DB_NAME = "jp.dordetia.android.mapplelink.sqlite.LocalDb";

    public static File getFile(Context context, String dir, String name, String ext) {
        File directory = new File(context.getFilesDir(), dir);
        directory.mkdirs();
        return new File(directory, name + ext);
    }

    public static boolean isFileExists(Context context, String dir, String name, String ext) {
        return new File(new File(context.getFilesDir(), dir), name + ext).isFile();
    }

    public static boolean removeFile(Context context, String dir, String name, String ext) {
        return new File(new File(context.getFilesDir(), dir), name + ext).delete();
    }

    public static File getFile(Context context, String dir, String fileName) {
        return new File(getDirectoryPath(context, dir), fileName);
    }

    public static boolean isFileExists(Context context, String dir, String fileName) {
        return new File(new File(context.getExternalFilesDir(null), dir), fileName).isFile();
    }

    public static boolean removeFile(Context context, String dir, String fileName) {
        return new File(new File(context.getExternalFilesDir(null), dir), fileName).delete();
    }

    /** getExternalFilesDir(null)/&lt;dir&gt;, created when missing. */
    public static String getDirectoryPath(Context context, String dir) {
        File directory = new File(context.getExternalFilesDir(null), dir);
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

    /** Removes the book directory with its contents, in the files and in the download location. */
    public static void removeDirectory(Context context, String dir) {
        deleteAll(new File(context.getFilesDir(), dir));
        deleteAll(new File(context.getExternalFilesDir(null), dir));
    }

    /** The last path segment of url ("https://x/a/b.zip?v=1" gives "b.zip"), or "" when it has none. */
    public static String getFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** The file the reader server keeps its user settings in. */
    public static String getUserPropertiesPath(Context context) {
        return new File(context.getFilesDir(), "UserProperties.json").getAbsolutePath();
    }

    /** True when the database of the app's previous version is on the device. */
    public static boolean isDbFileExists(Context context) {
        return context.getDatabasePath(OLD_DB_NAME).exists();
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
