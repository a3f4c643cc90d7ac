/*
 * Carries one bookmark row between LocalDb and its callers: addBookmark turns its fields into
 * column values, and getBookmarkList builds one instance per row. Because it implements
 * Serializable, a whole instance can be written and read back by Java serialization.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * ブックマーク（お気に入りスポット）VO. One row of the local bookmark table.
 */
public class BookmarkVo implements Serializable {

	/**
	 * The version stays fixed, so compatible field changes can still read instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/** SEQ */
	private int seq;

	/** 出版物ID */
	private String publishId;

	/** スポットID (mgdCode) */
	private int spotId;

	/** 施設名 */
	private String spotName;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	/** ジャンルコード */
	private int categoryCode;

	/** ジャンル */
	private int genre;

	/** メモ */
	private String memo;

	/** 写真のファイル名 */
	private String photoName;

	/** 登録日時 */
	private Date addDate;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getPublishId() {
		return publishId;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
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

	/**
	 * Latitude and longitude are in degrees and are stored in REAL columns.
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

	public int getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(int categoryCode) {
		this.categoryCode = categoryCode;
	}

	/**
	 * getBookmarkList sets genre equal to categoryCode, and addBookmark does not store it, so a
	 * genre that differs from the category code does not survive a round trip.
	 */
	public int getGenre() {
		return genre;
	}

	public void setGenre(int genre) {
		this.genre = genre;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	/**
	 * A null date tells addBookmark to stamp the current time instead.
	 */
	public Date getAddDate() {
		return addDate;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}
}
