/*
 * Stateless geometry helpers for the map view. They find the distance and midpoint of a two-finger
 * touch, turn a rotation angle into one of eight 45° direction steps, and rotate points and
 * rectangle corners about a centre. They also convert values between screen scale and map scale.
 * Every result is truncated to int pixels, so chained conversions can lose a pixel.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

public class MapUtil {

    /**
     * The private constructor blocks instances, because every member is static.
     */
    private MapUtil() {

    }

    /**
     * Reads pointer indexes 0 and 1, so the event must carry at least two pointers. Coordinates
     * are truncated to int before the distance is measured.
     */
    public static float getMultiTouchDistance(MotionEvent ev) {
        return get2PointDistance(new Point((int) ev.getX(0), (int) ev.getY(0)),
                new Point((int) ev.getX(1), (int) ev.getY(1)));
    }

    /**
     * Euclidean distance. For example, (0,0) and (3,4) give √(9+16) = 5.
     */
    public static float get2PointDistance(Point pos1, Point pos2) {
        float x = pos1.x - pos2.x;
        float y = pos1.y - pos2.y;
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public static Point get2PointMidPos(Point pos1, Point pos2) {
        float x = pos1.x + pos2.x;
        float y = pos1.y + pos2.y;

        // The sum is cast to int first and then integer-divided. So (1,0) and (2,0) sum to 3 and
        // give x = 1, with the half dropped.
        return new Point((int) x / 2, (int) y / 2);
    }

    public static Point getMultiTouchMidPoint(MotionEvent ev) {
        return get2PointMidPos(new Point((int) ev.getX(0), (int) ev.getY(0)),
                new Point((int) ev.getX(1), (int) ev.getY(1)));
    }

    /**
     * One shift of +360 maps −360..0 onto 0..360. The angle is then rounded to the nearest 45°
     * step and wrapped with %8. For example, −30 becomes 330, 7.33 rounds to 7, and the result is
     * 7. An input of 350 gives 7.78, which rounds to 8, and 8 % 8 = 0. Inputs in [−360, 360) give
     * results 0 to 7.
     */
    public static int getAzimuth(float rot_angle) {
        float angle = rot_angle;
        if (rot_angle < 0) {
            angle = rot_angle + 360;
        }

        return Math.round(angle / 45) % 8;
    }

    /**
     * Divides each edge by scale, which converts display coordinates to map coordinates. With
     * scale 2, (10,20,30,40) becomes (5,10,15,20).
     */
    public static Rect getScaleRect(Rect rect, float scale) {
        return new Rect(getMapScaleValue(rect.left, scale), getMapScaleValue(
                rect.top, scale), getMapScaleValue(rect.right, scale),
                getMapScaleValue(rect.bottom, scale));
    }

    /**
     * Rotates the four corners about the rectangle's centre and returns their axis-aligned
     * bounding box. The centre uses integer division, so odd widths shift it down by half a pixel.
     */
    public static Rect getRotateCircumscribeRect(Rect rect, int angle) {
        Point center_pos = new Point(rect.left + rect.width() / 2, rect.top
                + rect.height() / 2);

        Point pos1 = rotatePos(center_pos, new Point(rect.left, rect.top), angle);
        Point pos2 = rotatePos(center_pos, new Point(rect.left + rect.width(),
                rect.top), angle);
        Point pos3 = rotatePos(center_pos, new Point(rect.left, rect.top
                 + rect.height()), angle);
        Point pos4 = rotatePos(center_pos, new Point(rect.left + rect.width(),
                rect.top + rect.height()), angle);

        Point[] pos_list = new Point[4];
        pos_list[0] = pos1;
        pos_list[1] = pos2;
        pos_list[2] = pos3;
        pos_list[3] = pos4;

        // The bounds are seeded from the first corner, so the loop only needs to compare the other
        // three.
        int min_x = pos_list[0].x, max_x = pos_list[0].x, min_y = pos_list[0].y, max_y = pos_list[0].y;

        for (int i = 1; i < 4; i++) {
            if (pos_list[i].x < min_x) {
                min_x = pos_list[i].x;
            }
            if (pos_list[i].x > max_x) {
                max_x = pos_list[i].x;
            }
            if (pos_list[i].y < min_y) {
                min_y = pos_list[i].y;
            }
            if (pos_list[i].y > max_y) {
                max_y = pos_list[i].y;
            }
        }

        return new Rect(min_x, min_y, max_x, max_y);
    }

    /**
     * Applies the standard 2D rotation by relate_angle degrees. Each product is truncated to int
     * separately before it is summed. For example, centre (0,0), point (10,0) and 90° give (0,10):
     * positive angles turn from +x toward +y, which is clockwise on a y-down screen.
     */
    public static Point rotatePos(Point center_pos, Point rot_pos, int relate_angle) {
        return new Point(
                (int) ((rot_pos.x - center_pos.x)
                        * Math.cos(Math.toRadians(relate_angle)))
                        - (int) ((rot_pos.y - center_pos.y)
                        * Math.sin(Math.toRadians(relate_angle)))
                        + center_pos.x, (int) ((rot_pos.x - center_pos.x)
                * Math.sin(Math.toRadians(relate_angle)))
                + (int) ((rot_pos.y - center_pos.y)
                * Math.cos(Math.toRadians(relate_angle)))
                + center_pos.y);
    }

    public static PointF convPointF(Point pos) {
        return new PointF(pos.x, pos.y);
    }

    public static int getDisplayScaleValue(final int value,
            final float display_scale) {
        return (int) (value * display_scale);
    }

    /**
     * The inverse of getDisplayScaleValue, but both truncate. With scale 1.5, 7 becomes 10 on
     * display and then 6 on the map, not 7.
     */
    public static int getMapScaleValue(final int value,
            final float display_scale) {
        return (int) (value / display_scale);
    }
}
