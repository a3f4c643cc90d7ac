/*
 * Column names of the map list table: name, display order, scale, map index, pixel size, four
 * corner coordinate pairs, a base point and the illustration map anchor. MapListVo carries the
 * same set of values.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

/**
 * INDEX holds "index", a keyword in SQLite, so a query must quote that column name. The corners
 * are numbered top-left, bottom-left, top-right, bottom-right, not clockwise.
 */
public final class MapListColumns {
	/** 連番 */
	public static final String  INDEX = "index";
	/** 地図名 */
	public static final String  NAME = "name";
	/** 表示順 */
	public static final String  SORT = "sort";
	/** 縮尺 */
	public static final String  SCALE = "scale";
	/** 地図インデックス */
	public static final String  MAP_INDEX = "mapIdx";
	/** 高さ */
	public static final String  HEIGHT = "h";
	/** 幅 */
	public static final String  WIDTH = "w";
	/** 左上緯度 */
	public static final String  POINT_1_LATITUDE = "p1Lat";
	/** 左上経度 */
	public static final String  POINT_1_LONGITUDE = "p1Lon";
	/** 左下緯度 */
	public static final String  POINT_2_LATITUDE = "p2Lat";
	/** 左下経度 */
	public static final String  POINT_2_LONGITUDE = "p2Lon";
	/** 右上緯度 */
	public static final String  POINT_3_LATITUDE = "p3Lat";
	/** 右上経度 */
	public static final String  POINT_3_LONGITUDE = "p3Lon";
	/** 右下緯度 */
	public static final String  POINT_4_LATITUDE = "p4Lat";
	/** 右下経度 */
	public static final String  POINT_4_LONGITUDE = "p4Lon";
	/** 緯度 */
	public static final String  BASE_POINT_LATITUDE = "pCLat";
	/** 経度 */
	public static final String  BASE_POINT_LONGITUDE = "pCLon";
	/** イラストマップ */
	public static final String ILLUST_MAP = "imAnchor";
}
