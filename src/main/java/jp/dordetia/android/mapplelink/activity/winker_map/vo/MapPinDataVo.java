/*
 * Mutable record for one map pin: spot ID, genre code and a position given as an android Point in
 * whole map pixels.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import android.graphics.Point;

/**
 * スポットピンVO: one spot pin on the tile map.
 */
public class MapPinDataVo {

	/** スポットID */
	private int id;

	/** 地図ピクセル座標 */
	private Point point;

	/** ジャンルコード */
	private int genreCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the stored Point itself, so changing it moves this pin.
	 */
	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public int getGenreCode() {
		return genreCode;
	}

	public void setGenreCode(int genreCode) {
		this.genreCode = genreCode;
	}
}
