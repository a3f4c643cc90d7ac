package jp.dordetia.android.mapplelink.activity.winker_map;

/**
 * Distances between latitude/longitude points on the WGS84 ellipsoid (Hubeny's formula).
 */
public class Coords {
	private static final double A = 6378137.0;
	private static final double E2 = 0.00669437999019758;
	private static final double MNUM = A * (1 - E2);

	/**
	 * Distance in metres between (lat1, lon1) and (lat2, lon2), all in degrees.
	 */
	public double calcDistance(double lat1, double lon1, double lat2, double lon2) {
		double dy = Math.toRadians(lat1 - lat2);
		double dx = Math.toRadians(lon1 - lon2);
		double my = Math.toRadians((lat1 + lat2) / 2);
		double w = Math.sqrt(1 - E2 * Math.sin(my) * Math.sin(my));
		double m = MNUM / (w * w * w);
		double n = A / w;
		return Math.sqrt(dy * m * dy * m + dx * n * Math.cos(my) * dx * n * Math.cos(my));
	}

	/**
	 * Distance in metres between two points holding latitude in x and longitude in y.
	 */
	public double calcDistance(PointD p1, PointD p2) {
		return calcDistance(p1.x, p1.y, p2.x, p2.y);
	}
}
