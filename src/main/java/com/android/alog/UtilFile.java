/*
 * Static file helpers for the log-sending flow: a fixed subdirectory path under the app's internal
 * files directory, a shallow delete of a directory, bundling several files into one zip archive,
 * and a plain file copy. Problems are reported only through DebugLog. makeZipFile signals failure
 * by returning null, while removeDirectoryAndFile and copyFile return nothing, so their callers
 * cannot tell whether they succeeded. The methods share no state and need no call order.
 */
package com.android.alog;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Fileの関連のutilクラス<br>
 *
 */
class UtilFile{
	/**
	 * Tag passed to the DebugLog calls in this class.
	 */
	private final static String TAG = "UtilFile";

	/**
	 * データファイルを格納する領域のパスを返す。<br>
	 * @param context 自身のApplication Context
	 * @return ログを一時的に格納するディレクトリ（末尾の「/」なし）。「File.separator」を使うものではないので注意！
	 */
	static String getLocalSendDir(Context context) {
		// A null context fails fast with an exception, unlike the other methods here, which log
		// and return.
		if(context == null){
			throw new IllegalArgumentException("bad argument");
		}
		// The path is built with a literal slash and the directory is only named here, not
		// created.
		return context.getFilesDir().getPath() + "/" + "sendlog";
	}
	
	/**
	 * 指定したディレクトリを削除<br>
	 * @param directory
	 */
	static void removeDirectoryAndFile(String directory){
		DebugLog.debugLog(TAG, "start - removeDirectoryAndFile(String)");

		// A null or empty path does nothing and logs nothing.
		if(null != directory && !directory.equals("")){
			File delFile = new File(directory);
			if(delFile.exists()){
				// If the path is a plain file rather than a directory, nothing is deleted and only
				// the end log is written.
				if(delFile.isDirectory()){
					File[] delFiles = delFile.listFiles();
					if(null != delFiles){
						// Only direct children that are plain files are deleted, and a failed
						// delete is logged while the loop goes on; subdirectories are left in
						// place.
						for(int i = 0 ; i < delFiles.length ; i++){
							if(delFiles[i].isFile()){
								if(!delFiles[i].delete()){
									DebugLog.debugLog(TAG, "end2 - removeDirectoryAndFile(String) file delete false");
								}
							}
						}
					}
					// File.delete removes a directory only when it is empty, so this succeeds only
					// if every child was removed above.
					if(!delFile.delete()){
						DebugLog.debugLog(TAG, "end3 - removeDirectoryAndFile(String)");
						return;
					}
				}

				DebugLog.debugLog(TAG, "end - removeDirectoryAndFile(String)");
			}
			else{
				DebugLog.debugLog(TAG, "end1 - removeDirectoryAndFile(String)");
			}
		}
	}

	/**
	 * 引数のフィルを含んだZipFileを作成する<br>
	 * 戻るファイルのパスは「dir + "/" + copyFileName」となる。<br>
	 * 
	 * @param context Context
	 * @param inputFileName
	 * @param alogDataName
	 * @param copyFileName Zipファイル名
	 * @param dir ZipFile格納場所フルパス
	 * @return Zipファイルのフルパス
	 */
	static String makeZipFile(Context context, String[] inputFileName, String[] alogDataName, String copyFileName, String dir) {
		String zipFileName = null;
		DebugLog.debugLog(TAG, "start - makeZipFile(Context, String[], String[], String");
		// Null inputs or an empty zip name return null before any file is touched.
		if(null == context || null == inputFileName || null == alogDataName || null == copyFileName || copyFileName.equals("")){
			DebugLog.errorLog(TAG, "makeZipFile : bad argument1");
			return null;
		}
		// The arrays are parallel: zip entry i holds the bytes of inputFileName[i] under the entry
		// name alogDataName[i], so their lengths must match.
		if(inputFileName.length != alogDataName.length){
			DebugLog.errorLog(TAG, "makeZipFile : bad argument2");
			return null;
		}
		
		// Local copies, so the loop reads a snapshot of both name arrays.
		String[] inputFileNameList = new String[inputFileName.length];
		String[] alogDataNameList = new String[alogDataName.length];
		for(int i = 0 ; i < inputFileName.length ; i++){
			inputFileNameList[i] = inputFileName[i];
			alogDataNameList[i] = alogDataName[i];
		}
		
		// One slot per input so the finally block can close each stream that was opened; slots the
		// loop never reached stay null.
		BufferedInputStream[] origin = new BufferedInputStream[inputFileName.length];
		ZipOutputStream zipout;
		zipFileName = dir + "/" + copyFileName;
		byte data[] = new byte[1024];

		try {
			// Opening the output creates or truncates the zip file; if it cannot be opened, null
			// is returned before any input is read.
			zipout = new ZipOutputStream(new FileOutputStream(zipFileName));
		} catch (FileNotFoundException e) {
			DebugLog.errorLog(TAG, "FileNotFoundException1",e);
			DebugLog.debugLog(TAG, "end1 - makeZipFile(Context, String[], String[], String");
			return null;
		}

		try{
			for(int i = 0 ; i < inputFileNameList.length ; i++){
				//入力ファイル用ストリーム
				FileInputStream fi = new FileInputStream(inputFileNameList[i]);
				origin[i] = new BufferedInputStream(fi);

				//zipのエントリとして利用
				ZipEntry entry = new ZipEntry(alogDataNameList[i]);
				zipout.putNextEntry(entry);

				int count;
				// Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte file
				// is written as 1024, 1024 and 452 bytes.
				while (true){
					count = origin[i].read(data, 0, 1024);
					if (-1 == count){
						break;
					}
					if (-1 != count){
						zipout.write(data, 0, count);
					}
				}
				zipout.closeEntry();
			}
		} catch(IOException e){
			DebugLog.errorLog(TAG, "IOException2",e);
			
			zipFileName = null;
		} finally{
			// 全ストリームとZipファイルは最後にまとめて閉じる
			for(int j = 0 ; j < origin.length ; j++) {
				try{
					if(null != origin[j]){
						origin[j].close();
					}
				} catch(IOException e) {
					DebugLog.errorLog(TAG, "IOException3",e);
					break;
				}	
			}
			try{
				// Closing the zip stream finishes the archive, so a failure here also makes the
				// result null.
				zipout.close();
			} catch(IOException e){
				DebugLog.errorLog(TAG, "IOException4",e);
				zipFileName = null;
			}
		}
		
		DebugLog.debugLog(TAG, "end - makeZipFile : " + zipFileName);
		return zipFileName;
	}
	
	/**
	 * 第一引数のFile名を第二引数へコピーする
	 * @param src コピー元File名　
	 * @param dst コピー先File名
	 */
	static void copyFile(String src, String dst) {
		DebugLog.debugLog(TAG, "start - copyFile");

		try{
			// A missing source ends the method in the FileNotFoundException handler before any
			// destination file is created.
			FileInputStream fis = new FileInputStream(src);
			FileChannel srcChannel = fis.getChannel();
			FileOutputStream fos;
			try {
				// If the destination cannot be opened, the already-open source stream is closed
				// before the exception goes to the outer handler.
				fos = new FileOutputStream(dst);
			} catch (FileNotFoundException e) {
				fis.close();
				throw e;
			}
			FileChannel destChannel = fos.getChannel();
	     try {
	    	 // One transferTo call from position 0 for the source's current size.
	    	 srcChannel.transferTo(0,srcChannel.size(),
	                             destChannel);
	     } finally{
	    	 fis.close();
	    	 srcChannel.close();
	    	 fos.close();
	    	 destChannel.close();
	     }
		} catch (FileNotFoundException e) {
			DebugLog.debugLog(TAG, "FileNotFoundException");
		} catch (IOException e) {
			DebugLog.debugLog(TAG, "IOException");
		}
		
		DebugLog.debugLog(TAG, "end - copyFile");
	}
}
