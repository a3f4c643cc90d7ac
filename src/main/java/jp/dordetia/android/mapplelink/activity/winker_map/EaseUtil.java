package jp.dordetia.android.mapplelink.activity.winker_map;

/**
 * イーズ計算のユーティリティ.
 */
public final class EaseUtil {
    /**
     * イーズのタイプ.
     */
    public static enum EaseType {
        /** 普通 */
        None,
        /** In */
        In,
        /** Out */
        Out,
    }

    /**
     * コンストラクタ.
     */
    protected EaseUtil() {
        // Also blocks subclasses, since any subclass constructor must call this one.
        throw new UnsupportedOperationException();
    }

    /**
     * ease.
     * 
     * @param type
     *            type
     * @param b
     *            start value
     * @param c
     *            end value
     * @param d
     *            duration
     * @param t
     *            current time
     * @return x
     */
    public static float ease(final EaseType type, final int b, final int c, final int d, final long t) {
        // A null type matches no branch and yields 0.
        float x = 0;
        if (type == EaseType.None) {
            x = none(b, c, d, t);
        } else if (type == EaseType.In) {
            x = inQuad(b, c, d, t);
        } else if (type == EaseType.Out) {
            x = outQuad(b, c, d, t);
        }
        return x;
    }

    /**
     * Adds easing for an object’s animation with an In ease.
     * 
     * @param b
     *            start value
     * @param c
     *            end value
     * @param d
     *            duration
     * @param t
     *            current time
     * @return x
     */
    public static float inQuad(final int b, final int c, final int d, final long t) {
        // t is not clamped, so t beyond d overshoots past c. A d of 0 gives a non-finite result
        // through float division.
        final float t2 = (float) t / d;
        // c is the end value, not the change. b 0, c 100, d 10 and t 5 give 25.
        final float x = (c - b) * t2 * t2 + b;
        return x;
    }

    /**
     * Adds easing for an object’s animation with a None ease.
     * 
     * @param b
     *            start value
     * @param c
     *            end value
     * @param d
     *            duration
     * @param t
     *            current time
     * @return x
     */
    public static float none(final int b, final int c, final int d, final long t) {
        final float t2 = (float) t / d;

        // Linear: the same inputs give 50.
        final float x = b + (c - b) * t2;

        return x;
    }

    /**
     * Adds easing for an object’s animation with an Out ease.
     * 
     * @param b
     *            start value
     * @param c
     *            end value
     * @param d
     *            duration
     * @param t
     *            current time
     * @return x
     */
    public static float outQuad(final int b, final int c, final int d, final long t) {
        final float t2 = (float) t / d;

        // Quadratic deceleration: the same inputs give 75, and t equal to d gives exactly c.
        final float x = -(c - b) * t2 * (t2 - 2) + b;
        return x;
    }
}
