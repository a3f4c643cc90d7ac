/*
 * Mutable record for one label on the map: name, coordinates in degrees, the number of the map it
 * leads to, priority, scale, two flags and a centre in map pixels. It has no logic; whoever places
 * labels reads these fields.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import android.graphics.Point;

/**
 * 地図ポイント（小判）VO: a label on the map that leads to another map.
 */
public class MapPointVo {

	/** 名称 */
	private String name;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	/** 地図番号 */
	private int mapNo;

	/** 優先順位 */
	private int priority;

	/** 縮尺 */
	private int scale;

	/** tbl_map_point のデータか */
	private boolean mapPointData;

	/** イラストマップか */
	private boolean illustMap;

	/** 小判の中心座標（地図ピクセル） */
	private Point centerPointOfKoban;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Latitude and longitude are in degrees, while centerPointOfKoban is in map pixels, so the two
	 * positions use different units.
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Number of the target map that this label leads to.
	 */
	public int getMapNo() {
		return mapNo;
	}

	public void setMapNo(int mapNo) {
		this.mapNo = mapNo;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public boolean isMapPointData() {
		return mapPointData;
	}

	public void setMapPointData(boolean mapPointData) {
		this.mapPointData = mapPointData;
	}

	/**
	 * The two flags are independent booleans, and both default to false until they are set.
	 */
	public boolean isIllustMap() {
		return illustMap;
	}

	public void setIllustMap(boolean illustMap) {
		this.illustMap = illustMap;
	}

	/**
	 * The Point is stored and returned by reference, so changing it moves this label's centre.
	 */
	public Point getCenterPointOfKoban() {
		return centerPointOfKoban;
	}

	public void setCenterPointOfKoban(Point centerPointOfKoban) {
		this.centerPointOfKoban = centerPointOfKoban;
	}
}
