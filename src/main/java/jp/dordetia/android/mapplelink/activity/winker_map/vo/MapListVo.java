/*
 * Serializable record for one map entry: name, display order, scale, map index, pixel height and
 * width, four corner latitude/longitude pairs, a base point and an illustration map value. Corners
 * run top-left, bottom-left, top-right, bottom-right, so p1 and p3 lie on the top edge and p2 and
 * p4 on the bottom. Every field is a plain mutable value, with no checks or derived state.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;

public class MapListVo implements Serializable {
	/**
	 * Fixed at 1, so serialized instances stay readable while this value is kept.
	 */
	private static final long serialVersionUID = 1L;

	/** 連番 */
	private int no;

	/** 地図名 */
	private String name;

	/** 表示順 */
	private int sort;

	/** 縮尺 */
	private int scale;

	/** 地図インデックス */
	private String mapIndex;

	/** 高さ */
	private int height;

	/** 幅 */
	private int width;

	/** 左上緯度 */
	private double p1Lat;

	/** 左上経度 */
	private double p1Lon;

	/** 左下緯度 */
	private double p2Lat;

	/** 左下経度 */
	private double p2Lon;

	/** 右上緯度 */
	private double p3Lat;

	/** 右上経度 */
	private double p3Lon;

	/** 右下緯度 */
	private double p4Lat;

	/** 右下経度 */
	private double p4Lon;

	/** 緯度 */
	private double bCLat;

	/** 経度 */
	private double bCLon;

	/** イラストマップ */
	private String illustMap;

	/**
	 * Both no and sort default to 0 until set.
	 */
	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public String getMapIndex() {
		return mapIndex;
	}

	public void setMapIndex(String mapIndex) {
		this.mapIndex = mapIndex;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * The corner coordinates are stored as given; nothing here keeps p1 above p2 or holds the
	 * values to any range.
	 */
	public double getP1Lat() {
		return p1Lat;
	}

	public void setP1Lat(double p1Lat) {
		this.p1Lat = p1Lat;
	}

	public double getP1Lon() {
		return p1Lon;
	}

	public void setP1Lon(double p1Lon) {
		this.p1Lon = p1Lon;
	}

	public double getP2Lat() {
		return p2Lat;
	}

	public void setP2Lat(double p2Lat) {
		this.p2Lat = p2Lat;
	}

	public double getP2Lon() {
		return p2Lon;
	}

	public void setP2Lon(double p2Lon) {
		this.p2Lon = p2Lon;
	}

	public double getP3Lat() {
		return p3Lat;
	}

	public void setP3Lat(double p3Lat) {
		this.p3Lat = p3Lat;
	}

	public double getP3Lon() {
		return p3Lon;
	}

	public void setP3Lon(double p3Lon) {
		this.p3Lon = p3Lon;
	}

	public double getP4Lat() {
		return p4Lat;
	}

	public void setP4Lat(double p4Lat) {
		this.p4Lat = p4Lat;
	}

	public double getP4Lon() {
		return p4Lon;
	}

	public void setP4Lon(double p4Lon) {
		this.p4Lon = p4Lon;
	}

	/**
	 * The accessors keep the field's lower-case b (getbCLat, setbCLat), so callers must use these
	 * exact spellings.
	 */
	public double getbCLat() {
		return bCLat;
	}

	public void setbCLat(double bCLat) {
		this.bCLat = bCLat;
	}

	public double getbCLon() {
		return bCLon;
	}

	public void setbCLon(double bCLon) {
		this.bCLon = bCLon;
	}

	/**
	 * Stays null until set.
	 */
	public String getIllustMap() {
		return illustMap;
	}

	public void setIllustMap(String illustMap) {
		this.illustMap = illustMap;
	}
}
