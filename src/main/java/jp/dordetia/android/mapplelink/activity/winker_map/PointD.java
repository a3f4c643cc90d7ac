/*
 * Mutable pair of double coordinates that can be built empty, from two values or from an android
 * PointF, and reset in place with set.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.graphics.PointF;

/**
 * A point with double coordinates.
 */
public class PointD {
	public double x;
	public double y;

	public PointD() {
	}

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public PointD(PointF p) {
		this(p.x, p.y);
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
