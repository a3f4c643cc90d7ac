/*
 * Serializable flyer record that LocalDb's flyer readers build from the flyer table, plus a
 * distance that only getFlyerList fills in.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;

/**
 * チラシVO.
 */
public class FlyerVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** チラシID */
	private int flyerId;

	/** チェーンガイドID */
	private int chainGuideId;

	/** チラシ名 */
	private String flyerName;

	/** 距離(m) */
	private int distance;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	public int getFlyerId() {
		return flyerId;
	}

	public void setFlyerId(int flyerId) {
		this.flyerId = flyerId;
	}

	public int getChainGuideId() {
		return chainGuideId;
	}

	public void setChainGuideId(int chainGuideId) {
		this.chainGuideId = chainGuideId;
	}

	public String getFlyerName() {
		return flyerName;
	}

	public void setFlyerName(String flyerName) {
		this.flyerName = flyerName;
	}

	/**
	 * Whole metres from the caller's position, truncated; it stays 0 for flyers read through
	 * getFlyerListFromSpot.
	 */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Degrees, read from the lat and lon columns; these are the second point passed to
	 * Coords.calcDistance.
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
}
