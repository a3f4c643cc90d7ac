/*
 * Manages the app's files: it finds and deletes data under the internal files directory and the
 * external app files directory, builds per-publishId working paths (pins, flyers, digital books,
 * comment images, detail cache), saves and reads XML text, and keeps an "auth" file whose
 * non-empty content marks a logged-in user. The directory getters create their directory with
 * mkdirs before returning its path, so callers can write into it at once. The recursive deletion
 * helpers keep any name containing "auth", so clearing storage leaves the login state in place.
 * Guide ZIPs are unpacked by decompressGuideZipFile, which puts the publishId's sqlite file into
 * getFilesDir()/publishId and the other entries under the unzip directory. getDbFilePath then
 * looks in that internal folder first. Magazine list lookups parse the stored magazine list XML
 * and keep only entries of type 2.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.hishidama.zip.ZipEntry;
import jp.hishidama.zip.ZipFile;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.constant.Constants;

/**
 * ファイル系の操作をするユーティリティークラス.
 */
public class FileUtil {

    /** Xmlファイル：マガジン一覧*/
    private static final String MAGAZINE_LIST_XML_NAME = "magazine.list.xml";

    /** Xmlファイル：新クーポンフォーマット*/
    private static final String NEW_COUPON_XML_NAME = "new_coupon_%1$s.xml";

    /** Xmlファイル：イベントカレンダー */
    private static final String EVENT_CALENDAR_XML_NAME = "event_calendar.xml";

    /** Zipファイルの解凍パスワード */
    private static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";


    /**
     * 指定されたワーキングディレクトリからDBファイル名を取得する.
     * 
     * @param srcPath ワーキングディレクトリ
     * @return DBファイル名
     */
    public static String getDatabaseFileName(final String srcPath) {
        // Returns null when the working directory is absent. Otherwise it returns the first listed
        // name that ends in "sqlite", in whatever order File.list() yields.
        final File workingDir = new File(srcPath);
        if (!workingDir.exists()) {
            return null;
        }

        final String[] files = workingDir.list();
        for (final String file : files) {
            // Only the suffix decides the match, because any name ending in "sqlite" also contains
            // it. Both "12345.sqlite" and "datasqlite" are accepted, while "db.sqlite-journal" is
            // rejected.
            if (file.contains("sqlite") && file.endsWith("sqlite")) {
                return file;
            }
        }
        return null;
    }

    /**
     * 指定されたファイルを削除する<br />
     * ディレクトリにも対応する.再帰で内部にあるファイルも削除.
     * 
     * @param srcPath ターゲットファイルパス
     */
    public static void deleteAll(final String srcPath) {
        // Wraps the path in a File and uses the recursive overload, so the same "auth" skipping
        // rule applies.
        deleteAll(new File(srcPath));
    }

    /**
     * 指定されたファイルを削除する<br />
     * ディレクトリにも対応する.再帰で内部にあるファイルも削除.
     * 
     * @param srcFile ターゲットファイル.
     */
    public static void deleteAll(final File srcFile) {
        // A null or missing target is a no-op. This also ends the recursion cleanly for entries
        // that vanished after the parent was listed.
        if (null == srcFile || !srcFile.exists()) {
            return;
        }

        if (srcFile.isDirectory()) {
            final String[] children = srcFile.list();
            final String parentPath = srcFile.getAbsolutePath();
            for (final String child : children) {
                // A child whose name contains "auth" is kept, together with everything beneath it.
                // For example "auth" and "author.txt" both stay. The parent then remains
                // non-empty, so its own delete below has no effect.
                if (child.contains("auth")) {
                    continue;
                }
                deleteAll(parentPath + "/" + child);
            }
        }

        // Children are removed first because File.delete only removes empty directories. The
        // boolean result is ignored, so a failed delete is silent.
        srcFile.delete();
    }

    /**
     * 指定したターゲット以外を削除します.
     * 
     * @param context {@link Context}
     * @param target 対象ターゲット.
     */
    public static void deleteAllFilesExceptTarget(final Context context,
            final String target) {
        // Scans only the top level of the internal files directory. A child whose name contains
        // target or "auth" is kept whole, and every other child goes through the recursive
        // deleteAll. With target "12345", the entries "12345" and "auth" stay, while
        // "magazine.list.xml" and "new_coupon_678.xml" are removed.
        final File files = context.getFilesDir();
        if (files.isDirectory()) {
            final String[] children = files.list();
            final String pPath = files.getAbsolutePath();
            for (final String child : children) {
                if (child.contains(target)) {
                    continue;
                }
                if (child.contains("auth")) {
                    continue;
                }
                deleteAll(pPath + "/" + child);
            }
        }
    }

    /**
     * Zipファイルの情報を取得する.
     * 
     * @param zipFile {@link File}
     * @return {@link ZipFileInformationVo} もしくは Null<br />
     *         IOExceptionが発生した場合はNullを返す.または、拡張子がzip以外（大文字小文字区別無）
     */
    public static ZipFileInformationVo getZipFileInformation(
            final File zipFile) {
        // The extension is the text after the last dot, compared in lower case. "guide.ZIP" gives
        // "ZIP", which becomes "zip" and is accepted. "guide.zip.bak" gives "bak" and returns
        // null. A name with no dot uses the whole name, because lastIndexOf returns -1 and
        // substring(0) keeps everything.
        final String name = zipFile.getName();
        final String ext = name.substring(name.lastIndexOf(".") + 1);
        if (!ext.toLowerCase(Locale.JAPAN).equals("zip")) {
            return null;
        }

        ZipFile zip = null;
        try {
            // Opens the archive with UTF-8 entry names and sets the class password, so encrypted
            // archives can be listed. CRC checking is switched on as well.
            zip = new ZipFile(zipFile, "UTF-8");
            zip.setPassword(ZIP_PASSWORD.getBytes());

            final boolean isCheckCrc = true;
            zip.setCheckCrc(isCheckCrc);

            int count = 0;
            long totalSize = 0;
            // Counts every entry, directory entries included, and adds up entry.getSize() for each
            // one. Two files of 100 and 250 bytes plus one folder entry give count 3.
            for (final Iterator<ZipEntry> it = zip.getEntriesIterator(); it
                    .hasNext();) {
                ++count;
                final ZipEntry entry = it.next();
                totalSize += entry.getSize();
            }

            // The result carries the entry count, the size total and the plain file name, not the
            // full path.
            final ZipFileInformationVo vo = new ZipFileInformationVo();
            vo.setCount(count);
            vo.setTotalSize(totalSize);
            vo.setName(zipFile.getName());

            return vo;
        } catch (IOException e) {
            // On IOException the trace is printed and control falls through to the final return
            // null. The finally block has already closed the archive.
            e.printStackTrace();
        } finally {
            if (null != zip) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // 何もしない
                }
            }
        }

        return null;
    }

    /**
     * 外部メモリーの空き容量を取得する.
     * 
     * @return バイト単位の外部メモリーの空き容量
     */
    public static long getExternalMemoryAvailableSize() {
        // Free space is available blocks times block size. For example, 4096-byte blocks with
        // 1,000,000 free give 4,096,000,000 bytes. Both values are held in long variables, so the
        // product is computed in long arithmetic. The method returns -1 when no external storage
        // directory is reported.
        final File path = Environment.getExternalStorageDirectory();
        long blockSize = 0;
        long blockCount = 0;
        if (null != path) {
            final StatFs stat = new StatFs(path.getAbsolutePath());
            // ブロックサイズ
            blockSize = stat.getBlockSize();
            // 空ブロック数
            blockCount = stat.getAvailableBlocks();

        } else {
            return -1L;
        }

        return blockSize * blockCount;
    }

    /**
     * 内部メモリの容量を取得する.<br />
     * getDataDirectory()からのパス情報から割り出す.
     * 
     * @return バイト単位の内部メモリの総容量
     */
    public static long getInternalMemorySize() {
        // Same calculation as the external version but with getBlockCount. The result is the total
        // capacity of the data partition, not its free space, and -1 when no data directory is
        // reported.
        final File path = Environment.getDataDirectory();
        long blockSize = 0;
        long blockCount = 0;
        if (null != path) {
            final StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize(); // ブロックサイズ
            blockCount = stat.getBlockCount(); // ブロック数
        } else {
            return -1L;
        }

        return blockSize * blockCount;
    }

    /**
     * マガジン一覧をXML形式で保存する.
     * 
     * @param context {@link Context}
     * @param xml マガジン一覧のXMLテキスト
     */
    public static void saveMagazineListXml(final Context context,
            final String xml) {
        // Creates the internal files directory if needed, then writes magazine.list.xml through
        // saveFileFromText, replacing any earlier content.
        final File dir = getXmlDirectory(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File file = new File(dir, MAGAZINE_LIST_XML_NAME);
        saveFileFromText(file, xml);
    }

    /** 指定されたファイルに指定した文字列で保存する.
     * @param file ファイル
     * @param xml XMLとして文字列
     * */
    public static void saveFileFromText(final File file, final String xml) {
        // FileOutputStream truncates an existing file. Errors are only printed, so callers get no
        // signal that a write failed and may be left with an empty or partial file.
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;

        try {
            outputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            outputStreamWriter.write(xml);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != outputStreamWriter) {
                    // Closing the writer first flushes its encoder buffer into the stream. The
                    // stream is then closed a second time by the next step.
                    outputStreamWriter.close();
                }

                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmapを保存する.
     * 
     * @param file ファイル
     * @param bitmap ビットマップ情報
     */
    public static boolean saveBitmap(final File file, final Bitmap bitmap) {
        try {
            final FileOutputStream out = new FileOutputStream(file);
            // Always encodes as JPEG at quality 100, whatever the file's extension. It returns
            // true once the stream is closed. Any exception, including one from a null bitmap, is
            // printed and gives false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * マガジン一覧のXMLを取得する.
     * 
     * @param context  {@link Context}
     * @return XML文字列（マガジン一覧）/存在しない場合はNull
     */
    public static String getMagazineListXml(final Context context) {
        // Returns null when the file is missing or reading fails. The text is read with FileReader
        // and the lines are appended without separators, so the returned XML has its line breaks
        // removed.
        final File dir = getXmlDirectory(context);
        final File file = new File(dir, MAGAZINE_LIST_XML_NAME);
        if (!file.exists()) {
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 指定されたPathにファイルが存在するかどうかを返す.
     * 
     * @param filePath ファイルパス
     * @return ファイルが存在するならtrue
     */
    public static boolean isExistsFile(final String filePath) {
        final File fleCheck = new File(filePath);
        // Checks existence only: a directory at the path also gives true.
        return fleCheck.exists();
    }

    /**
     * 同期用のZipファイルの展開先ディレクトリPathを取得する.
     * 
     * @param context {@link Context}
     * @return Zipファイルの展開先ディレクトリPath
     */
    public static String getUnzipDirectoryPath(final Context context) {
        // The external app-specific files directory is the root for guide working folders, with
        // one subfolder per publishId.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * 同期用のZipファイルの展開先ディレクトリ配下にある、publishIdに対するワーキングディレクトリPathを取得する.
     * 
     * @param context  {@link Context}
     * @param publishId publishId
     * @return Zipファイルの展開先ディレクトリ配下にある、publishIdに対するワーキングディレクトリPath
     */
    public static String getWorkingDirectoryPath(final Context context,
            final String publishId) {
        // For example, publishId "12345" gives <external files dir>/12345. The directory is not
        // created here.
        return context.getExternalFilesDir(null).getAbsolutePath()
                + File.separator + publishId;
    }

    /**
     * DBファイルのパスを返す.<br/>
     * 内部メモリのディレクトリが無い場合は外部メモリのディレクトリから探す.
     * 
     * @param context  {@link Context}
     * @param publishId publishId
     * @return DBファイルのパス
     */
    public static String getDbFilePath(final Context context,
            final String publishId) {
        File file = null;
        // The internal location is searched first. If filesDir/publishId exists, only that folder
        // is searched. The external working folder is tried only when the internal folder is
        // absent, so an internal folder without a .sqlite file gives null.
        final String publishPath = context.getFilesDir().getAbsolutePath()
                + File.separator;
        file = new File(publishPath, publishId);
        if (file.exists()) {
            for (final String filePath : file.list()) {
                // The first name ending in ".sqlite" in listing order is returned as an absolute
                // path joined with "/".
                if (filePath.endsWith(".sqlite")) {
                    return file.getAbsolutePath() + "/" + filePath;
                }
            }
        } else {
            file = new File(getUnzipDirectoryPath(context), publishId);
            if (file.exists()) {
                for (final String filePath : file.list()) {
                    if (filePath.endsWith(".sqlite")) {
                        return file.getAbsolutePath() + "/" + filePath;
                    }
                }
            }
        }

        return null;
    }

    /**
     * ZipファイルからPublishIdを取得する.
     * 
     * @param srcZipFilePath ZipファイルPath
     * @return ZipファイルからPublishId
     */
    public static String getPublishIdFromZipFile(final String srcZipFilePath) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(srcZipFilePath)) {
            return null;
        }

        // Keeps the text after the last '/' and then cuts at the first ".zip". "/sd/dl/12345.zip"
        // becomes "12345.zip" and then "12345". The name must contain ".zip"; otherwise indexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        String publishId = srcZipFilePath.substring(srcZipFilePath.lastIndexOf("/") + 1);
        publishId = publishId.substring(0, publishId.indexOf(".zip"));
        return publishId;
    }


    /** SDカードにアクセス出来るかどうか.
     * @return SDカードにアクセス出来るならtrue.
     * */
    public static boolean isSdcardAccessEnabled() {

        // Returns true only in the MEDIA_MOUNTED state. A read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and so gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 認証コードを保存する.<br/>
     * ログインするとユーザー分認証コードが付与される.付与された認証コードをauthというファイル名で作成する.
     * その有無でログイン済みか未ログインかを判定する.
     * 
     * @param context {@link Context}
     * @param authCode 認証コード
     * @return 保存成功時はTrue/それ以外はFalse
     * @see #getAuthCode(Context)
     */
    public static boolean setAuthCode(final Context context,
            final String authCode) {
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any earlier auth content. The writer uses the platform default
            // charset. Closing the writer in finally also closes fos. False is returned only when
            // opening or writing throws.
            fos = context.openFileOutput("auth",
                    Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(authCode);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // 何もしない
                }
            }
        }

        return true;
    }

    /**
     * 認証済みの認証コードを取得する.
     * 
     * @param context {@link Context}
     * @return 認証コード
     * @see #setAuthCode(Context, String)
     */
    public static String getAuthCode(final Context context) {
        FileInputStream fis;
        BufferedReader reader;
        StringBuffer sb;
        try {
            // Returns "" and never null, both when the auth file is missing (FileNotFoundException
            // is an IOException) and when it is empty. Lines are joined without separators, so a
            // code written across several lines comes back as one string.
            fis = context.openFileInput("auth");
            reader = new BufferedReader(new InputStreamReader(fis));
            sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            if (sb.toString().length() < 1) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }

        return sb.toString();
    }

    /**
     * 指定した画像パスから2x対応の名前に変換する.
     * 
     * @param srcImagePath 変換対象画像パス
     * @return 変換後の2x対応の画像パス
     */
    public static String convertImageNameFromPngTo2xPng(
            final String srcImagePath) {
        // Equivalent to the two-argument form with isPressed false, which gives the normal "@2x"
        // name.
        return convertImageNameFromPngTo2xPng(srcImagePath, false);
    }

    /**
     * 指定した画像パスから2x対応の名前に変換する.
     * 
     * @param srcImagePath 変換対象画像パス
     * @param isPressed 対象iconがactive状態かどうか
     * @return 変換後の2x対応の画像パス
     */
    public static String convertImageNameFromPngTo2xPng(
            final String srcImagePath, final boolean isPressed) {
        if (TextUtils.isEmpty(srcImagePath)) {
            return null;
        }

        String retName = null;
        // 拡張子が大文字小文字異なるのでチェック.
        if (srcImagePath.endsWith(".png")) {
            if (isPressed) {
                // アクティブ時の場合
                retName = srcImagePath.replaceAll("\\.png$", "b@2x.png");
            } else {
                retName = srcImagePath.replaceAll("\\.png$", "@2x.png");
            }
        } else if (srcImagePath.endsWith(".PNG")) {
            if (isPressed) {
                // アクティブ時の場合
                retName = srcImagePath.replaceAll("\\.PNG$", "b@2x.png");
            } else {
                retName = srcImagePath.replaceAll("\\.PNG$", "@2x.png");
            }
            
        }
        return retName;
    }

    /**
     * 指定した画像パスから2x対応の名前に変換する.
     * 
     * @param srcImagePath 変換対象画像パス
     * @return 変換後の2x対応の画像パス
     */
    private static String convertImageNameFromJpgTo2xPng(
            final String srcImagePath) {
        if (TextUtils.isEmpty(srcImagePath)) {
            return null;
        }

        String retName = null;
        if (srcImagePath.toLowerCase(Locale.JAPAN).endsWith(".jpg")) {
            retName = srcImagePath.toLowerCase(Locale.JAPAN).replaceAll("\\.jpg$",
                    "@2x.png");
        }
        return retName;
    }

    /**
     * ジャンルのアイコン画像パスを取得する.
     * 
     * @param workingDirPath ワーキングディレクトリパス
     * @param resizeImagePath アイコン画像ファイル名.
     * @return リサイズされたアイコン画像の絶対パス
     */
    public static String getGenreIconImagePath(final String workingDirPath,
            final String resizeImagePath) {

        // Joins the working directory, "icon" and the file name. "/x/12345" with "cafe.png" gives
        // "/x/12345/icon/cafe.png". An empty image name gives null.
        if (TextUtils.isEmpty(resizeImagePath)) {
            return null;
        }

        return workingDirPath + File.separator + "icon" + File.separator
                + resizeImagePath;
    }

    /**
     * クリップダウンロード用ディレクトを取得する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @return クリップダウンロード用ディレクトリ
     */
    @Deprecated
    public static String getClipDownloadDirectoryPath(final Context context,
            final String publishId) {
        // Builds filesDir/clip/publishId on internal storage, creating it if missing, unlike the
        // other per-publishId folders, which are on external storage.
        final File dir = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "clip" + File.separator + publishId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * デジタル書籍用ディレクトを取得する.<br>
     * デジタル書籍の画像が大きいので、メモリ容量が大きい外部メモリに変更.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @return デジタル書籍用ディレクトリ
     */
    public static String getDigitalBookDirectoryPath(final Context context,
            final String publishId) {
        // Builds <external files dir>/publishId/digital_books and creates it on demand.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator + publishId + File.separator + "digital_books");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * チラシ用ディレクトを取得する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @param flyerId advertisement.flyer.id
     * @return チラシのディレクトリ
     */
    public static String getFlyerDirectoryPath(final Context context,
            final String publishId, final int flyerId) {
        // The int flyerId becomes the last path segment. publishId "12345" with flyerId 7 gives
        // .../12345/flyers/7.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator
                + publishId
                + File.separator
                + "flyers" + File.separator + flyerId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * デジタル書籍サムネイル用ディレクトリPathを取得する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @return デジタル書籍サムネイル用ディレクトリPath
     */
    public static String getDigitalBookThumbnailDirectoryPath(
            final Context context, final String publishId) {
        // Builds <external files dir>/publishId/digital_book_thumbnail and creates it on demand.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator
                + publishId
                + File.separator
                + "digital_book_thumbnail");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 旅タグ画像専用ディレクトを取得する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @return 旅タグ画像専用保存ディレクトリ
     */
    public static String getTabiCommentOldDirectoryPath(
            final Context context, final String publishId) {
        // A single tabi_comment folder for the publishId. getTabiCommentDirectoryPath keeps
        // separate folders per source instead.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator
                + publishId + File.separator + "tabi_comment");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 旅タグ画像専用ディレクトを取得する(イベントバンク対応版).<br>
     * 例：/Android/data/packagename/files/xxxxxx/tabi_comment_eventbank or tabi_comment_normal/image.jpg<br/>
     * 
     * @param context {@link Context}
     * @param publishId PublishId
     * @param fromEventBank イベントバンクの場合はTrue/そうでない場合はFalse
     * @return 旅タグ画像専用保存ディレクトリ
     * */
    public static String getTabiCommentDirectoryPath(
            final Context context, final String publishId, final boolean fromEventBank) {
        
        // 保存先のフォルダを決定.
        final String prefolder = fromEventBank ? "tabi_comment_eventbank" : "tabi_comment_normal";
        
        // fromEventBank true gives .../publishId/tabi_comment_eventbank, and false gives
        // .../publishId/tabi_comment_normal. An equal file name from the two sources therefore
        // resolves to different files.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator
                + publishId + File.separator + prefolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        
        return dir.getAbsolutePath();
    }
    
    /**
     * Resolves the folder through getTabiCommentDirectoryPath, which creates it, and appends the
     * file name as given, without checking whether the file exists.
     */
    public static String getTabiCommentImagePath(
            final Context context, final String publishId, final boolean fromEventBank, final String tabiCommentImageFileName) {
    
        final String pathString = getTabiCommentDirectoryPath(context, publishId, fromEventBank);
        return pathString + File.separator + tabiCommentImageFileName;
    }

    /**
     * チラシ画像パスを取得する.<br/>
     * 例：[ワーキングフォルダ]/flyers/flyerId/00001_01.jpg<br/>
     * 
     * @param context {@link Context}
     * @param publishId マガジンID
     * @param flyerId チラシID
     * @return チラシ画像パス
     */
    public static String getFlyerImagePath(final Context context,
            final String publishId, final int flyerId) {
        // マスターIdとページ数を1p固定で表示必要.
        return FileUtil.getFlyerDirectoryPath(context, publishId, flyerId)
                + File.separator
                + String.format(
                        "%05d_%02d",
                        flyerId, 1)
                + ".jpg";
    }

    /**
     * メディアプレーヤーに不要なファイルだと判断させるための.nomediaファイルを生成する.<br/>
     * 外部メモリ直下.
     * 
     * @param context {@link Context}
     */
    public static void createNoMediaFile(final Context context) {
        // Puts .nomedia at the root of the external app files directory so media scanners skip the
        // images saved beneath it. It is created only if absent, and errors are just printed.
        final File nomedia = new File(context.getExternalFilesDir(null),
                ".nomedia");
        try {
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ファイルコピー.
     * 
     * @param inputFile コピーするファイル
     * @param outputPath コピー先のパス
     */
    public static void copy(final File inputFile, final String outputPath) {
        // Copies the file with one FileChannel.transferTo call from position 0. The target is
        // created or overwritten, and errors are only printed.
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(inputFile).getChannel();
            final File outputFile = new File(outputPath);
            out = new FileOutputStream(outputFile).getChannel();
            in.transferTo(0, in.size(), out);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    /* IOException */
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    /* IOException */
                }
            }
        }
    }

    /**
     * zipファイルを解凍する。
     * 
     * @param zipFilePath
     *            解凍したいzipのフルパス
     * @param destDirPath
     *            解凍先サブディレクトリ名
     * @param isDeleteZipFile
     *            解凍処理後に zipファイルを削除するか
     * @param isIgnoreDirectory
     *            ZIP内のディレクトリ情報を破棄し同じディレクトリに解凍するか
     * @return 解凍の成功可否
     */
    public static boolean extractZippedFile(final String zipFilePath,
            final String destDirPath, boolean isDeleteZipFile,
            boolean isIgnoreDirectory) {
        // Passes a null password, so the private method does not set one on the archive for these
        // calls.
        return extractZippedFile(zipFilePath, destDirPath, null,
                isDeleteZipFile, isIgnoreDirectory);
    }

    /**
     * 指定されたZipファイルを指定された出力ディレクトリへ解凍する。
     * 
     * @param zipFilePath 解凍したいzipのフルパス
     * @param destDirPath 解凍先サブディレクトリ名
     * @param pass Nullでない場合は解凍パスワードを設定する
     * @param isDeleteZipFile 解凍処理後に zipファイルを削除するか
     * @param isIgnoreDirectory ZIP内のディレクトリ情報を破棄し同じディレクトリに解凍するか
     * @return 解凍の成功可否
     */
    private static boolean extractZippedFile(final String zipFilePath,
            final String destDirPath, final String pass, boolean isDeleteZipFile,
            boolean isIgnoreDirectory) {

        // Loop invariant: each entry's folder and output path must resolve inside destDirPath. Any
        // violation or I/O error ends the loop with result false.
        boolean result = false;
        final int byteCount = 1024;
        InputStream is = null;
        FileOutputStream fos = null;
        // beforeDir holds the folder used by the previous entry, so consecutive entries in the
        // same folder skip the exists and mkdirs check.
        File beforeDir = new File("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(zipFilePath, "UTF-8");

            // The password is applied only when pass is non-null.
            if (pass != null) {
                zipFile.setPassword(ZIP_PASSWORD.getBytes());
            }

            final boolean isCheckCrc = true;
            zipFile.setCheckCrc(isCheckCrc);

            for (final Iterator<ZipEntry> it = zipFile.getEntriesIterator(); it.hasNext();) {
                final ZipEntry entry = it.next();
                String fileName = entry.getName();
                String entryDirPath = destDirPath;
                // Entry names are split on File.separator, which is '/' on Android. For
                // "img/a/b.jpg" with isIgnoreDirectory false, the folder is dest/img/a and the
                // file is b.jpg. With isIgnoreDirectory true, the file lands as dest/b.jpg.
                if (fileName.contains(File.separator)) {
                    final int sepIdx = fileName.lastIndexOf(File.separator);
                    if(! isIgnoreDirectory){
                        entryDirPath = destDirPath
                            + File.separator
                            + fileName.substring(0, sepIdx);
                    }
                    fileName = fileName.substring(sepIdx + 1);
                    // The canonical folder must be destDirPath or lie beneath it. A name such as
                    // "../x/f.jpg" resolves outside it, throws IOException and aborts the whole
                    // extraction with false. Files already written stay on disk.
                    if (!isInsideDirectory(destDirPath, entryDirPath)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                    if (!beforeDir.getPath().equals(entryDirPath)) {
                        beforeDir = new File(entryDirPath);
                        if (!beforeDir.exists()) {
                            beforeDir.mkdirs();
                        }
                    }
                }

                // ディレクトリはスキップ
                if (entry.isDirectory()) {
                    // A directory entry like "img/" has already had dest/img created by the split
                    // above, so nothing is written for it.
                    continue;
                }

                // Checks the full output path too. This also covers names without a separator,
                // which never reach the check above.
                final String outputPath = entryDirPath + File.separator + fileName;
                if (!isInsideDirectory(destDirPath, outputPath)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }

                is = zipFile.getInputStream(entry);
                // Each entry gets its own streams, which are closed at the end of the iteration.
                // If an exception interrupts the copy, the finally block closes the last ones.
                fos = new FileOutputStream(outputPath);

                final byte[] buff = new byte[byteCount];
                int len;
                // Copies in 1024-byte chunks until read returns -1.
                while (-1 != (len = is.read(buff))) {
                    fos.write(buff, 0, len);
                }

                fos.close();
                is.close();
            }

            // Reached only after every entry was checked and written.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Zipファイルを削除する
            if (isDeleteZipFile) {
                // The archive is deleted inside finally, so with isDeleteZipFile it is removed
                // even when extraction failed.
                FileUtil.deleteAll(zipFilePath);
            }
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
        }

        return result;
    }

    /**
     * ログイン済みなのか.<br/>
     * ログインするとユーザー分認証コードが付与される.付与された認証コードをauthというファイル名で作成する.
     * その有無でログイン済みか未ログインかを判定する.
     * 
     * @param context {@link Context}
     * @return ログイン済みの場合はTrue/未ログイン時はFalse
     */
    public static boolean isRegisteredUserAccount(final Context context) {
        // Reads the auth file like getAuthCode but reduces it to a boolean. The result is true
        // only if the file exists and its lines hold at least one character. A missing file gives
        // false.
        try {
            final FileInputStream fis = context.openFileInput(
                    "auth");
            final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(fis));
            final StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            if (sb.toString().length() > 0) {
                return true;
            }
        } catch (IOException ignore) {
        }
        return false;
    }

    /*
     * 指定したパスが基準ディレクトリ配下（または基準ディレクトリ自身）かどうかを返す。
     */
    private static boolean isInsideDirectory(final String baseDirPath,
            final String path) throws IOException {
        // Canonicalizing both paths resolves ".." and symbolic links before the comparison. The
        // trailing separator on the prefix keeps "/data/app2" from counting as inside "/data/app".
        // A canonicalization failure throws IOException, which callers turn into a failed
        // extraction.
        final String base = new File(baseDirPath).getCanonicalPath();
        final String target = new File(path).getCanonicalPath();
        final String prefix = base.endsWith(File.separator) ? base
                : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /*
     * 拡張子を取得。
     */
    private static String getExtension(final String name) {
        // Returns the text after the last dot in lower case. "a.JPG" gives "jpg", while a name
        // without a dot comes back whole and unchanged, so "README" gives "README".
        if (name == null) {
            return null;
        }
        final int extIndex = name.lastIndexOf(".");
        String ext = name;
        if (extIndex != -1) {
            ext = name.substring(extIndex + 1).toLowerCase(Locale.JAPAN);
        }
        return ext;
    }

    /**
     * スポット詳細画像用ディレクトリを取得します.
     * 
     * @param context {@link Context}
     * @param publishId PublishId
     * @return スポット詳細画像用ディレクトリのPath
     */
    public static String getSpotDetailImageDirectoryPath(
            final Context context, final String publishId) {
        // Builds <external files dir>/publishId/detail_cache and creates it on demand.
        final File dir = new File(context.getExternalFilesDir(null)
                .getAbsolutePath()
                + File.separator
                + publishId
                + File.separator
                + "detail_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /*
     * ファイルヘッダー長さを取得。
     */
    static int getRemovedHeaderOffset(final String fileName) {
        // Returns the header array length for "jpg" or "png", ignoring case, and 0 for anything
        // else, including "jpeg". "photo.JPG" maps to JPG_IMAGE_HEADER.length. A null fileName
        // makes ext null, and a switch on a null String throws NullPointerException.
        final String ext = getExtension(fileName);
        int headerLength = 0;
        switch (ext) {
            case "jpg":
                headerLength = Constants.File.JPG_IMAGE_HEADER.length;
                break;
            case "png":
                headerLength = Constants.File.PNG_IMAGE_HEADER.length;
                break;
            default:
                headerLength = 0;
                break;
        }
        return headerLength;
    }

    /**
     * ガイドのZipファイルを解凍する.<br/>
     * Zip内のsqliteファイルは内部メモリのpublishIdディレクトリに配置する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @param zipFilePath 解凍するZipファイルのパス
     * @param unZipDirPath 解凍先ディレクトリのパス
     * @return 解凍の成功可否
     */
    public static boolean decompressGuideZipFile(final Context context,
            final String publishId, final String zipFilePath,
            final String unZipDirPath) {
        boolean result = false;
        final int byteCount = 1024;
        InputStream is = null;
        FileOutputStream fos = null;
        File beforeDir = new File("");
        ZipFile zipFile = null;

        try {
            // Always sets the class password and CRC checking, unlike extractZippedFile, where the
            // password depends on its argument.
            zipFile = new ZipFile(new File(zipFilePath), "UTF-8");
            zipFile.setPassword(ZIP_PASSWORD.getBytes());

            final boolean isCheckCrc = true;
            zipFile.setCheckCrc(isCheckCrc);

            for (final Iterator<ZipEntry> it = zipFile.getEntriesIterator(); it.hasNext();) {
                final ZipEntry entry = it.next();
                String fileName = entry.getName();
                String entryDirPath = unZipDirPath;
                // Splits on a literal "/" and always keeps the archive's folder structure under
                // unZipDirPath.
                if (fileName.contains("/")) {
                    final int sepIdx = fileName.lastIndexOf("/");
                    entryDirPath = unZipDirPath
                            + "/"
                            + fileName.substring(0, sepIdx);
                    fileName = fileName.substring(sepIdx + 1);

                    if (!isInsideDirectory(unZipDirPath, entryDirPath)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }

                    if (!beforeDir.getPath().equals(entryDirPath)) {
                        beforeDir = new File(entryDirPath);
                        if (!beforeDir.exists()) {
                            beforeDir.mkdirs();
                        }
                    }
                }

                // An entry counts as the DB when its name contains both "sqlite" and publishId.
                // With publishId "12345", "12345.sqlite" and "data/12345_v2.sqlite" match. A
                // sqlite file without the id is unpacked like any other entry.
                final boolean isDbFile = fileName.contains("sqlite")
                        && fileName.contains(publishId);

                // ディレクトリはスキップ
                if (entry.isDirectory()) {
                    continue;
                }

                is = zipFile.getInputStream(entry);

                // sqliteがZip内に存在する場合.
                if (isDbFile) {
                    // DBファイルが存在する場合は削除.
                    final String dbPath = FileUtil.getDbFilePath(context,
                            publishId);
                    // The current DB, as located by getDbFilePath (internal folder first, else the
                    // external one), is deleted first. Its name may differ from the new entry's,
                    // so overwriting alone would leave the old file behind.
                    if (!TextUtils.isEmpty(dbPath)) {
                        final File dbFile = new File(dbPath);
                        if (dbFile.exists()) {
                            FileUtil.deleteAll(dbFile);
                        }
                    }
                    /* ZIP内にSqliteファイルが存在した場合は、新ロケに配置する */
                    final String newLocPath = context.getFilesDir()
                            .getAbsolutePath();

                    // fileName has already lost any folder part, so the DB lands directly in
                    // filesDir/publishId whatever its folder in the archive. getDbFilePath will
                    // then find it in the internal location.
                    final File dbDir = new File(newLocPath, publishId);
                    if (!dbDir.exists()) {
                        dbDir.mkdirs();
                    }

                    fos = new FileOutputStream(dbDir.getAbsolutePath()
                            + "/" + fileName);
                } else {
                    // Every other file must resolve inside unZipDirPath, or the extraction ends
                    // with false.
                    final String outputPath = entryDirPath + "/" + fileName;
                    if (!isInsideDirectory(unZipDirPath, outputPath)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                    fos = new FileOutputStream(outputPath);
                }

                final byte[] buff = new byte[byteCount];
                int len;
                while (-1 != (len = is.read(buff))) {
                    fos.write(buff, 0, len);
                }
                fos.close();
                is.close();
            }
            // The ZIP file itself is kept here; no deletion step exists in this method.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 指定したジャンルコードで、アクティブ時・非アクティブ時のピンのファイルパスを取得する.
     * 
     * @param context {@link Context}
     * @param publishId publishId
     * @param genreCode ジャンルコード（mastergenre.id）
     * @param isActive アクティブ時はTrue/通常時（非アクティブ）はFalse
     * @return 指定したジャンルコードで、アクティブ時・非アクティブ時のピンのファイルパス
     */
    public static String getPinIconFilePath(final Context context,
            final String publishId, final int genreCode, final boolean isActive) {

        // genreCode 15 gives map_icon_pin_15_active.png when active and map_icon_pin_15.png
        // otherwise. Either name is placed under <working dir>/pin.
        String pinFileName = null;
        if (isActive) {
            // map_icon_pin_[ジャンルid]_active.png
            pinFileName = String.format("map_icon_pin_%1$s_active.png",
                    String.valueOf(genreCode));
        } else {
            // map_icon_pin_[ジャンルid].png
            pinFileName = String.format("map_icon_pin_%1$s.png",
                    String.valueOf(genreCode));
        }
        return getWorkingDirectoryPath(context, publishId) + File.separator
                + "pin" + File.separator + pinFileName;
    }

    /**
     * イラストマップのパスを取得する.
     * 
     * @param context {@link Context} context
     * @param publishId PublishId
     * @return イラストマップへファイルパス
     */
    public static String getIllustMapUrl(final Context context,
            final String publishId) {
        return "file://"
                + FileUtil.getWorkingDirectoryPath(context, publishId)
                + File.separator
                + "illust_map"
                + File.separator
                + "illust-map.html";
    }

    /**
     * イベントカレンダーXMLを保存する.
     * 
     * @param context {@link Context}
     * @param xml イベントカレンダーXMLのテキスト
     */
    public static void saveEventCalendarXml(final Context context,
            final String xml) {
        // Stored next to the magazine list in the internal files directory, replacing any earlier
        // copy.
        final File dir = getXmlDirectory(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File file = new File(dir, EVENT_CALENDAR_XML_NAME);
        saveFileFromText(file, xml);
    }
    
    /**
     * イベントカレンダーXMLを取得する.
     * 
     * @param context {@link Context}
     * @return イベントカレンダーXMLファイル
     */
    static String getEventCalendarXml(final Context context) {
        // Gives null when the file is missing. readFile also gives null on a read error.
        final File xmlDir = getXmlDirectory(context);
        final File xmlFile = new File(xmlDir, EVENT_CALENDAR_XML_NAME);

        if (!xmlFile.exists()) {
            return null;
        }
        return readFile(xmlFile);
    }

    /**
     * Android内でXMLを保存するディレクトリを取得する.<br>
     * {@link Context#getFilesDir()}で取得したディレクトリを使用.
     * @param context {@link Context}
     * @return XMLディレクトリ
     */
    private static File getXmlDirectory(final Context context) {
        // The XML files share this folder with the auth file and the internal publishId folders.
        // deleteAllFilesExceptTarget therefore removes them unless their names contain the target.
        return context.getFilesDir().getAbsoluteFile();
    }

    /**
     * 指定したFileファイルから文字列を読み込む.
     * @param file {@link File}
     * @return 文字列
     */
    private static String readFile(final File file) {
        // Lines are appended without separators, using FileReader's default charset. null is
        // returned after a read error.
        final StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /* 新クーポンフォーマットのXMLファイルを保存する.
     * @param context {@link Context}
     * @param xmlString 新クーポンフォーマットのXMLファイル
     * @param publishID 公開ID
     * */
    public static void saveNewCouponXml(final Context context, final String xmlString, final String publishID) {
        // Each publishID gets its own file, so "12345" writes new_coupon_12345.xml.
        final File xmlDir = getXmlDirectory(context);
        if (!xmlDir.exists()) {
            xmlDir.mkdirs();
        }

        final File xmlFile = new File(xmlDir, getNewCouponXmlName(publishID));
        saveFileFromText(xmlFile, xmlString);
    }

    /** 新クーポンフォーマットのXMLを取得する.
     * @param context {@link Context}
     * @param publishID 公開ID
     * @return 新フォーマットのXML. ファイルが存在しない場合はNull.
     * */
    public static String getNewCouponXml(final Context context, final String publishID) {
        final File xmlDir = getXmlDirectory(context);
        // Returns null when this publishID has no saved coupon file.
        final File xmlFile = new File(xmlDir, getNewCouponXmlName(publishID));
        if (!xmlFile.exists()) {
            return null;
        }
        return readFile(xmlFile);
    }

    /**
     * 新クーポンフォーマットのXMLファイル名を取得する.
     * @param publishID 公開ID
     * @return ファイル名
     * */
    private static String getNewCouponXmlName(final String publishID) {

        // Fills %1$s with the id, so "12345" gives "new_coupon_12345.xml". A null id gives
        // "new_coupon_null.xml".
        return String.format(NEW_COUPON_XML_NAME, publishID);
    }
    
    /**
     * 現在所持しているマガジン一覧を取得する.
     * @param context {@link Context}
     * @return マガジン一覧
     */
    public static List<MagazineListPublishVo> getMagazineList(final Context context) {
        // Reads the stored list XML, which is null when the file is missing, and hands it to
        // MagazineListParser with false as the second argument. The result depends on that parser.
        return new MagazineListParser(context).parse(getMagazineListXml(context), false);
    }

    /**
     * 現在所持しているマガジン一覧からPublishIdのVOを取得する.<br/>
     * @param context {@link Context}
     * @param publishId PublishId
     * @return マガジン一覧から導き出されたマガジン一覧情報VO
     * @throws Resources.NotFoundException PublishIdが空 or 所持していない場合はExceptionを返す
     */
    public static MagazineListPublishVo getMagazineListVo(final Context context,
            final String publishId) throws Resources.NotFoundException {
        // Null or empty ids throw at once. Resources.NotFoundException is unchecked, so callers
        // are not forced to catch it.
        if (TextUtils.isEmpty(publishId)) {
            throw new Resources.NotFoundException();
        }
        final List<MagazineListPublishVo> voList = getMagazineList(context);
        for (final MagazineListPublishVo vo : voList) {
            // Only type 2 entries are considered, so an entry of another type never matches, even
            // with an equal id.
            if (vo.getType() != 2) {
                continue;
            }

            if (vo.getPublishId().equals(publishId)) {
                return vo;
            }
        }
        // No matching type 2 entry exists, so the method ends with the same exception as for an
        // empty id.
        throw new Resources.NotFoundException();
    }

    /**
     * 現在Android端末に所持しているPublishIdを取得する.
     * @param context {@link Context}
     * @return PublishIdの文字列配列
     */
    public static List<String> getPublishIds(final Context context) {
        // Collects ids of type 2 entries in list order. Duplicates are kept, and an empty list
        // means none were found.
        final List<String> ids = new ArrayList<String>();
        final List<MagazineListPublishVo> voList = getMagazineList(context);
        for (final MagazineListPublishVo vo : voList) {
            if (vo.getType() != 2) {
                continue;
            }

            ids.add(vo.getPublishId());
        }
        return ids;
    }

    /**
     * 指定したMagazineIdのワーキングディレクトリの有無により、
     * マップを保有しているか否かを返す.
     * 
     * @param context {@link Context}
     * @param magazineId MagazineId
     * @return 指定したMagazineIdのワーキングディレクトリが存在するならtrue.
     */
    public static boolean isExistsDownloadMap(final Context context,
            final String magazineId) {
        // Checks only that <external files dir>/magazineId exists, not what it contains.
        final File workingDir = new File(context.getExternalFilesDir(null), magazineId);
        return workingDir.exists();
    }

    /**
     * 指定したマガジンIDに紐づくのスポットDBが存在するかどうかを返す.
     * 
     * @param context {@link Context}
     * @param magazineId 指定したマガジンID
     * @return 存在したならTrue/しなかった場合はFalse
     */
    public static boolean isExistsSpotDb(final Context context, final String magazineId) {
        // True only when getDbFilePath finds a .sqlite file in the internal or external publishId
        // folder and that file still exists.
        final String dbpath = getDbFilePath(context, magazineId);
        if (TextUtils.isEmpty(dbpath)) {
            return false;
        }
        final File dbFile = new File(dbpath);
        return dbFile.exists();
    }
    
    /**
     * お気に入りスポットなどを書き出すKML・GPX・CSVファイルを取得する.
     * 
     * @param context {@link Context}
     * @param type 書き出すファイルのタイプ
     * @param name ファイル名（拡張子をつける前の名前）
     * @return ファイル
     */
    public static File getTakeOutFile(final Context context,
            final TakeOutType type, final String name) {
        // The extension comes from string resources per type, and any other type uses the text
        // extension. name is used as given, and the returned File sits in the external files root
        // without being created.
        String path = null;

        /* 拡張子を決める */
        switch (type) {
            case KML:
                path = name + context.getString(R.string.take_out_kml_extension);
                break;
            case GPX:
                path = name + context.getString(R.string.take_out_gpx_extension);
                break;
            case CSV:
                path = name + context.getString(R.string.take_out_csv_extension);
                break;
            default:
                path = name + context.getString(R.string.take_out_text_extension);
                break;
        }

        // External Storageに配置する
        return new File(context.getExternalFilesDir(null), path);
    }
}
