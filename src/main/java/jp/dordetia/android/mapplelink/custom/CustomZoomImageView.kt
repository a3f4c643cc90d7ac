/*
 * Provides a zoomable image view for a ViewPager2 page that decides, touch by touch, whether the
 * pager or the image gets horizontal drags. The ZoomEngine listener records the first positive
 * zoom as a baseline, and isZoomed compares later zoom against that baseline plus a 1% margin.
 * While zoomed, onTouchEvent stops the pager and parent from intercepting unless the image is
 * panned to a horizontal edge. A drag of more than 300px at an edge turns the pager page directly.
 * Taps pass through a GestureDetector in dispatchTouchEvent, and the pager is controlled only
 * after setViewPager2 is called.
 */
package jp.dordetia.android.mapplelink.custom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomImageView

class CustomZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomImageView(context, attrs, defStyleAttr) {

    /**
     * Null until setViewPager2 is called; every pager update is skipped while it is null.
     */
    private var viewPager2: ViewPager2? = null
    /**
     * X position at ACTION_DOWN; drag direction for the edge checks is measured from here.
     */
    private var startX: Float = 0f
    /**
     * Stays at -1 until the first positive realZoom arrives, then is set once and never reset.
     */
    private var initialZoom: Float = -1f // 初期ズームレベルを記録するための変数
    /**
     * isEdgeScrolling and edgeScrollStartX track a drag that has reached an edge. The page-turn
     * distance is measured from edgeScrollStartX, not from startX.
     */
    private var isEdgeScrolling = false
    private var edgeScrollStartX = 0f
    private val PAGE_TRANSITION_THRESHOLD = 300 // ページ遷移を許可する距離（ピクセル単位）
    private var onSingleTapListener: (() -> Unit)? = null
    private val gestureDetector: GestureDetector

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Engine callbacks skip pager updates
     * during that span so they don't override the touch handling's choice.
     */
    private var isTouching = false
    /**
     * Replaced by initialZoom times 1% once the baseline is known. A baseline of 2.0 gives 0.02,
     * so zoom must exceed 2.02 to count as zoomed.
     */
    private var zoomMargin = 0.01f

    companion object {
        private const val TAG = "CustomZoomImageView"
        private const val ZOOM_MARGIN_PERCENT = 0.01f // 初期ズームに対する許容範囲（1%）
        private const val EDGE_THRESHOLD = 5 // 端からの許容範囲（ピクセル）
    }

    /**
     * onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap does not
     * call the single-tap listener.
     */
    init {
        // GestureDetectorの初期化
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onSingleTapListener?.invoke()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return super.onDoubleTap(e)
                }
            })


        // ズーム変化を監視
        engine.addListener(object : ZoomEngine.Listener {
            override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
                // 最初の呼び出しで初期ズームを記録
                if (initialZoom < 0 && engine.realZoom > 0) {
                    // The realZoom > 0 check keeps a zero zoom from becoming the baseline.
                    initialZoom = engine.realZoom
                    // 初期ズームに基づいたマージンを計算
                    zoomMargin = initialZoom * ZOOM_MARGIN_PERCENT
                    Log.d(TAG, "初期ズームレベルを記録: $initialZoom, マージン: $zoomMargin")
                }

                // タッチ中でない場合のみ状態を更新
                if (!isTouching) {
                    updateViewPager2State()
                }
            }

            override fun onIdle(engine: ZoomEngine) {
                // アイドル時も同様に、タッチ中でない場合のみ更新
                if (!isTouching) {
                    updateViewPager2State()
                }
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                startX = event.x

                val zoomed = isZoomed()

                // 端かどうかのチェックを追加
                if (zoomed) {
                    // At ACTION_DOWN deltaX is 0, so this is true only when the whole scaled image
                    // fits the view width. Otherwise a zoomed image claims the gesture from the
                    // start.
                    val isAtEdge = isAtHorizontalEdge(0f)
                    Log.d(TAG, "ACTION_DOWN - realZoom: ${engine.realZoom}, initialZoom: $initialZoom, isZoomed: $zoomed, isAtEdge: $isAtEdge")

                    // 端にいる場合はViewPager2のスクロールを許可
                    if (isAtEdge) {
                        viewPager2?.isUserInputEnabled = true
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 端にいない場合はViewPager2のスクロールを無効化
                        viewPager2?.isUserInputEnabled = false
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    // 初期状態、ViewPager2はスクロール可能
                    Log.d(TAG, "ACTION_DOWN - realZoom: ${engine.realZoom}, initialZoom: $initialZoom, isZoomed: $zoomed")
                    viewPager2?.isUserInputEnabled = true
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val isZoomed = isZoomed()
                val isMultiTouch = event.pointerCount > 1

                // deltaX is measured from the ACTION_DOWN point, so it reflects the whole drag so
                // far; positive means moving right. Single-finger drags that are not zoomed fall
                // to the last branch and free the pager.
                if (isZoomed && !isMultiTouch) {
                    val endX = event.x
                    val deltaX = endX - startX
                    val isAtEdge = isAtHorizontalEdge(deltaX)

                    Log.d(TAG, "ACTION_MOVE - zoom: ${engine.realZoom}, panX: ${engine.panX}, deltaX: $deltaX, isAtEdge: $isAtEdge")

                    if (isAtEdge) {
                        // 端でのスクロール処理を直接実装
                        if (!isEdgeScrolling) {
                            isEdgeScrolling = true
                            edgeScrollStartX = event.x
                            Log.d(TAG, "ACTION_MOVE - 端スクロール開始: startX = $edgeScrollStartX")
                        }

                        // If the edge is reached at x=400 and the finger is now at 720,
                        // edgeScrollDeltaX is 320, which exceeds 300 and turns the page.
                        val edgeScrollDeltaX = event.x - edgeScrollStartX
                        Log.d(TAG, "ACTION_MOVE - 端スクロール中: edgeDeltaX = $edgeScrollDeltaX, threshold = $PAGE_TRANSITION_THRESHOLD")

                        if (Math.abs(edgeScrollDeltaX) > PAGE_TRANSITION_THRESHOLD) {
                            viewPager2?.let {
                                val currentItem = it.currentItem
                                Log.d(TAG, "ACTION_MOVE - ページ遷移実行: currentItem = $currentItem, edgeDeltaX = $edgeScrollDeltaX")

                                // 右方向へのスワイプで次ページへ、左方向へのスワイプで前ページへ
                                if (edgeScrollDeltaX > 0 && deltaX > 0) {
                                    // Both deltas must share a sign to move. With mixed signs no
                                    // page turns, but the reset and cancel below still run.
                                    Log.d(TAG, "ACTION_MOVE - 右スワイプ→次のページへ移動: ${currentItem + 1}")
                                    it.setCurrentItem(currentItem + 1)
                                } else if (edgeScrollDeltaX < 0 && deltaX < 0) {
                                    // 最初のページでなければ前のページへ
                                    if (currentItem > 0) {
                                        Log.d(TAG, "ACTION_MOVE - 左スワイプ→前のページへ移動: ${currentItem - 1}")
                                        it.setCurrentItem(currentItem - 1)
                                    } else {
                                        Log.d(TAG, "ACTION_MOVE - これ以上前のページはありません")
                                    }
                                }
                            }
                            // リセット
                            isEdgeScrolling = false
                            // A copy of this event marked ACTION_CANCEL makes the zoom engine drop
                            // its pan, and the copy is recycled afterwards. Returning true skips
                            // the normal super call for this move.
                            val cancelEvent = MotionEvent.obtain(event)
                            cancelEvent.action = MotionEvent.ACTION_CANCEL
                            super.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                            return true
                        } else {
                            // 端でのスクロール中は、ViewPager2がイベントを処理できないようにする
                            viewPager2?.isUserInputEnabled = false
                            parent?.requestDisallowInterceptTouchEvent(true)
                        }

                    } else {
                        // 端から離れた場合のスクロール状態リセット
                        if (isEdgeScrolling) {
                            // Leaving the edge discards the edge start point, so coming back must
                            // travel the full threshold again.
                            Log.d(TAG, "ACTION_MOVE - 端から離れました、リセット")
                            isEdgeScrolling = false // 端から離れたらリセット
                        }

                        // 端にいない場合はViewPager2のスクロールを無効化し、排他処理
                        viewPager2?.isUserInputEnabled = false
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (isMultiTouch) {
                    // マルチタッチのときも、親がタッチを横取りしないようにする
                    viewPager2?.isUserInputEnabled = false
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    // ズームされていない場合、このViewは横取りせず、ViewPager2がスクロール可能にする
                    viewPager2?.isUserInputEnabled = true
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // 2本目の指が加わったときにこのViewのみがタッチを取る
                viewPager2?.isUserInputEnabled = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // 指が1本だけ残る場合に状態を再判定する
                if (event.pointerCount <= 2) {
                    // During ACTION_POINTER_UP, pointerCount still includes the lifting finger, so
                    // a count of 2 or less means one finger remains.
                    if (isZoomed()) {
                        // ズーム時: 端にいる場合のみ親のスクロールを許可
                        val deltaX = event.x - startX
                        if (isAtHorizontalEdge(deltaX)) {
                            viewPager2?.isUserInputEnabled = true
                            parent?.requestDisallowInterceptTouchEvent(false)
                        } else {
                            viewPager2?.isUserInputEnabled = false
                            parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        // 非ズーム時: 親のスクロールを許可
                        viewPager2?.isUserInputEnabled = true
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            // Pager input is then recomputed from zoom alone, ignoring edge position.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // タッチ状態を解除
                isTouching = false
                // タッチ終了時にリセット
                isEdgeScrolling = false
                // タッチ終了時に親の状態を初期状態に戻す
                parent?.requestDisallowInterceptTouchEvent(false)
                // タッチ終了時にズーム状態を再チェックして更新
                updateViewPager2State()
            }

            else -> {}
        }

        // すべてのケースでスーパークラスの処理を呼び出し
        val superResult = super.onTouchEvent(event)
        // Reached for every action except the threshold path above, which returns early.
        Log.d(TAG, "super.onTouchEvent() returned: $superResult")
        return superResult
    }
    /**
     * The detector sees each event before onTouchEvent and its result is ignored, so tap detection
     * never consumes a touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // タップの検出をgestureDetectorに通す
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * With a baseline of 1.0 and a margin of 0.01, a realZoom of 1.005 is not zoomed and 1.02 is.
     * Before the baseline exists, it is always false.
     */
    private fun isZoomed(): Boolean {
        // 初期ズームが記録されていない場合はズームされていないと判断
        if (initialZoom < 0) return false
        // 許容範囲内のズーム変化はズームされていないと判断
        return engine.realZoom > (initialZoom + zoomMargin)
    }

    /**
     * ViewPager2のスクロール可否を状態に応じて更新するヘルパーメソッド
     */
    private fun updateViewPager2State() {
        // Called by the engine callbacks, at touch end and by setViewPager2. Because it ignores
        // edges, a zoomed image always leaves pager input disabled after it runs.
        val isCurrentlyZoomed = isZoomed()

        // ズームされている場合のみViewPager2のスクロールを無効化
        viewPager2?.isUserInputEnabled = !isCurrentlyZoomed
    }

    /**
     * Finds the scaled image's left and right screen positions from the matrix scale and x
     * translation. It reports an edge only when the drag moves away from a visible edge within
     * 5px: the left edge with deltaX > 0, or the right edge with deltaX < 0. For a 1000px view, a
     * 2000px scaled image and transX 0, a rightward drag returns true and a leftward one false.
     */
    private fun isAtHorizontalEdge(deltaX: Float): Boolean {
        if (!isZoomed()) return true // ズームされていない場合は常にtrueを返す

        val matrixVals = FloatArray(9)
        imageMatrix.getValues(matrixVals)

        val scale = matrixVals[Matrix.MSCALE_X]
        val transX = matrixVals[Matrix.MTRANS_X] // 左端の位置

        // 画面幅を取得
        val viewWidth = width.toFloat()
        // A missing drawable gives a width of 0, which fits the view and counts as an edge.
        val imageWidth = (drawable?.intrinsicWidth ?: 0).toFloat() * scale

        // 画像の全体が画面内に収まっている場合は常にtrue
        if (imageWidth <= viewWidth) {
            Log.d(TAG, "isAtHorizontalEdge - 画像が画面より小さい: scaledWidth=$imageWidth, viewWidth=$viewWidth")
            return true
        }

        // 画像の実際のサイズに基づいて判定
        val leftEdge = transX
        val rightEdge = transX + imageWidth

        // 左端または右端から一定の範囲内かどうかをチェック
        val isAtLeftEdge = leftEdge >= (0 - EDGE_THRESHOLD) && deltaX > 0 // 右方向にスクロール中で左端付近
        val isAtRightEdge = rightEdge <= (viewWidth + EDGE_THRESHOLD) && deltaX < 0 // 左方向にスクロール中で右端付近

        val result = isAtLeftEdge || isAtRightEdge

        Log.d(TAG, "isAtHorizontalEdge - transX: $transX, imageLeft: $leftEdge, " +
                "imageRight: $rightEdge, viewWidth: $viewWidth, " +
                "deltaX: $deltaX, isAtLeftEdge: $isAtLeftEdge, isAtRightEdge: $isAtRightEdge, " +
                "result: $result")

        return result
    }

    /**
    ViewPager2と接続するためのメソッド
     */
    fun setViewPager2(pager: ViewPager2?) {
        // Applies the current zoom state to the pager at once. Passing null detaches it, so later
        // updates do nothing.
        this.viewPager2 = pager
        updateViewPager2State()
    }

    /*
    　シングルタップ時のリスナーを登録するためのメソッド
     */
    fun setOnSingleTapListener(listener: (() -> Unit)?) {
        // Passing null removes the listener, but the detector still reports confirmed taps as
        // handled.
        this.onSingleTapListener = listener
    }

}
