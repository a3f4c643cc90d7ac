/*
 * Converts between geographic coordinates and pixel positions on a map image whose four corners
 * are given as coordinate pairs, and also derives the image's rotation and a meters-per-pixel
 * figure. The constructor does all the setup. It fixes the Bessel ellipsoid and origin 9 in shared
 * static fields, projects the corners with toXY, and measures edge lengths and rotation. It then
 * fits an eight-coefficient projective transform through calcTransformParameter and mtinv, sending
 * pt1 to pt4 to pixels (0,0), (width,0), (width,height) and (0,height). Afterwards each public
 * method branches on mIsOversea: the Japan branch projects, shifts, rotates and scales, while the
 * oversea branch applies the fitted transform directly.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.graphics.Point;
import android.graphics.PointF;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * Instances are set up only by the constructor, so a different map size or corner set needs a new
 * instance.
 */
public class Conversion {

    /**
     * Same value as Math.PI; used by toRad, toDeg and the inline degree conversions.
     */
    private static final double M_PI = 3.14159265358979323846;


    /**
     * Stays all zero if the fit fails, in which case every nonzero input maps to pixel (0,0),
     * since the formula becomes 0 / 1.
     */
    private TrPt mTrPt = new TrPt();

    /**
     * Divisors in every pixel conversion; a zero width makes the constructor throw
     * ArithmeticException in the int division for mMeterPerPixel.
     */
    private int mapWidth,mapHeight;
    private boolean mIsOversea;

    /**
     * Shared by all instances; initWithIdx must run before toXY, pointToPoint or calcAngle read
     * them, which the constructor ensures.
     */
    private static double _a, _f, _e1, _e2, _m0;
    private static int _idx;
    /**
     * Origin latitudes in degrees, 19 entries paired by index with _lng0List and selected by _idx.
     */
    private static double[] _lat0List = {
            33.0,
            33.0,
            36.0,
            33.0,
            36.0,
            36.0,
            36.0,
            36.0,
            36.0,
            36.0,
            44.0,
            44.0,
            44.0,
            26.0,
            26.0,
            26.0,
            26.0,
            20.0,
            26.0
    };
    private static double[] _lng0List = {
            129.5,
            131.0,
            132.1667,
            133.5,
            134.3333,
            136.0,
            137.1667,
            138.5,
            139.8333,
            140.8333,
            140.25,
            142.25,
            144.25,
            142.0,
            127.5,
            124.0,
            131.0,
            136.0,
            154.0
    };
    /**
     * Constructor corners with x and y exchanged; read by the local-to-global and angle methods.
     */
    private PointD mPt1,mPt2,mPt3,mPt4;
    /**
     * Plane coordinates of pt1; the Japan branch measures every point relative to it.
     */
    private PointD mBasePoint;
    /**
     * Corrected lengths of the pt1-pt2 and pt1-pt4 edges, and the rotation that turns plane
     * offsets onto the image axes.
     */
    private double _wid,_hei,_rad;
    /**
     * Truncated to an int once in the constructor, so a map spanning less distance than its pixel
     * width stores 0.
     */
    private int mMeterPerPixel;//TODO 更新はしなくてもいい？
    public Conversion(PointD pt1,PointD pt2,PointD pt3,PointD pt4,
                      PointD basePt,int width,int height,boolean isOversea) {

        mapWidth = width;
        mapHeight = height;
        mIsOversea = isOversea;

        // Each corner is stored with x and y exchanged, so later reads of mPtN.x see the input's
        // y.
        mPt1 = new PointD(pt1.y,pt1.x);
        mPt2 = new PointD(pt2.y,pt2.x);
        mPt3 = new PointD(pt3.y,pt3.x);
        mPt4 = new PointD(pt4.y,pt4.x);

        // Selects the ninth origin (array index 8) on the Bessel ellipsoid; this must precede
        // toXY, which reads the static constants it sets.
        initWithIdx(9, false);

        // toXY receives each corner's y as its first (latitude) argument and x as its second.
        PointD pt1b = toXY(pt1.y, pt1.x);
        PointD pt2b = toXY(pt2.y, pt2.x);
        PointD pt3b = toXY(pt3.y, pt3.x);
        PointD pt4b = toXY(pt4.y, pt4.x);
        // Offsets relative to pt1 make pt1 the origin, so _wid, _hei and _rad are measured from
        // (0,0).
        pt2b.x -= pt1b.x;
        pt2b.y -= pt1b.y;
        pt3b.x -= pt1b.x;
        pt3b.y -= pt1b.y;
        pt4b.x -= pt1b.x;
        pt4b.y -= pt1b.y;
        mBasePoint = pt1b;

        PointD topLeft = new PointD();
        topLeft.x = 0.0;
        topLeft.y = 0.0;



        _wid = pointToPoint(topLeft, pt2b);
        _hei = pointToPoint(topLeft, pt4b);
        // Worked case: if pt4's offset points along the negative x axis, calcAngle gives about π
        // and _rad about -3π/2. The rotation in geoPointToPixelForJapan then turns that offset
        // onto the negative y axis, and the negation there makes its pixel y positive.
        _rad = (-calcAngle(topLeft, pt4b)) - (90 * M_PI / 180.0);

        // The order is pt1, pt4, pt3, pt2, matching dst in calcTransformParameter: (0,0),
        // (0,height), (width,height), (width,0). Each pair is again y then x.
        double[] pt_org = new double[]{
                pt1.y,pt1.x,
                pt4.y,pt4.x,
                pt3.y,pt3.x,
                pt2.y,pt2.x
        };
        double[] pod = new double[8];

        // Fails only when mtinv meets a pivot smaller than 1e-15.
        if (calcTransformParameter(pt_org, width, height, pod)) {
            mTrPt.warpA = pod[0];
            mTrPt.warpB = pod[1];
            mTrPt.warpC = pod[2];
            mTrPt.warpD = pod[3];
            mTrPt.warpE = pod[4];
            mTrPt.warpF = pod[5];
            mTrPt.warpG = pod[6];
            mTrPt.warpH = pod[7];
        }

        Coords coords = new Coords();
        // The cast applies to the distance before the division, so this is int division: a
        // distance of 1500 over a width of 1000 gives 1.
        mMeterPerPixel = (int)coords.calcDistance(mPt1,mPt2)/mapWidth;//TODO 場所固定
    }
    /**
     * Planar distance divided by _m0, then multiplied by 1 + (y0² + y0·y1 + y1²)/(6·N²·m0²), a
     * correction that grows with the points' y values. N is evaluated once at the origin latitude.
     */
    private double pointToPoint(PointD p0,PointD p1)
    {
        double lat0 = _lat0List[_idx];
        lat0 = lat0 * M_PI / 180.0;
        double N = _a * sqrt(1.0 - pow(_e1, 2.0)) / (1.0 - pow(_e1, 2.0) * pow(sin(lat0), 2.0));

        double S2 = (p0.y * p0.y) + (p0.y * p1.y) + (p1.y * p1.y);
        double scaleK = 1.0 / (6.0 * pow(N, 2) * pow(_m0, 2.0)) * S2 + 1.0;

        double S = sqrt(pow(p1.x - p0.x, 2.0) + pow(p1.y - p0.y, 2.0));
        S = S / _m0;
        return S * scaleK;
    }

    /**
     * Projects a position onto the plane of the current origin with series in the longitude
     * difference. Even powers up to the eighth are added to the meridian arc difference s - s0 to
     * give x, and odd powers up to the seventh give y; both are scaled by _m0. At the origin every
     * term is zero, so it maps to (0,0).
     */
    private PointD toXY(double lat, double lng)
    {
        double lat0 = _lat0List[_idx];
        double lng0 = _lng0List[_idx];

        double br = toRad(lat);
        double br0 = toRad(lat0);

        double s = getArcLength(br);
        double s0 = getArcLength(br0);

        double E2 = pow(_e2,2.0) * pow(cos(br), 2.0);
        double tnr = tan(br);
        // Prime-vertical radius of curvature at the given latitude.
        double N = _a / sqrt(1.0 - pow(_e1,2.0) * pow(sin(br), 2.0));

        double xso = (0.5 * N * pow(cos(br), 2.0) * tnr) * pow((toRad(lng) - toRad(lng0)), 2.0);
        double xc = (1.0 / 24.0 * N * pow(cos(br), 4.0) * tnr)
                *(5.0 - pow(tnr,2.0) + (9.0 * E2) + (4.0 * pow(E2, 2.0)))*pow((toRad(lng) - toRad(lng0)), 4.0);

        double xf = (1.0 / 720.0 * N * pow(cos(br), 6.0) * tnr)
                * ((61.0 - (58.0 * pow(tnr, 2.0)) + pow(tnr, 4.0) + (270.0 * E2) - (330.0 * pow(tnr, 2.0) * E2)))*pow((toRad(lng) - toRad(lng0)), 6.0);
        double xfi = (1.0 / 40320.0 * N * pow(cos(br), 8.0) * tnr)
                * (1385.0 - (3111.0 * pow(tnr, 2.0)) + (543.0 * pow(tnr, 4.0)) - pow(tnr, 6.0)) * pow((toRad(lng) - toRad(lng0)), 8.0);

        double x = ((s - s0) + xso + xc + xf + xfi) * _m0;

        double yso = (N * (toRad(lng) - toRad(lng0)) * cos(br));
        double yc = (1.0 / 6.0 * N * pow(cos(br), 3.0))
                * ((1.0 - pow(tnr, 2.0) + E2)) * pow((toRad(lng) - toRad(lng0)), 3.0);
        double yf = (1.0 / 120.0 * N * pow(cos(br), 5.0))
                * (5.0 - (18.0 * pow(tnr, 2.0)) + pow(tnr, 4.0) + (14.0 * E2) - (58.0 * pow(tnr, 2.0) * E2))*pow((toRad(lng) - toRad(lng0)), 5.0);
        double yfi = (1.0 / 5040.0 * N * pow(cos(br), 7.0))
                * (61.0 - (479 * pow(tnr, 2.0)) + (179 * pow(tnr, 4.0)) - pow(tnr, 6.0)) * pow((toRad(lng) - toRad(lng0)), 7.0);

        double y = (yso + yc + yf + yfi) * _m0;

        PointD pt = new PointD();
        pt.y = y;
        pt.x = x;
        return pt;
    }

    /**
     * Meridian arc length from the equator to latitude br in radians, as a sine series whose
     * coefficients c0 to c16 are power series in the first eccentricity up to e^16. It returns 0
     * at br = 0.
     */
    private double getArcLength(double br)
    {


        double aa = _a * (1.0 - pow(_e1,2.0));
        double c0 = 1.0 + (3.0/4.0 * pow(_e1,2.0)) + (45.0/64.0 * pow(_e1,4.0)) + (175.0/256.0 * pow(_e1,6.0))
                + (11025.0/16384.0 * pow(_e1,8.0)) + (43659.0/65536.0 * pow(_e1,10.0)) + (693693.0/1048576.0 * pow(_e1,12.0))
                + (19324305.0/29360128.0 * pow(_e1,14.0)) + (4927697775.0/7516192768.0 * pow(_e1,16.0));
        double c2 = (3.0/4.0 * pow(_e1,2.0)) + (15.0/16.0 * pow(_e1,4.0)) + (525.0/512.0  * pow(_e1,6.0))
                + (2205.0/2048.0 * pow(_e1,8.0)) + (72765.0/65536.0 * pow(_e1,10.0)) + (297297.0/262144.0 * pow(_e1,12.0))
                + (135270135.0/117440512.0 * pow(_e1,14.0)) + (1.1655304580926895 * pow(_e1,16.0));
        double c4 = (15.0/64.0 * pow(_e1,4.0)) + (105.0/256.0 * pow(_e1,6.0))
                + (2205.0/4096.0 * pow(_e1,8.0)) + (10395.0/16384.0 * pow(_e1,10.0)) + (1486485.0/2097152.0 * pow(_e1,12.0))
                + (45090045.0/58720256.0 * pow(_e1,14.0)) + (0.8158713206648827 * pow(_e1,16.0));
        double c6 = (35.0/512 * pow(_e1,6.0)) + (315.0/2048.0 * pow(_e1,8.0))
                + (31185.0/131072.0 * pow(_e1,10.0)) + (165165.0/524288.0 * pow(_e1,12.0)) + (45090045.0/117440512.0 * pow(_e1,14.0))
                + (0.44502072036266327 * pow(_e1,16.0));
        double c8 = (315.0/16384.0 * pow(_e1,8.0)) + (3465.0/65536.0 * pow(_e1,10.0))
                + (99099.0/1048576.0 * pow(_e1,12.0)) + (0.13961434364318848 * pow(_e1,14.0)) + (0.1854253001511097 * pow(_e1,16.0));
        double c10 = (693.0/131072.0 * pow(_e1,10.0)) + (9009.0/524288.0 * pow(_e1,12.0))
                + (0.03490358591079712 * pow(_e1,14.0)) + (0.05705393850803375 * pow(_e1,16.0));
        double c12 = (3003.0/2097152.0 * pow(_e1,12.0)) + (0.005369782447814941 * pow(_e1,14.0))
                + (0.012225843966007233 * pow(_e1,16.0));
        double c14 = (0.00038355588912963867 * pow(_e1,14.0)) + (0.0016301125288009644 * pow(_e1,16.0));
        double c16 = (0.00010188203305006027 * pow(_e1,16.0));

        return ((aa * c0 * br) - (aa * (c2/2.0) * sin(2.0 * br)) + (aa * (c4/4.0) * sin(4.0 * br))
                - (aa * (c6/6.0) * sin(6.0 * br)) + (aa * (c8/8.0) * sin(8.0 * br)) - (aa * (c10/10.0) * sin(10.0 * br))
                + (aa * (c12/12.0) * sin(12.0 * br)) - (aa * (c14/14.0) * sin(14.0 * br)) + (aa * (c16/16.0) * sin(16.0 * br)));

    }

    /**
     * Rotates pt about the origin by rad radians, with positive rad turning +x toward +y; for
     * example, π/2 turns (1,0) into (0,1). Because a and b are zero, there is no translation.
     */
    private PointD transPosition(PointD pt,double rad)
    {

        double a = 0.0;
        double b = 0.0;
        double theta = rad;

        PointD conv = new PointD();

        conv.x = a + cos(theta) * (pt.x - 0.0) - sin(theta) * (pt.y - 0.0);
        conv.y = b + sin(theta) * (pt.x - 0.0) + cos(theta) * (pt.y - 0.0);

        return conv;
    }

    /**
     * Direction from p0 to p1 in radians: atan2 of the y difference over the x difference, plus
     * dw2 and dw3 scaled by 1/(m0²N²). With p0 at the origin, as the constructor calls it, the two
     * terms sum to p1.x·p1.y/(6·m0²·N²).
     */
    private double calcAngle(PointD p0,PointD p1)
    {
        double lat0 = _lat0List[_idx];
        lat0 = lat0 * M_PI / 180.0;
        // ω0の計算
        double N = _a * sqrt(1.0 - pow(_e1, 2.0)) / (1.0 - pow(_e1, 2.0) * pow(sin(lat0), 2.0));
        double ω0 = atan2(p1.y - p0.y, p1.x - p0.x);

        double S2 = ((p1.y + p0.y) * (p1.x - p0.x));
        double dw2 = (1.0 / (4.0 * pow(_m0, 2.0) * pow(N, 2.0))) * S2;
        double S3 = ((p1.x - p0.x) * (p1.y - p0.y));
        double dw3 = -(1.0 / (12.0 * pow(_m0, 2.0) * pow(N, 2.0))) * S3;

        return (ω0 + dw2 + dw3);
    }

    /**
     * idx is 1-based, so idx - 1 must fall in 0..18 for the origin tables. bWorld true selects the
     * WGS 84 values; the Boolean is unboxed, so null throws NullPointerException. Every field
     * written here is static, so all instances see the latest call.
     */
    private void initWithIdx(int idx, Boolean bWorld)
    {
        if (bWorld) {
            _a = 6378137.000;
            _f = 1.0 / 298.257223563;
        } else {
            _a = 6377397.155;       // ベッセル楕円体の長半径
            _f = 1.0 / 299.152813;  // ベッセル楕円体の扁平率
        }
        _e1 = sqrt((2.0 * _f) - pow(_f, 2.0)); // 第一離心率
        _e2 = sqrt(2.0 / _f - 1.0) / (1.0 / _f - 1.0);        // 第二離心率
        _idx = idx - 1;

        _m0 = 0.99990;// 平面直角座標系における座標系原点におけるx座標の縮尺係数
    }
    /**
     * The two branches read vLL in opposite orders: the oversea branch passes y as latitude, the
     * Japan branch passes x. Results are not clamped to the image.
     */
    public Point geoPointToPixel(PointD vLL) {
        if(mIsOversea)
            return geoPointToPixelForOversea(vLL.y,vLL.x);
        else
            return geoPointToPixelForJapan(vLL.x,vLL.y);
    }

    /**
     * A latitude or longitude of exactly 0 returns the sentinel (-1,-1). Otherwise it computes x'
     * = (A·lng + B·lat + C)/(G·lng + H·lat + 1), and y' likewise with D, E and F. The float casts
     * drop precision before the int casts truncate toward zero.
     */
    private Point geoPointToPixelForOversea(double latitude,double longitude){
        if (latitude == 0 || longitude == 0) {
            return new Point(-1, -1);
        }

        double vX = (float) ((mTrPt.warpA * longitude + mTrPt.warpB * latitude + mTrPt.warpC)
                / (mTrPt.warpG * longitude + mTrPt.warpH * latitude + 1.0)) ;
        double vY = (float) ((mTrPt.warpD * longitude + mTrPt.warpE * latitude + mTrPt.warpF)
                / (mTrPt.warpG * longitude + mTrPt.warpH * latitude + 1.0)) ;

        return new Point((int) vX, (int) vY);
    }

    /**
     * NOTE 戻り値にyを掛ける理由は謎だけど、掛けないと狭い範囲の座標のtoPixelをすると意図した高さにならない？
     */
    private Point geoPointToPixelForJapan(double latitude,double longitude)
    {
        // Shifts to pt1, rotates by _rad, then scales so the pt1-pt2 length spans mapWidth and the
        // pt1-pt4 length spans mapHeight. Negation turns the rotated negative axes into positive
        // pixels, and a position equal to pt1's projected point gives (0,0).
        PointD pt = toXY(latitude,longitude);
        pt.x -= mBasePoint.x;
        pt.y -= mBasePoint.y;
        PointD pt2 = transPosition(pt,_rad);

        int pixx = (int) ((pt2.x * mapWidth / _wid) * -1);
        int pixy = (int) ((pt2.y * mapHeight / _hei) * -1);//TODO 場所固定

        return new Point(pixx,pixy);
    }


    /**
     * Returns coordinates in the exchanged mPt order; both branches use the same formula.
     */
    public PointF convertLocalToGlobal2(PointF inputPoint) {
        if(mIsOversea)
            return convertLocalToGlobal2ForOversea(inputPoint);
        else
            return convertLocalToGlobal2ForJapan(inputPoint);
    }
    /**
     * Affine mapping that uses only pt1, pt2 and pt4: (0,0) gives mPt1, (width,0) gives mPt2 and
     * (0,height) gives mPt4. (width,height) reaches pt3 only when the corners form a
     * parallelogram.
     */
    private PointF convertLocalToGlobal2ForOversea(PointF inputPoint) {
        float outX = (float) (mPt1.x
                + (inputPoint.x / mapWidth) * (mPt2.x - mPt1.x)
                + (inputPoint.y / mapHeight) * (mPt4.x - mPt1.x));
        float outY = (float) (mPt1.y
                + (inputPoint.x / mapWidth) * (mPt2.y - mPt1.y)
                + (inputPoint.y / mapHeight) * (mPt4.y - mPt1.y));

        return new PointF(outX, outY);
    }

    /**
     * Same formula as the oversea branch, with no projection.
     */
    private PointF convertLocalToGlobal2ForJapan(PointF inputPoint) {
        float outX = (float) (mPt1.x
                + (inputPoint.x / mapWidth) * (mPt2.x - mPt1.x)
                + (inputPoint.y / mapHeight) * (mPt4.x - mPt1.x));
        float outY = (float) (mPt1.y
                + (inputPoint.x / mapWidth) * (mPt2.y - mPt1.y)
                + (inputPoint.y / mapHeight) * (mPt4.y - mPt1.y));

        return new PointF(outX, outY);
    }

    /**
     * 画像のtoLeftを北所と仮定した角度
     */
    public int getAngle() {
        if(mIsOversea)
            return getAngleForOversea();
        else
            return getAngleForJapan();
    }
    /**
     * Whole degrees, truncated toward zero, of atan2 of the y-field difference over the x-field
     * difference between mPt1 and mPt4, in the range -180..180. Equal y fields with mPt1.x above
     * mPt4.x give 0.
     */
    private int getAngleForOversea(){

        double diffL = (mPt1.y - mPt4.y);
        // Differences beyond ±180 are folded by 360: 200 gives -160 and -200
        // gives 160.
        if(diffL > 180.0){
            diffL = diffL - 360.0;
        }else if(diffL < -180.0){
            diffL = diffL + 360.0;
        }

        double d = Math.atan2(diffL, (mPt1.x - mPt4.x));

        return (int) toDeg(d);
    }

    /**
     * Initial great-circle bearing from mPt4 to mPt1, using the y fields in the latitude role and
     * the x fields in the longitude role, then shifted by 90 degrees into 0..359.
     */
    private int getAngleForJapan(){


        double x2 = mPt4.x;
        double y2 = mPt4.y;
        double x1 = mPt1.x;
        double y1 = mPt1.y;

        // xnに変換
        double xn1 = y2 * M_PI / 180.0f;
        double yn1 = x2 * M_PI / 180.0f;
        double xn2 = y1 * M_PI / 180.0f;
        double yn2 = x1 * M_PI / 180.0f;

        // 方位角の計算
        double dcen = cos(xn2)*sin(yn2-yn1);

        double dX = (cos(xn1)*sin(xn2)) - (sin(xn1)*cos(xn2)*cos(yn2-yn1));

        // The cast truncates toward zero before the range is normalized.
        int angle = (int) (atan2(dcen,dX) * 180.0f / M_PI);

        // Example: a bearing of -10 becomes 350, then 440 % 360 = 80; a bearing of 270 ends at 0.
        if(angle < 0.0f){
            angle += 360;
        }

        angle += 90;
        angle = angle % 360;

        return angle;
    }

    /**
     * Int division by mMeterPerPixel truncates, so 50 at 3 per pixel gives 16. A zero accuracy or
     * zero mMeterPerPixel returns 0 instead of dividing.
     */
    public int getMeterToPixel(int locationAccuracy) {

        if(locationAccuracy != 0 && mMeterPerPixel != 0){
            locationAccuracy = locationAccuracy / mMeterPerPixel;
        }else{
            locationAccuracy = 0;
        }

        return locationAccuracy;
    }



    /**
     * Inverts the n×n matrix npod into rpod by in-place Gauss–Jordan elimination with full
     * pivoting. npod is copied first and left unchanged, and rpod must be at least n×n. Returns
     * false, with rpod partly overwritten, when the largest remaining element is smaller than eps
     * in magnitude.
     */
    private boolean mtinv(int n, double[][] npod,double eps, double[][] rpod) {
        int k,l,i,j,j1[],j2[];
        double p,q;
        double d;
        boolean flg;

        j1 = new int[n];
        j2 = new int[n];

        for (k= 0; k < n; k++) {
            for (l = 0; l < n; l++) {
                rpod[k][l] =npod[k][l];
            }
        }
        // The pivot is the largest-magnitude element in the block from (k,k) to the end; j1
        // records its column and j2 its row, and ties keep the first found.
        for (k = 0; k < n; k++) {
            j1[k] = k;
            j2[k] = k;
            p = rpod[k][k];
            for (i = k; i < n; i++) {
                for (j = k; j < n; j++) {
                    d = abs(p);
                    if (abs(rpod[i][j]) > d) {
                        p=rpod[i][j]; j1[k]=j; j2[k]=i;
                    }
                }
            }
            flg = abs(p) < eps; /* EPS<倍精度型変数の場合 */
            if (flg) {
                return false;
            }
            // Column swaps, then row swaps, bring the pivot to (k,k).
            if (j1[k] > k) {
                for (i =0; i< n; i++) {
                    q = -rpod[i][k]; rpod[i][k]=rpod[i][j1[k]]; rpod[i][j1[k]]=q;
                }
            }
            if (j2[k] > k) {
                for (j = 0; j < n; j++) {
                    q = -rpod[k][j]; rpod[k][j]=rpod[j2[k]][j]; rpod[j2[k]][j]=q;
                }
            }

            // Row k is divided by -p, every element outside row and column k gets row k times
            // column k added, column k is divided by p, and the pivot becomes 1/p.
            for (j = 0; j < n; j++) {
                if (j == k) {
                }else {
                    if (rpod[k][j] == 0.0 || p == 0.0) {
                        rpod[k][j] = 0.0;
                    } else {
                        rpod[k][j] = -rpod[k][j] /p;
                    }
                }}
            for (i = 0; i < n; i++) {
                for (j = 0; j < n; j++) {
                    if (i != k && j != k) {
                        rpod[j][i] = rpod[j][k]* rpod[k][i]+ rpod[j][i];
                    }
                }}
            for (i = 0; i < n; i++) {
                if (i == k) {
                }else{
                    if (rpod[i][k] != 0.0 && p!=0.0)
                        rpod[i][k]=rpod[i][k]/p;
                    else rpod[i][k]=0.0;
                }
            }
            if (p!=0.0)
                rpod[k][k]=1.0/p;
            else
                rpod[k][k]=0.0;
        }
        // Swaps are undone in reverse order on the opposite axis, since a column swap of the
        // matrix is a row swap of its inverse. Step n-1 is skipped because its one-element search
        // can record no swap.
        k=n-2;
        while (k>=0) {
            if (j1[k] > k) {
                for (j = 0; j < n; j++)
                {q=rpod[k][j]; rpod[k][j]=-rpod[j1[k]][j]; rpod[j1[k]][j]=q;}}
            if (j2[k] > k) {
                for (i = 0; i < n; i++) {
                    q=rpod[i][k]; rpod[i][k]=-rpod[i][j2[k]]; rpod[i][j2[k]]=q;
                }
            }
            k=k-1;
        }
        return true;
    }

    /**
     * Fits A..H of x' = (A·u + B·v + C)/(G·u + H·v + 1) and y' = (D·u + E·v + F)/(G·u + H·v + 1),
     * sending the four source pairs to the four image corners. It builds an 8×8 linear system,
     * inverts it with mtinv and multiplies by the target vector. rtnPod must hold 8 values and is
     * left untouched on failure.
     */
    private boolean calcTransformParameter(double[] orgPod, float srcWidth, float srcHeight, double[] rtnPod) {

        double data[][] = new double[8][8];
        double src[][] = new double[4][2];

        {// srcとdstを設定する(4回)
            {// 原画像の左上
                src[0][0] = orgPod[0];
                src[0][1] = orgPod[1];
            }
            {// 原画像の左下
                src[1][0] = orgPod[2];
                src[1][1] = orgPod[3];
            }
            {// 原画像の右下
                src[2][0] = orgPod[4];
                src[2][1] = orgPod[5];
            }
            {// 原画像の右上
                src[3][0] = orgPod[6];
                src[3][1] = orgPod[7];
            }
        }

        double dst[][] = new double[4][2];

        {// srcとdstを設定する(4回)
            {// 変換後の左上
                dst[0][0] = 0.0;
                dst[0][1] = 0.0;
            }
            {// 変換後の左下
                dst[1][0] = 0.0;
                dst[1][1] = srcHeight;
            }
            {// 変換後の右下
                dst[2][0] = srcWidth;
                dst[2][1] = srcHeight;
            }
            {// 変換後の右上
                dst[3][0] = srcWidth;
                dst[3][1] = 0.0;
            }
        }

        {
            // Rows 0 to 3 are the x' equations with the denominator multiplied out, for example
            // A·u + B·v + C - G·u·x' - H·v·x' = x'; rows 4 to 7 are the y' equations.
            data[0][0] = src[0][0];
            data[0][1] = src[0][1];
            data[0][2] = 1.0;
            data[0][3] = 0.0;
            data[0][4] = 0.0;
            data[0][5] = 0.0;
            data[0][6] = -dst[0][0] * src[0][0];
            data[0][7] = -dst[0][0] * src[0][1];
            data[1][0] = src[1][0];
            data[1][1] = src[1][1];
            data[1][2] = 1.0;
            data[1][3] = 0.0;
            data[1][4] = 0.0;
            data[1][5] = 0.0;
            data[1][6] = -dst[1][0] * src[1][0];
            data[1][7] = -dst[1][0] * src[1][1];
            data[2][0] = src[2][0];
            data[2][1] = src[2][1];
            data[2][2] = 1.0;
            data[2][3] = 0.0;
            data[2][4] = 0.0;
            data[2][5] = 0.0;
            data[2][6] = -dst[2][0] * src[2][0];
            data[2][7] = -dst[2][0] * src[2][1];
            data[3][0] = src[3][0];
            data[3][1] = src[3][1];
            data[3][2] = 1.0;
            data[3][3] = 0.0;
            data[3][4] = 0.0;
            data[3][5] = 0.0;
            data[3][6] = -dst[3][0] * src[3][0];
            data[3][7] = -dst[3][0] * src[3][1];


            data[4][0] = 0.0;
            data[4][1] = 0.0;
            data[4][2] = 0.0;
            data[4][3] = src[0][0];
            data[4][4] = src[0][1];
            data[4][5] = 1.0;
            data[4][6] = -dst[0][1] * src[0][0];
            data[4][7] = -dst[0][1] * src[0][1];
            data[5][0] = 0.0;
            data[5][1] = 0.0;
            data[5][2] = 0.0;
            data[5][3] = src[1][0];
            data[5][4] = src[1][1];
            data[5][5] = 1.0;
            data[5][6] = -dst[1][1] * src[1][0];
            data[5][7] = -dst[1][1] * src[1][1];
            data[6][0] = 0.0;
            data[6][1] = 0.0;
            data[6][2] = 0.0;
            data[6][3] = src[2][0];
            data[6][4] = src[2][1];
            data[6][5] = 1.0;
            data[6][6] = -dst[2][1] * src[2][0];
            data[6][7] = -dst[2][1] * src[2][1];
            data[7][0] = 0.0;
            data[7][1] = 0.0;
            data[7][2] = 0.0;
            data[7][3] = src[3][0];
            data[7][4] = src[3][1];
            data[7][5] = 1.0;
            data[7][6] = -dst[3][1] * src[3][0];
            data[7][7] = -dst[3][1] * src[3][1];
        }
        double matrixInv[][] = new double[8][8];

        // The threshold 1e-15 is absolute and not scaled to the size of the entries.
        if (!mtinv(8, data, 0.000000000000001, matrixInv)) {
            return false;
        }
        {

            // The right-hand side lists the four target x values, then the four target y values,
            // in row order, so rtnPod receives A to H.
            for (int row = 0; row < 8; row++) {
                rtnPod[row] = 0;
                {
                    rtnPod[row] += matrixInv[row][0] * dst[0][0];
                    rtnPod[row] += matrixInv[row][1] * dst[1][0];
                    rtnPod[row] += matrixInv[row][2] * dst[2][0];
                    rtnPod[row] += matrixInv[row][3] * dst[3][0];

                    rtnPod[row] += matrixInv[row][4] * dst[0][1];
                    rtnPod[row] += matrixInv[row][5] * dst[1][1];
                    rtnPod[row] += matrixInv[row][6] * dst[2][1];
                    rtnPod[row] += matrixInv[row][7] * dst[3][1];
                }
            }

        }
        return true;
    }
    private double toDeg(double theta) {
        return theta * 180.0 / Conversion.M_PI;
    }

    private double toRad(double theta) {
        return theta* Conversion.M_PI / 180.0;
    }
    /**
     * Coefficients A to H in the order calcTransformParameter returns them; each defaults to 0.
     */
    private class TrPt {
        private double warpA;
        private double warpB;
        private double warpC;
        private double warpD;
        private double warpE;
        private double warpF;
        private double warpG;
        private double warpH;
    }

}
