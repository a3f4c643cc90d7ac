/*
 * Column names for the genre master table: genre code, display name and icon.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

public class MasterJunreColumns {

	/** ジャンルコード */
	public static final String JUNRE_CODE = "mJunre";
	/** ジャンル表示名 */
	public static final String NAME = "jName";
	/** ジャンルアイコン */
	public static final String ICON = "icon";
}
