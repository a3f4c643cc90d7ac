/*
 * Column names for the magazine master table: serial number, magazine id, magazine name.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

public class MagazineMasterColumns {

	/** 連番 */
	public static final String NO = "no";
	/** 雑誌ID */
	public static final String MM_ID = "mmId";
	/** 雑誌名 */
	public static final String MM_NAME = "mmName";
}
