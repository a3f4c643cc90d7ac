/*
 * Draws a compass dial with a needle that turns toward a requested heading, easing each turn over
 * 300 ms. Callers set a target with setAnimateRotate or setBaseAngle, then call update repeatedly.
 * Each update advances the shared angle fields one step and posts to a handler that invalidates
 * the view, and onDraw paints the dial and the rotated needle. Touch only swaps the dial for its
 * pressed bitmap, and the view's size is fixed to the scaled dial.
 */
package jp.dordetia.android.mapplelink.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.EaseUtil;

public class CompassView extends View {

    private Bitmap mBitmapCompass;
    private Bitmap mBitmapCompassNeedle;
    private Bitmap mBitmapCompassPressed;

    private boolean  mIsHeadingUpMode               = false;                    // 自車位置アイコンの進行方向が上を維持するモード
    /**
     * Subtracted from every requested angle, so a request equal to the base draws the needle at 0
     * degrees.
     */
    private int mBaseAngle = 0;
    /**
     * Angle the needle is drawn at; during a turn it may sit outside 0..359 (for example 370) so
     * the turn takes the short way, and it is brought back with % 360 when the turn ends.
     */
    private int mRotateAngle = 0;
    private int mRotateAngleOld = 0;
    /**
     * Target of the current turn, which may also be shifted by +360 for the same reason.
     */
    private int mRotateAngleNew = 0;
    private long mRotateAnimateStartTime;
    private static final int ROTATE_ANIMATE_MILISEC = 300;

    private boolean mIsPressed;

    /**
     * Requests within this many degrees of the current angle are ignored, so small jitter does not
     * restart the turn.
     */
    private static final int ROTATE_MIN_ANGLE = 5;

    /**
     * A Handler made without a Looper binds to the thread that constructs the view, so invalidate
     * runs there even when update is called from another thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassView(Context context) {
        this(context, null);
    }

    private void init(final Context context) {
        initBitmapResource(context);
    }

    private void initBitmapResource(final Context context) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        mBitmapCompass = BitmapFactory.decodeResource(super.getResources(), R.drawable.map_icon_compass_background, options);
        // Each bitmap is decoded with density scaling and then reduced to a third of its width and
        // height; the dial's size then fixes the view size in onMeasure.
        mBitmapCompass = Bitmap.createScaledBitmap(mBitmapCompass, mBitmapCompass.getWidth() / 3, mBitmapCompass.getHeight() / 3, false);
        mBitmapCompassNeedle = BitmapFactory.decodeResource(super.getResources(), R.drawable.map_img_compass_needle, options);
        mBitmapCompassNeedle = Bitmap.createScaledBitmap(mBitmapCompassNeedle, mBitmapCompassNeedle.getWidth() / 3, mBitmapCompassNeedle.getHeight() / 3, false);
        mBitmapCompassPressed = BitmapFactory.decodeResource(super.getResources(), R.drawable.map_icon_compass_background_pressed, options);
        mBitmapCompassPressed = Bitmap.createScaledBitmap(mBitmapCompassPressed, mBitmapCompassPressed.getWidth() / 3, mBitmapCompassPressed.getHeight() / 3, false);
    }

    public void setBaseAngle(final int angle) {
        mBaseAngle = angle;
        // Re-aims the needle at 0 relative to the new base, that is at minus the base angle.
        setAnimateRotate(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmapCompass != null && mBitmapCompassNeedle != null && mBitmapCompassPressed != null) {
            Bitmap bitmap = mBitmapCompass;

            if (mIsPressed) {
                bitmap = mBitmapCompassPressed;
            }

            // The needle is drawn into this same rectangle, sized from the dial bitmap.
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, rect, null);
            Matrix matrix = new Matrix();
            // The rotation is about the view centre, and concat applies it only to the needle
            // drawn after it.
            matrix.postRotate(mRotateAngle, getWidth() / (float)2, getHeight() / (float)2);
            canvas.concat(matrix);
            canvas.drawBitmap(mBitmapCompassNeedle, rect, rect, null);
        }
    }

    public void setAnimateRotate(int angle) {
        angle -= mBaseAngle;

        // Example: base 0, current 100, request 103 differ by 3, under 5, so nothing changes.
        if (Math.abs(angle - mRotateAngle) < ROTATE_MIN_ANGLE) {
            return;
        }

        mRotateAngleOld = mRotateAngle;
        mRotateAngleNew = angle;

        // Picks the shorter way round: current 350 and target 10 are 340 apart, so the target
        // becomes 370 and the needle turns +20; current 10 and target 350 make the current 370 and
        // the needle turns -20.
        if (mRotateAngleNew < mRotateAngle) {
            if (Math.abs(mRotateAngle - mRotateAngleNew) > 180) mRotateAngleNew += 360;
        }
        if (mRotateAngle < mRotateAngleNew) {
            if (Math.abs(mRotateAngleNew - mRotateAngle) > 180) mRotateAngle += 360;
        }
        // Old is set after the shift so the ease starts from the shifted current angle.
        mRotateAngleOld = mRotateAngle;
        mRotateAnimateStartTime = System.currentTimeMillis();
    }

    private void rotateAnimate() {
        // A turn is done once current and target match modulo 360, which also covers a target
        // shifted by 360.
        if(!isRotateAnimating()) {
            return;
        }

        long elapsedTime = System.currentTimeMillis() - mRotateAnimateStartTime;

        // Past 300 ms the angle snaps to the target mod 360; before that EaseUtil.outQuad gives
        // the angle between old and new for the elapsed time.
        if (elapsedTime >= ROTATE_ANIMATE_MILISEC) {
            stopRotateAnimate();
        } else {
            mRotateAngle = (int)EaseUtil.outQuad(mRotateAngleOld, mRotateAngleNew, ROTATE_ANIMATE_MILISEC, elapsedTime);
        }
    }

    public final void update() {
        rotateAnimate();

        mHandler.sendEmptyMessage(0);
    }

    private boolean isRotateAnimating() {
        return (mRotateAngle % 360) != mRotateAngleNew % 360;
    }

    private void stopRotateAnimate() {
        mRotateAngle = mRotateAngleNew % 360;
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored.
        super.setMeasuredDimension(mBitmapCompass.getWidth(), mBitmapCompass.getHeight());
    }

    public void setHeadingUpMode(boolean isHeadingUpMode) {
        mIsHeadingUpMode = isHeadingUpMode;

        if (!mIsHeadingUpMode) {
            setAnimateRotate(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the flag changes here; the pressed dial shows on the next redraw, and super
                // still gets the event.
                mIsPressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsPressed = false;
                break;
        }

        return super.onTouchEvent(event);
    }
}
