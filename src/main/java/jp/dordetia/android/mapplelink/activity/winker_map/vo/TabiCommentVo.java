/*
 * Holds one TabiComment entry as mutable fields: its own id, the spot's id and name, an image
 * name, a distance in metres, and a latitude and longitude. Each field has a plain getter and
 * setter that store whatever value is passed, with no range or null checks. Ints and doubles that
 * are never set read as 0, and strings read as null.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * タビコメVO.
 */
public class TabiCommentVo {

	/** ID */
	private int id;

	/** スポットID */
	private int spotId;

	/** スポット名 */
	private String spotName;

	/** 画像名 */
	private String imageName;

	/** 距離(m) */
	private int distance;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSpotId() {
		return spotId;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

	public String getSpotName() {
		return spotName;
	}

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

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
