/*
 * A SurfaceView base class that turns touch input into panning and pinch-zooming of a tile map,
 * with the view state held in mOffset and mScale. onTouchEvent runs a small mode machine in
 * mOperationMode: 0 is idle, 1 is one finger down, 2 is two fingers down, 5 is dragging and 6 is
 * pinching. Drags and pinches write mOffset and mScale directly. Eased animations handle inertia,
 * bounce-back into bounds and clamping the scale into its range. Those animations only advance
 * when animateMove and animateZoom are called, and a move animation and a zoom animation never
 * start while the other is running.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * タイル処理とタッチ処理を行う基本ビュー.
 */
abstract public class BaseTileMapView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Pixel distance a single finger must travel from its down point before the touch becomes a
     * drag (mode 5); ZOOM_REACT_SIZE is the matching threshold for either finger of a pinch.
     */
    private final static int MOVE_REACT_SIZE = 20;
    private final static int ZOOM_REACT_SIZE = 50;

    private static final int ANIMATE_MOVE_MILISEC = 500;
    private static final int ANIMATE_MOVE_ADJUST_MILISEC = 300;

    private static final int ANIMATE_ZOOM_MILISEC = 300;
    /**
     * The zoom animator works on ints, so scales are multiplied by this unit: a scale of 1.5
     * becomes 150000000, and animateZoom divides it back.
     */
    private static final int ANIMATION_ZOOM_SCALE_UNIT = 100000000;
    private static final int ANIMATE_MOVE_INERTIA_MILISEC = 2000;

    /**
     * An inertia fling travels this many times the last per-event move, so a final step of 8 px
     * starts an animation over 80 px.
     */
    private static final int ANIMATE_MOVE_INERTIA_RATIO = 10;
    /**
     * Minimum length of the requested move for setAnimateMove to animate when the target was
     * already in bounds.
     */
    private static final int INERTIA_MOVE_MIN = 50;

    /**
     * While the offset is past an edge and the drag pushes further out, half of the scaled move is
     * taken back, so the map follows the finger at reduced speed.
     */
    private static final float OFFSET_OUT_BOUNDS_MOVE_RATIO = 0.5f;

    protected static final float DEFAULT_SCALE = 1.0f;

    protected SurfaceHolder mSurfaceHolder;

    protected int mTileMapHeight, mTileMapWidth; // タイルマップのサイズ（倍率１のとき）
    protected int mAllMapHeight, mAllMapWidth; // 全マップのサイズ（倍率１のとき）

    private static final float DEFAULT_MINIMUM_BOUND_SCALE = 0.6f; // 最小の倍率

    /**
     * Only read and written through its accessors; nothing else in this class uses it.
     */
    protected Point currentPoint;
    protected float mScale = 1.0f; // 倍率
    /**
     * Negated map position of the view's top-left corner. Its valid range runs from getMaxOffset()
     * up to 0 on each axis, and getDisplayCenterPos and moveToPoint both negate it.
     */
    protected Point mOffset = new Point(0, 0); // オフセット
    protected Point mSingleTapStartPos = new Point(0, 0); // シングルタップ開始位置
    protected Point mSingleTapMovePos = new Point(0, 0); // シングルタップ移動位置
    protected Point mDoubleTapStartPos1, mDoubleTapStartPos2; // ダブルタップ開始位置
    protected Point mDoubleTapMovePos1, mDoubleTapMovePos2; // ダブルタップ移動位置

    protected float mDefaultScale = 1.0f; // デフォルト倍率

    protected float mMaxScale, mMinScale; // 最大・最小倍率

    protected AnimationCalc mAnimationMoveX = new AnimationCalc(EaseUtil.EaseType.Out);
    protected AnimationCalc mAnimationMoveY = new AnimationCalc(EaseUtil.EaseType.Out);
    protected AnimationCalc mAnimationZoom = new AnimationCalc(EaseUtil.EaseType.Out);

    protected TileProvider mTileProvider;

    /**
     * Touch state: 0 idle, 1 single touch not yet moved, 2 two touches not yet moved, 5 dragging,
     * 6 pinching.
     */
    protected int mOperationMode = 0;
    /**
     * Position from the previous MOVE event, so setMove applies only the step since then and not
     * the total since the down event.
     */
    private Point mSingleTapBeforeMovePos = new Point(0, 0);
    /**
     * Scale and offset captured when a pinch starts; every pinch frame is computed from these, not
     * from the previous frame.
     */
    private float mDoubleTapStartScale = 0f;
    private Point mDoubleTapStartOffset = new Point(0, 0);
    /**
     * Part of the zoom target offset that lies out of bounds; animateZoom removes it gradually so
     * the zoom ends inside the map.
     */
    private Point mAnimationZoomAdjustOffset = new Point(0, 0);

    public BaseTileMapView(final Context context) {
        super(context);
        // The view registers itself for surface callbacks, but all three of those callbacks are
        // empty in this class.
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public BaseTileMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public BaseTileMapView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * 現在の位置を返す.
     * 
     * @return 現在の位置
     */
    public Point getCurrentPoint() {
        return this.currentPoint;
    }

    /**
     * 現在の位置の設定.
     * 
     * @param point
     *            setter用引数
     */
    public void setCurrentPoint(final Point point) {
        this.currentPoint = point;
    }

    /**
     * 倍率プロパティを返す.
     * 
     * @return 倍率
     */
    public float getScale() {
        return mScale;
    }

    /**
     * 倍率セット.
     * 
     * @param scale
     *            倍率
     */
    protected void setScale(final float scale) {
        this.mScale = scale;
    }

    /**
     * オフセットを返す.
     * 
     * @return オフセット
     */
    public Point getOffset() {
        return mOffset;
    }

    protected void setOffset(final Point offset) {
        mOffset.set(offset.x, offset.y);
    }

    /**
     * 表示中心の座標を算出して返す.
     * 
     * @return 表示中心の座標.
     */
    public Point getDisplayCenterPos() {
        // Map coordinate under the view's centre: the negated offset plus half the view size
        // passed through getMapScaleValue.
        int lng = -this.mOffset.x + MapUtil.getMapScaleValue(this.getWidth() / 2, mScale);
        int lat = -this.mOffset.y + MapUtil.getMapScaleValue(this.getHeight() / 2, mScale);
        return new Point(lng, lat);
    }

    /**
     * キャッシュを解放する.
     */
    public void cacheRelease() {
        mTileProvider.cacheRelease();
    }

    /**
     * 座標へ移動させる.
     * 
     * @param pos
     *            移動させたい座標
     */
    public void moveToPoint(final Point pos) {
        // Relative move that puts pos at the view centre. The target offset is -pos plus the
        // scaled half view, and subtracting the current offset turns it into the delta that
        // setAnimateMoveTo expects.
        final int lng = -pos.x + MapUtil.getMapScaleValue((this.getWidth() / 2), mScale) - mOffset.x;
        final int lat = -pos.y + MapUtil.getMapScaleValue(this.getHeight() / 2, mScale) - mOffset.y;
        setAnimateMoveTo(new Point(lng, lat));
    }

    /*
     * onTouchEvent.
     * (non-Javadoc)
     * @see
     * android.view.SurfaceView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP from any finger
        // reach the same case.
        final int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new touch halts any running pan animation so the finger picks up the map where it
            // currently is.
            stopAnimateMove();
            setSingleTapPos(event, true);
            setOperationMode(1);
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            setDoubleTapPos(event, true);
            setOperationMode(2);
            break;

        case MotionEvent.ACTION_UP:
            // Only bounces back into bounds; it does nothing when a move animation is already
            // running.
            setAnimateMoveAdjust();
            setOperationMode(0);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // The scale is finalised only if a pinch actually began; a second finger lifted before
            // passing the threshold just resets the mode.
            if (this.mOperationMode == 6) {
                setZoom(true);
            }
            setOperationMode(0);
            break;

        case MotionEvent.ACTION_MOVE:
            switch (this.mOperationMode) {
            // Once the threshold is passed, the start is re-anchored at the current point, so the
            // first 20+ px of travel are not applied to the map.
            case 1:
                setSingleTapPos(event, false);
                if (isReactMove()) {
                    setSingleTapPos(event, true);
                    setOperationMode(5);
                }
                break;
            case 2:
                setDoubleTapPos(event, false);
                if (isReactZoom()) {
                    setDoubleTapPos(event, true);
                    setOperationMode(6);
                }
                break;
            case 5:
                setSingleTapPos(event, false);
                setMove(false);
                break;
            case 6:
                setDoubleTapPos(event, false);
                setZoom(false);
                break;
            }
            break;

        default:
            // Other actions, such as cancel, go to the superclass and leave mOperationMode
            // unchanged.
            return super.onTouchEvent(event);
        }

        return true;
    }

    /**
     * 最大の移動範囲.
     * 
     * @return 最大の移動範囲
     */
    protected Point getMaxOffset() {
        return getMaxOffset(mScale);
    }

    protected Point getMaxOffset(final float scale) {
        // If the map is 1000 wide and getMapScaleValue returns 400 for the view width, maxLng is
        // -600, so x offsets lie in [-600, 0].
        final int maxLng = -(mAllMapWidth - MapUtil.getMapScaleValue(this.getWidth(), scale));
        final int maxLat = -(mAllMapHeight - MapUtil.getMapScaleValue(this.getHeight(), scale));
        return new Point(maxLng, maxLat);
    }

    protected Bitmap getTileBitmap(final String remoteUrl) {
        return mTileProvider.getTileBitmap(remoteUrl);
    }

    /**
     * Clamps the live scale into [mMinScale, mMaxScale]; the middle branch returns mScale
     * unchanged.
     */
    protected float getAdjustScale() {
        float scale = mScale;
        // 現在の倍率の取得
        if (scale < mMinScale) {
            scale = mMinScale;
        } else if (scale > mMaxScale) {
            scale = mMaxScale;
        } else {
            scale = mScale;
        }
        return scale;
    }

    /**
     * 画面の描写を行う.
     */
    abstract protected void doDraw();

    /**
     * 地図の描写を行う抽象メソッド.
     * 
     * @param canvas
     *            表示
     * @param scale
     *            倍率
     * @param offset
     *            オフセット
     */
    abstract protected void drawMap(final Canvas canvas, final float scale, final Point offset);

    /**
     * 更新.
     */
    abstract public void update();

    protected void setOperationMode(final int operation) {
        mOperationMode = operation;
    }

    protected boolean isReactMove() {
        boolean result = false;
        // The comparison is strict, so a travel of exactly 20 px is still not a drag.
        if (MapUtil.get2PointDistance(this.mSingleTapStartPos, this.mSingleTapMovePos) > MOVE_REACT_SIZE) {
            result = true;
        }

        return result;
    }

    protected boolean isReactZoom() {
        boolean result = false;
        // A pinch starts when either finger alone moves past the threshold.
        if (MapUtil.get2PointDistance(this.mDoubleTapStartPos1, this.mDoubleTapMovePos1) > ZOOM_REACT_SIZE
                || MapUtil.get2PointDistance(this.mDoubleTapStartPos2, this.mDoubleTapMovePos2) > ZOOM_REACT_SIZE) {
            result = true;
        }

        return result;
    }

    protected void setSingleTapPos(final MotionEvent event, final boolean isStart) {
        if (isStart) {
            mSingleTapStartPos.set((int) event.getX(), (int) event.getY());
            mSingleTapMovePos.set(mSingleTapStartPos.x, mSingleTapStartPos.y);
        } else {
            mSingleTapBeforeMovePos.set(mSingleTapMovePos.x, mSingleTapMovePos.y);
            mSingleTapMovePos.set((int) event.getX(), (int) event.getY());
        }
    }

    /**
     * With a single pointer, the second start and move positions are left as they were.
     */
    protected void setDoubleTapPos(final MotionEvent event, final boolean isStart) {
        // ポインタが1つしかない場合は2点目の座標を取得しない
        final boolean isTapCanceled = event.getPointerCount() <= 1;

        if (isStart) {
            mDoubleTapStartPos1 = new Point((int) event.getX(0), (int) event.getY(0));
            if (!isTapCanceled) {
                mDoubleTapStartPos2 = new Point((int) event.getX(1), (int) event.getY(1));
            }
            // The offset and scale at pinch start anchor getDoubleTapOffset and setZoom for the
            // whole pinch.
            mDoubleTapStartOffset.set(mOffset.x, mOffset.y);
            mDoubleTapStartScale = mScale;
        }

        // MotionEvent.getX(index) throws IllegalArgumentException for an invalid pointer index;
        // the position then falls back to (0, 0).
        try {
            mDoubleTapMovePos1 = new Point((int) event.getX(0), (int) event.getY(0));
        } catch (final IllegalArgumentException e) {
            mDoubleTapMovePos1 = new Point();
        }

        if (!isTapCanceled) {
            try {
                mDoubleTapMovePos2 = new Point((int) event.getX(1), (int) event.getY(1));
            } catch (final IllegalArgumentException e) {
                mDoubleTapMovePos2 = new Point();
            }
        }
    }

    protected void setMove(final boolean isUpOrTouch) {
        final int moveX = mSingleTapMovePos.x - mSingleTapBeforeMovePos.x;
        final int moveY = mSingleTapMovePos.y - mSingleTapBeforeMovePos.y;
        final int offsetX = mOffset.x + MapUtil.getMapScaleValue(moveX, mScale);
        final int offsetY = mOffset.y + MapUtil.getMapScaleValue(moveY, mScale);

        // getMoveAdjustOffset damps the step if it pushes further out of bounds. Inertia starts
        // only when isUpOrTouch is true.
        setOffset(getMoveAdjustOffset(new Point(offsetX, offsetY), new Point(moveX, moveY)));
        if (isUpOrTouch) {
            setAnimateMoveInertia(new Point(moveX, moveY));
        }
    }

    protected boolean isInBoundsOffset(final Point offset) {
        return isInBoundsOffset(offset, this.mScale);
    }

    /**
     * The offset is in bounds exactly when clamping leaves both coordinates unchanged.
     */
    protected boolean isInBoundsOffset(final Point offset, final float scale) {
        final Point adujstOffset = getAdjustOffset(offset, scale);
        return (adujstOffset.x == offset.x && adujstOffset.y == offset.y);
    }

    protected Point getAdjustOffset(final Point offset) {
        return getAdjustOffset(offset, this.mScale);
    }

    /**
     * With maxOffset.x at -600, an x of 50 becomes 0, -700 becomes -600, and -300 is kept.
     */
    protected Point getAdjustOffset(final Point offset, final float scale) {
        final Point adjustOffset = new Point(offset.x, offset.y);
        final Point maxOffset = getMaxOffset(scale);
        // The second check tests the already clamped value. When maxOffset is positive the second
        // check wins and the offset is pinned to maxOffset.
        if (offset.x > 0) {
            adjustOffset.x = 0;
        }
        if (adjustOffset.x < maxOffset.x) {
            adjustOffset.x = maxOffset.x;
        }
        if (offset.y > 0) {
            adjustOffset.y = 0;
        }
        if (adjustOffset.y < maxOffset.y) {
            adjustOffset.y = maxOffset.y;
        }
        return adjustOffset;
    }

    protected Point getMoveAdjustOffset(final Point offset, final Point move) {
        final Point adjustOffset = new Point(offset.x, offset.y);
        final Point maxOffset = getMaxOffset();

        // Example: the offset is already above 0 and the finger moves right. If getMapScaleValue
        // gives 10 for the move, setMove added 10 and this takes back 5, for a net gain of 5.
        if ((adjustOffset.x > 0 && move.x > 0) || (adjustOffset.x < maxOffset.x && move.x < 0)) {
            adjustOffset.x -= (int) (MapUtil.getMapScaleValue(move.x, mScale) * OFFSET_OUT_BOUNDS_MOVE_RATIO);
        }
        if ((adjustOffset.y > 0 && move.y > 0) || (adjustOffset.y < maxOffset.y && move.y < 0)) {
            adjustOffset.y -= (int) (MapUtil.getMapScaleValue(move.y, mScale) * OFFSET_OUT_BOUNDS_MOVE_RATIO);
        }

        return adjustOffset;
    }

    protected void setZoom(final boolean isUpOrTouch) {
        // New scale is the start scale times the finger-spread ratio: starting at 1.0 with fingers
        // 100 px apart, spreading to 150 px gives 1.5.
        final float startDistance = MapUtil.get2PointDistance(this.mDoubleTapStartPos1, this.mDoubleTapStartPos2);
        final float moveDistance = MapUtil.get2PointDistance(this.mDoubleTapMovePos1, this.mDoubleTapMovePos2);
        setScale(this.mDoubleTapStartScale * (moveDistance / startDistance));
        setOffset(getDoubleTapOffset(mScale));

        // On finger lift, or once the scale drops to 0.6 or below, an out-of-range scale animates
        // back to its clamped value. Resetting the mode ends the pinch even while both fingers are
        // still down.
        if (isUpOrTouch || mScale <= DEFAULT_MINIMUM_BOUND_SCALE) {
            final float adjustScale = getAdjustScale();
            if (mScale != adjustScale) {
                setAnimateZoom(adjustScale);
            }

            setOperationMode(0);
        }
    }

    protected Point getDoubleTapOffset() {
        return getDoubleTapOffset(mScale);
    }

    /**
     * Keeps the map point under the starting finger midpoint fixed: the start offset shifts by the
     * scaled midpoint at the new scale minus the scaled midpoint at the start scale.
     */
    protected Point getDoubleTapOffset(final float scale) {
        final Point midPos = MapUtil.get2PointMidPos(mDoubleTapStartPos1, mDoubleTapStartPos2);
        final int beforeX = MapUtil.getMapScaleValue(midPos.x, mDoubleTapStartScale);
        final int afterX = MapUtil.getMapScaleValue(midPos.x, scale);
        final int beforeY = MapUtil.getMapScaleValue(midPos.y, mDoubleTapStartScale);
        final int afterY = MapUtil.getMapScaleValue(midPos.y, scale);

        return new Point(mDoubleTapStartOffset.x - beforeX + afterX, mDoubleTapStartOffset.y - beforeY + afterY);
    }

    protected void setAnimateMoveTo(final Point movePos) {
        setAnimateMove(movePos, false, ANIMATE_MOVE_MILISEC);
    }

    /**
     * Fling distance is the last per-event step times 10, animated over 2000 ms. isAdjust clamps
     * the target into bounds.
     */
    protected void setAnimateMoveInertia(final Point movePos) {
        setAnimateMove(new Point(movePos.x * ANIMATE_MOVE_INERTIA_RATIO, movePos.y * ANIMATE_MOVE_INERTIA_RATIO),
                true, ANIMATE_MOVE_INERTIA_MILISEC);
    }

    /**
     * A zero move with isAdjust set only animates if the current offset is out of bounds, pulling
     * it back to the nearest edge.
     */
    protected void setAnimateMoveAdjust() {
        // アニメーションが動作していない場合
        if (!mAnimationMoveX.isAnimating() && !mAnimationMoveY.isAnimating()) {
            setAnimateMove(new Point(0, 0), true, ANIMATE_MOVE_ADJUST_MILISEC);
        }
    }

    /**
     * With isAdjust, an out-of-bounds target is clamped; an in-bounds target sets isMove false.
     * The animation then still starts if the requested move is at least 50 long. An inertia move
     * of 80 animates, while an in-bounds adjust of (0, 0) does nothing.
     */
    protected void setAnimateMove(final Point movePos, final boolean isAdjust, final int animateMoveMilisec) {
        // 拡大縮小アニメーション中は動作しない
        if (mAnimationZoom.isAnimating()) {
            return;
        }

        final Point fromPoint = new Point(mOffset.x, mOffset.y);
        final Point toPoint = new Point(mOffset.x + movePos.x, mOffset.y + movePos.y);
        boolean isMove = true;

        if (isAdjust) {
            if (!isInBoundsOffset(toPoint)) {
                final Point adjustPoint = getAdjustOffset(toPoint);
                toPoint.set(adjustPoint.x, adjustPoint.y);
            } else {
                isMove = false;
            }
        }

        final Point zeroPoint = new Point(0, 0);
        final Point movePosTemp = new Point(movePos.x, movePos.y);
        if (isMove || MapUtil.get2PointDistance(zeroPoint, movePosTemp) >= INERTIA_MOVE_MIN) {
            /**
             * 範囲外の場合、アニメーションの時間を戻す.
             */
            final int setAnimateMoveMilisec = (isInBoundsOffset(fromPoint)) ? animateMoveMilisec
                    : ANIMATE_MOVE_ADJUST_MILISEC;
            mAnimationMoveX.start(setAnimateMoveMilisec, fromPoint.x, toPoint.x, 0);
            mAnimationMoveY.start(setAnimateMoveMilisec, fromPoint.y, toPoint.y, 0);
        }
    }

    /**
     * Both axes are stepped each call, and the offset is written while either axis reports
     * progress.
     */
    protected void animateMove() {
        // アニメーションの動作
        final boolean isAnimateMoveX = mAnimationMoveX.animate();
        final boolean isAnimateMoveY = mAnimationMoveY.animate();
        if (isAnimateMoveX || isAnimateMoveY) {
            setOffset(new Point((int) mAnimationMoveX.getValue(), (int) mAnimationMoveY.getValue()));
        }
    }

    protected void stopAnimateMove() {
        mAnimationMoveX.stop();
        mAnimationMoveY.stop();
    }

    /**
     * A zoom is not started while a pan animation runs.
     */
    protected void setAnimateZoom(final float scale) {
        if (mAnimationMoveX.isAnimating() || mAnimationMoveY.isAnimating()) {
            return;
        }

        // The out-of-bounds excess is stored and the zoom scale target is not. The target offset
        // comes from getDoubleTapOffset, so it depends on the last pinch's start positions.
        mAnimationZoomAdjustOffset.set(0, 0);
        Point offset = getDoubleTapOffset(scale);
        if (!isInBoundsOffset(offset, scale)) {
            Point adjustOffset = getAdjustOffset(offset, scale);
            mAnimationZoomAdjustOffset.set(offset.x - adjustOffset.x, offset.y - adjustOffset.y);
        }

        // Animates from the current scale, in integer units, toward the clamped target over 300
        // ms.
        mAnimationZoom.start(ANIMATE_ZOOM_MILISEC, (int) (mScale * ANIMATION_ZOOM_SCALE_UNIT),
                (int) (scale * ANIMATION_ZOOM_SCALE_UNIT), 0);
    }

    protected void animateZoom() {
        if (mAnimationZoom.animate()) {
            setScale(mAnimationZoom.getValue() / ANIMATION_ZOOM_SCALE_UNIT);
            Point offset = getDoubleTapOffset();
            // The ratio equals 1 when the animated value reaches its target value, so the whole
            // stored out-of-bounds excess is removed by the last frame.
            float fraction = mAnimationZoom.getValue() / mAnimationZoom.getToValue();
            offset.x = (int) (offset.x - mAnimationZoomAdjustOffset.x * fraction);
            offset.y = (int) (offset.y - mAnimationZoomAdjustOffset.y * fraction);

            setOffset(offset);
        }
    }

    protected void stopAnimateZoom() {
        mAnimationZoom.stop();
    }

    /**
     * The three surface callbacks are empty here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
