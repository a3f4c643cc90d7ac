package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import android.graphics.Point;

/**
 * 地図枠VO: the outline of a map contained in the shown one, in map pixels.
 */
public class MapRectVo {

	/** 左上 */
	private Point point1;

	/** 右上 */
	private Point point2;

	/** 右下 */
	private Point point3;

	/** 左下 */
	private Point point4;

	/** 枠の色種別 */
	private int rectColorType;

	public Point getPoint1() {
		return point1;
	}

	public void setPoint1(Point point1) {
		this.point1 = point1;
	}

	public Point getPoint2() {
		return point2;
	}

	public void setPoint2(Point point2) {
		this.point2 = point2;
	}

	public Point getPoint3() {
		return point3;
	}

	public void setPoint3(Point point3) {
		this.point3 = point3;
	}

	public Point getPoint4() {
		return point4;
	}

	public void setPoint4(Point point4) {
		this.point4 = point4;
	}

	public int getRectColorType() {
		return rectColorType;
	}

	public void setRectColorType(int rectColorType) {
		this.rectColorType = rectColorType;
	}
}
