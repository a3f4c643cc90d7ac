/*
 * An ImageView that reacts to touch in one of three modes chosen through setMode. onTouchEvent
 * feeds events to a GestureDetector and a ScaleGestureDetector, whose listeners update shared
 * fields (focus point, scaleFactor, currentScale, page push counters) and the image matrix. In
 * MODE_IMAGE_VIEW a single tap fires callOnClick. In MODE_SCALING_IMAGE_VIEW_TRIGGER, pinches and
 * double taps only record a fixed scale and focus and then fire callOnClick. In
 * MODE_SCALING_IMAGE_VIEW, pinches zoom and drags pan, and a fling after pushing against a
 * horizontal edge changes currentPage; a recorded scale is applied by calling reset(true), then
 * setParams, after which the next onDraw runs fixedScaling once.
 */
package jp.dordetia.android.mapplelink.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class ScalingImageView : ImageView {

    private var mScaleGestureDetector: ScaleGestureDetector? = null
    private var mGestureDetector: GestureDetector? = null

    /**
     * Chosen by fixedScaling: 1.5 zooms in and 0.66 zooms out, roughly undoing it (1.5 × 0.66 =
     * 0.99).
     */
    private val FIXED_SCALE_UP = 1.5f
    private val FIXED_SCALE_DOWN = 0.66f

    private val EXCESS_PLAY = 10

    /**
     * Compared in onFling with push count × |velocityX| in px/s: 6 pushes at 4000 px/s give 24000
     * and turn the page, while 5 give exactly 20000 and do not.
     */
    private val PAGING_START_THRESHOLD = 20000

    private var touchPointX = 0.0f
    private var touchPointY = 0.0f

    private var scaleFactor = 1.0f
    /**
     * Stays true except between reset(true) and the next onDraw, which then runs fixedScaling
     * once.
     */
    private var isInitialScaled = true
    /**
     * Limits callOnClick from pinches and page turns from flings to one; cleared only by reset()
     * and by a pinch starting in trigger mode.
     */
    private var isCalledOnClick = false

    /**
     * Zoom relative to the fit-to-width size; onScroll sizes the image with it and onScale keeps
     * it strictly between 0.5 and 3.0.
     */
    private var currentScale = 1.0f
    private var currentDistanceX = 0.0f
    private var currentDistanceY = 0.0f

    var currentPage = 0
    private var maxPage = 0

    /**
     * Count onScroll steps where the image was already at its edge and the drag pointed toward a
     * neighbouring page.
     */
    private var velocityPageLeft = 0
    private var velocityPageRight = 0

    private val mScaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

            // The focus is taken once per pinch and reused by every onScale frame, so the zoom
            // stays anchored at the starting point.
            if (mode == MODE_SCALING_IMAGE_VIEW_TRIGGER) {

                isCalledOnClick = false
                touchPointX = detector.focusX
                touchPointY = detector.focusY

            } else if (mode == MODE_SCALING_IMAGE_VIEW) {

                touchPointX = detector.focusX
                touchPointY = detector.focusY
            }

            return super.onScaleBegin(detector)

        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

            super.onScaleEnd(detector)
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            if (mode == MODE_SCALING_IMAGE_VIEW_TRIGGER) {

                if (detector.scaleFactor != 1.0f) {

                    // The stored factor is inverted because fixedScaling inverts it again: a
                    // pinch-out (factor > 1) stores 0.66, which fixedScaling turns into 1.5, a
                    // zoom in.
                    if (detector.scaleFactor < 1.0f) {
                        scaleFactor = FIXED_SCALE_UP
                    }

                    if (1.0f < detector.scaleFactor) {
                        scaleFactor = FIXED_SCALE_DOWN
                    }

                    if (!isCalledOnClick) {
                        isCalledOnClick = true
                        this@ScalingImageView.callOnClick()

                    }
                }

            } else if (mode == MODE_SCALING_IMAGE_VIEW) {

                scaleFactor = detector.scaleFactor

                // Out-of-range frames are dropped, not clamped: at currentScale 2.8 a frame factor
                // of 1.1 gives 3.08 and is ignored, while 1.05 gives 2.94 and is applied.
                val tempScale = currentScale * scaleFactor

                if (0.5f < tempScale && tempScale < 3.0f) {

                    currentScale = tempScale

                    imageMatrix.postScale(scaleFactor, scaleFactor, touchPointX, touchPointY)
                    invalidate()
                }

            }

            super.onScale(detector)
            return true
        }
    }

    private val mSimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            if (e1 != null && e1.pointerCount == 1 && e2.pointerCount == 1) {

                val absVelocityX = Math.abs(velocityX)

                // Only a side with a non-zero counter can pass; the left side is checked first.
                if ((PAGING_START_THRESHOLD < velocityPageLeft * absVelocityX || PAGING_START_THRESHOLD < velocityPageRight * absVelocityX)
                        && !isCalledOnClick) {

                    isCalledOnClick = true

                    if (PAGING_START_THRESHOLD < velocityPageLeft * absVelocityX) {

                        currentPage--

                    } else if (PAGING_START_THRESHOLD < velocityPageRight * absVelocityX) {

                        currentPage++
                    }

                    this@ScalingImageView.callOnClick()
                }
            }

            // Counters reset after every fling, paged or not, so each page turn needs fresh
            // pushes.
            velocityPageLeft = 0
            velocityPageRight = 0

            currentDistanceX = 0.0f
            currentDistanceY = 0.0f

            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            if (mode == MODE_SCALING_IMAGE_VIEW) {

                if (e1!!.getPointerId(0) == e2.getPointerId(0)) {

                    val value = FloatArray(9)
                    imageMatrix.getValues(value)

                    // Fit-to-width sizing: a 1080 px wide view showing a 540 × 800 drawable gives
                    // scale 2, so 1080 × 1600 before currentScale.
                    val scale = width.toFloat() / drawable.intrinsicWidth

                    val scaledImageX = drawable.intrinsicWidth * scale
                    val scaledImageY = drawable.intrinsicHeight * scale

                    val scaledImageXMulCurrentXS = scaledImageX * currentScale
                    val scaledImageYMulCurrentYS = scaledImageY * currentScale

                    var isXScroll = false
                    var isYScroll = false

                    // Edges the image would have after this step; a positive distanceX moves the
                    // image left.
                    val targetImageLeft = value[Matrix.MTRANS_X] - distanceX
                    val targetImageRight = value[Matrix.MTRANS_X] - distanceX + scaledImageXMulCurrentXS

                    val targetImageTop = value[Matrix.MTRANS_Y] - distanceY
                    val targetImageBottom = value[Matrix.MTRANS_Y] - distanceY + scaledImageYMulCurrentYS

                    // When the image cannot move further horizontally, count the push toward the neighbouring page
                    if (0 < distanceX) {

                        // With width 1080, the image may keep moving left while its right edge is
                        // past 1070 or its left edge past 10; otherwise, if a next page exists,
                        // the drag counts as a push.
                        if (width - EXCESS_PLAY < targetImageRight || EXCESS_PLAY < targetImageLeft) {

                            isXScroll = true

                        } else if (targetImageRight < width - EXCESS_PLAY && currentPage < maxPage - 1) {

                            velocityPageRight++

                        }

                    } else if (distanceX < 0) {

                        // Mirror of the leftward case: moving right is allowed while the left edge
                        // is left of 10 or the right edge left of width - 10; otherwise, if a
                        // previous page exists, a push is counted.
                        if (targetImageLeft < EXCESS_PLAY || targetImageRight < width - EXCESS_PLAY) {

                            isXScroll = true

                        } else if (EXCESS_PLAY < targetImageLeft && currentPage > 0) {

                            velocityPageLeft += 1

                        }
                    }

                    // Any real horizontal movement cancels the pushes collected so far, so a fling
                    // pages only after the image has stayed pinned.
                    if (isXScroll) {

                        currentDistanceX += distanceX
                        imageMatrix.postTranslate(-distanceX, 0.0f)
                        velocityPageLeft = 0
                        velocityPageRight = 0
                    }

                    // Vertical panning uses the exact view edges with no tolerance and never
                    // counts toward paging.
                    if (0 < distanceY) {

                        if (height < targetImageBottom || 0 < targetImageTop) {

                            isYScroll = true
                        }

                    } else if (distanceY < 0) {

                        if (targetImageTop < 0 || targetImageBottom < height) {

                            isYScroll = true
                        }
                    }

                    if (isYScroll) {

                        currentDistanceY += distanceY
                        imageMatrix.postTranslate(0.0f, -distanceY)
                    }

                    if (isXScroll || isYScroll) {

                        invalidate()
                    }
                }


            }

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {

            // Taps fire a click only in this mode; the other modes click from pinches and double
            // taps.
            if (mode == MODE_IMAGE_VIEW) {

                callOnClick()
            }

            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {

            // Records a zoom-in request centred on the tap: fixedScaling inverts FIXED_SCALE_DOWN
            // to 1.5.
            if (mode == MODE_SCALING_IMAGE_VIEW_TRIGGER) {

                touchPointX = e.x
                touchPointY = e.y
                scaleFactor = FIXED_SCALE_DOWN
                callOnClick()

            } else if (mode == MODE_SCALING_IMAGE_VIEW) {

                callOnClick()
            }

            return super.onDoubleTap(e)
        }
    }

    companion object {

        val MODE_IMAGE_VIEW = 1
        val MODE_SCALING_IMAGE_VIEW_TRIGGER = 2
        val MODE_SCALING_IMAGE_VIEW = 3
    }

    private var mode = MODE_IMAGE_VIEW

    constructor(context: Context) : super(context) {

        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        init()
    }

    /**
     * Call after reset(), which zeroes both values; with both at 0 no push is ever counted, since
     * a push right needs currentPage < maxPage - 1 and a push left needs currentPage > 0.
     */
    fun setPageInfo(currentPage: Int, maxPage: Int) {

        this.currentPage = currentPage
        this.maxPage = maxPage
    }

    private fun init() {

        mScaleGestureDetector = ScaleGestureDetector(context, mScaleGestureListener)
        mGestureDetector = GestureDetector(context, mSimpleOnGestureListener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // The scale detector sees an event only when the gesture detector returns false, and
        // ImageView's own handling only when both return false.
        if (!mGestureDetector!!.onTouchEvent(event!!)) {

            if (!mScaleGestureDetector!!.onTouchEvent(event)) {

                if (!super.onTouchEvent(event)) {

                    return false
                }
            }
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // Runs after the frame is drawn, so the new matrix shows on the frame that fixedScaling's
        // invalidate requests.
        if (!isInitialScaled) {

            isInitialScaled = true
            fixedScaling()
        }
    }

    fun setMode(mode: Int) {

        this.mode = mode
    }

    /**
     * With enableInitialScaling true, the next onDraw applies the stored scaleFactor once; the
     * image matrix itself is left unchanged here.
     */
    fun reset(enableInitialScaling: Boolean = false) {

        touchPointX = 0.0f
        touchPointY = 0.0f
        scaleFactor = 1.0f
        isInitialScaled = !enableInitialScaling
        isCalledOnClick = false

        currentScale = 1.0f
        currentDistanceX = 0.0f
        currentDistanceY = 0.0f
        currentPage = 0
        maxPage = 0

        velocityPageLeft = 0
        velocityPageRight = 0
    }

    /**
     * Sets what the next fixedScaling applies; call after reset(), which sets scaleFactor back to
     * 1.
     */
    fun setParams(x: Float, y: Float, scale: Float) {

        touchPointX = x
        touchPointY = y
        scaleFactor = scale
    }

    fun setParams(scalingImageView: ScalingImageView) {

        setParams(scalingImageView.touchPointX, scalingImageView.touchPointY, scalingImageView.scaleFactor)
    }

    private fun fixedScaling() {

        // A focus of exactly (0, 0) is taken as unset and replaced by the view centre in view
        // coordinates, e.g. a 1080 by 1600 view at (0, 200) gives (540, 800).
        if (touchPointX == 0.0f && touchPointY == 0.0f) {

            touchPointX = (width / 2).toFloat()
            touchPointY = (height / 2).toFloat()
        }

        // A stored factor above 1 becomes a zoom out and anything else, including the 1.0 left by
        // reset, a zoom in; 0.66 gives 1.5.
        scaleFactor = if (1.0f < scaleFactor) FIXED_SCALE_DOWN else FIXED_SCALE_UP

        // Unlike onScale, this path does not enforce the 0.5 to 3.0 range on currentScale.
        currentScale *= scaleFactor

        imageMatrix.postScale(scaleFactor, scaleFactor, touchPointX, touchPointY)
        invalidate()
    }
}
