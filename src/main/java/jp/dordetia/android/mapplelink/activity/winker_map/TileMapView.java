/*
 * Draws a tiled map on a surface and turns touches on it into map operations. update advances the
 * animations and then doDraw paints one frame in layers; most drawing methods take the same copied
 * offset and scale, and the map-fixed layers also take the rotation of mAnimationRotate about the
 * screen centre. onTouchEvent, helped by a delayed-message handler for long presses, steps through
 * operation modes for tap, scroll, zoom and long press and reports them to the
 * OnTileMapViewListener. Mode flags pick the layers: heading-up and navigation show winker arrows,
 * a dark ring and the route, while the free map shows spot pins, the accuracy circle and a
 * direction fan.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPinDataVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapRectVo;

/**
 * Works on the offset, scale, tap positions and operation mode of BaseTileMapView and its move and
 * zoom helpers. A listener must be set before touches arrive, because the touch and handler paths
 * call mTileMapViewListener without a null check.
 */
public class TileMapView extends BaseTileMapView {
	/** スポットタップ判定のマージン **/
	private static final int SPOT_TOUCH_MARGIN = 30;
	
	/** 未選択ID **/
	private static final int SPOT_UNSELECTED = -1;

	/** 方向アニメーション秒数 **/
	private static final int ANIMATE_ROTATE_MILISEC = 300;

	/** 現在位置方向アニメーション秒数 **/
	private static final int ANIMATE_ROTATE_PRESENT_MILISEC = 300;

	/** ナビのウインカー位置・方向アニメーション秒数 **/
	private static final int ANIMATE_WINKER_MILISEC = 500;
	/**
	 * The winker animation runs from 0 to 4. drawHeadingUpWinkers floors the value and lights one
	 * more arrow segment as it reaches 2, 3 and 4, so the three segments light from the inner one
	 * outward.
	 */
	private static final int ANIMATE_WINKER_FROM_VALUE = 0;
	private static final int ANIMATE_WINKER_TO_VALUE = 4;

	/** スポットアニメーション秒数 **/
	private static final int ANIMATE_SPOT_MILISEC = 500;
	/** スポットアニメーション開始値 **/
	private static final int ANIMATE_SPOT_FROM_VALUE = 0;
	/**
	 * Turning points of the spot pop-in: drawSpot grows the pin from nothing to full size while
	 * the value rises to 10, shrinks it to 70% by 12, and grows it back to full size at 14, which
	 * gives a bounce.
	 */
	private static final int ANIMATE_SPOT_MIN_VALUE = 12;
	private static final int ANIMATE_SPOT_MAX_VALUE = 10;
	private static final int ANIMATE_SPOT_TO_VALUE = 14;
	/** スポット表示アニメーション遅延間隔 **/
	private static final int ANIMATE_SPOT_INTERVAL = 20;
	/** スポット表示最小サイズ比率 **/
	private static final float ANIMATE_SPOT_SCALEDOWN_RATIO = 0.3f;
	
	/** スポットスタートアニメーション秒数 **/
	private static final int ANIMATE_SPOT_START_MILISEC = 1000;
	/** スポットスタートアニメーション開始値 **/
	private static final int ANIMATE_SPOT_START_FROM_VALUE = 0;
	/**
	 * The start animation runs from 0 to 1 and is used as a fraction: drawSpotStart multiplies it
	 * into the ripple radius and subtracts it from full opacity.
	 */
	private static final int ANIMATE_SPOT_START_TO_VALUE = 1;
	/** スポットスタート放射半径比率 **/
	private static final float ANIMATION_SPOT_START_RADIUS_RATIO = 0.6f;

	/** ウインカーの間隔調整 **/
	private static final float WINKER_SPACING_RATIO = 0.75f;

	/** ウインカー１つの角度 **/
	private static final int WINKER_ANGLE_UNIT = 45;

	/** ウインカー画面外はみ出し量 **/
	private static final int WINKER_OUT_MARGIN = 5;
	
	/** 斜めのウインカーの拡大率 **/
	private static final float WINKER_CORNER_SCALE_RATIO = 0.7f;
	
	/** 斜めのウインカーの位置オフセット **/
	private static final float WINKER_CORNER_POS_RATIO = 1.2f;
	
	/** 回転アニメーションを行わない角度差の閾値 **/
	private static final int ANIMATE_ROTATE_MIN = 5;
	/**
	 * Rotation requests closer than this many degrees to the current value are ignored, so small
	 * heading changes do not restart the fan animation.
	 */
	private static final int ANIMATE_ROTATE_PRESENT_MIN = 5;
	
	/** 現在位置 **/
	private Point mPresentPos = new Point(-1, -1);

	/** 方向アニメーション **/
	private AnimationCalc mAnimationRotate = new AnimationCalc(EaseUtil.EaseType.Out);

	/** アニメーション（現在位置方向マーク） **/
	private AnimationCalc mAnimationRotatePresent = new AnimationCalc(
			EaseUtil.EaseType.Out);

	/** 検索スポットアニメーション **/
	/** アニメーション（スタートスポット） **/
	private AnimationCalc mAnimationSpotStart = new AnimationCalc(
			EaseUtil.EaseType.None, true);
	/** アニメーション（スポット） **/
	private AnimationCalc[] mAnimationSpot;

	/** ナビゲーションのウインカーアニメーション **/
	private AnimationCalc mAnimationWinker = new AnimationCalc(EaseUtil.EaseType.None,
			true);

	/** ナビゲーションモード **/
	private boolean mIsNavigationMode = false;
	
	/**
	 * Set by setIsWinkerNavigation and cleared by stopNavigationMode. drawMap, drawMapRect and
	 * drawKoban treat it like mIsNavigationMode when they decide whether to rotate their layers.
	 */
	private boolean mIsWinkerNavigation = false;

	/** 進行方向モード **/
	private boolean mIsHeadingUpMode = false;

	/** フルマップモード・スポットリスト表示 **/
	private boolean mIsShowSpot = false;

	/** 周辺検索 **/
	private boolean mIsSearchAroundSpot = false;

	/** 地図内外 **/
	private boolean mIsInEitherMap = false;

	/** 精度（ピクセル） **/
	private int mAccuracyPixel = 0;

	/** マッププリミティブ **/
	private Bitmap mBitmapBackground;
	/**
	 * Arrow images for the heading-up ring. The large ones are decoded without density scaling,
	 * and the small ones are 70% copies used at the diagonal positions.
	 */
	private Bitmap mBitmapWinkerOn;
	private Bitmap mBitmapWinkerOff;
	private Bitmap mBitmapWinkerSmallOn;
	private Bitmap mBitmapWinkerSmallOff;
	private Bitmap mBitmapDefaultPin;
	private Bitmap mBitmapDefaultPinActive;
	private Bitmap mBitmapPresentPosIcon;
	private Bitmap mBitmapGoalIcon;
	/**
	 * Decoded from the same current-focus pin resource as mBitmapDefaultPinActive and drawn at the
	 * centre of the search ripple.
	 */
	private Bitmap mBitmapSpotCenter;
	private Bitmap mBitmapHistory;

	/** スポットスタート位置 **/
	private Point mSpotStartPos;

	/** スポットデータ **/
	private List<MapPinDataVo> mSpotDataList;

	/** スポットビットマップ **/
	private SparseArray<Bitmap> mBitmapArrayPins;
	/**
	 * Pin bitmaps keyed by genre code, one map for normal pins and one for selected pins.
	 * getPinBitmap fills both as genres appear and also stores the default pin for a genre whose
	 * file cannot be decoded.
	 */
	private SparseArray<Bitmap> mBitmapArrayPinsActive;

	/** 選択スポットID **/
	private int mSelectedSpotId;

	/** 小判アイテムリスト **/
	private List<MapPointVo> mMapPointList = new ArrayList<MapPointVo>();
	/**
	 * Static, so one lock is shared by every TileMapView instance. setMapPointList,
	 * clearMapPointList and drawKoban hold it while they use mMapPointList.
	 */
	private static final Object KOBAN_LOCK = new Object();

	/** タイルマップ枠リスト **/
	private List<MapRectVo> mMapRectList = new ArrayList<MapRectVo>();

	/**
	 * Minimum spacing between two drawn history dots in drawNavigationLine, measured in map units
	 * with the offset added, before scaling.
	 */
	private static final float NAVIGATION_HISTORY_MIN_DISTANCE = 30;

	/** ナビゲーションライン太さ **/
	private static final int NAVIGATION_LINE_WIDTH = 4;

	/** ナビゲーションライン表示パス **/
	private ArrayList<Point> mHistoryList = null;

	/** ライン描画 **/
	private Paint mPaintMapRectRed;
	private Paint mPaintMapRectGreen;
	private Paint mPaintMapRectBlue;
	private Paint mPaintMapRectPurple;

	/** 小判の幅・高さ（dp） **/
	private static final int KOBAN_BASE_WIDTH = 50;
	/**
	 * These koban sizes are in dp; initBitmapResource converts them to pixels into mKobanWidth and
	 * mKobanHeight.
	 */
	private static final int KOBAN_BASE_HEIGHT = 29;
	private int mKobanWidth;
	private int mKobanHeight;

	/** 小判の左端からのオフセット（dp） **/
	private static final int KOBAN_LEFT_BASE_OFFSET = 33;
	private int mKobanLeftOffset;

	/** 小判の文字サイズ（dp） **/
	private static final int KOBAN_TEXT_BASE_SIZE = 14;
	/**
	 * Used both to draw koban text and, through measureText in getMapPointRect, to size each
	 * koban, so its text size must be set before any koban rectangle is computed.
	 */
	private Paint mPaintKobanName;

	/** 小判 **/
	private NinePatchDrawable mDrawableKoban;

	/** イラストマップ専用小判 **/
	private NinePatchDrawable mDrawableKobanForIllustMap;

	/** イラストマップ内部ファイルパスプレフィックス **/
	private String mMapImageNamePrefix;

	/** 作業フォルダ（public_xxx・trial_xxx） **/
	private String mWorkingDirPath;

	/** ゴールアイコンオフセット **/
	private static final int GOAL_ICON_OFFSET_X = -7;
	/**
	 * Pixel shifts for the goal flag, which is drawn above the goal point by its own height before
	 * these shifts are applied.
	 */
	private static final int GOAL_ICON_OFFSET_Y = 4;

	/** 精度マーカー **/
	/** 最小表示ピクセル **/
	private static final int MIN_ACCURACY_RADIUS_PIXEL = 25;

	/** 現在位置マーカー **/
	private static final int PRESENT_POS_QUARTER_WIDTH = 100;
	/**
	 * Size of the triangle built by getPresentPosQuarterPath: 100 px wide at its base and 50 px
	 * from base to apex.
	 */
	private static final int PRESENT_POS_QUARTER_HEIGHT = 50;

	/** ナビ地点 **/
	private Point mNavigationGoalPos;

	/** タッチ **/
	private MapPointVo mSelectedMapPointVo;

	/** 地図操作リスナー **/
	private OnTileMapViewListener mTileMapViewListener;

	/** ハンドラ **/
	private Handler mHandler = new Handler() {
		// Messages 2 and 3 are posted with a one second delay by setLongSingleTap and
		// setLongDoubleTap, and removed again when the fingers move far enough or lift.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 2 means one finger has been held for a second. It is reported only while the
			// offset is in bounds (isCanLongTap is the negation of isInBoundsOffset) and the
			// finger is still within 30 px of where it went down.
			case 2:
				// シングルロングタップ
				if (isCanLongTap()) {
					// 一度動かしていると認識されている場合は何もしない
				} else {
					if ((int) MapUtil.get2PointDistance(mSingleTapStartPos,
							mSingleTapMovePos) < SPOT_TOUCH_MARGIN) {
						// Switching to mode 3 after the callback means the later ACTION_UP falls
						// to the default branch, so the long press is not also handled as a tap.
						mTileMapViewListener.onSingleLongPress(
								mOffset.x, mOffset.y, mSingleTapMovePos.x, mSingleTapMovePos.y);
						// ロングシングルタップ
						setOperationMode(3);
					}
				}
				break;
			// The same test for two fingers: each must be less than 30 px from its own start
			// point, otherwise no long press is reported.
			case 3:
				// ダブルロングタップ
				if (isCanLongTap()) {
					// 一度動かしていると認識されている場合は何もしない
				} else {
					// 両指の移動距離
					int radius1 = (int) MapUtil.get2PointDistance(mDoubleTapStartPos1, mDoubleTapMovePos1);
					int radius2 = (int) MapUtil.get2PointDistance(mDoubleTapStartPos2, mDoubleTapMovePos2);
					// 両指ともほとんど動いていない場合のみ長押しとする
					if (radius1 < SPOT_TOUCH_MARGIN && radius2 < SPOT_TOUCH_MARGIN) {
						mTileMapViewListener.onDoubleLongPress(mOffset.x, mOffset.y,
								MapUtil.convPointF(mDoubleTapMovePos1),
								MapUtil.convPointF(mDoubleTapMovePos2));
						// ロングダブルタップ
						setOperationMode(4);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public TileMapView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		// isInEditMode is true in layout editor previews, so bitmap and paint setup only runs on a
		// device.
		if (!isInEditMode()) {
			init(context);
		}
	}

	/**
	 * マップデータの読み込み
	 * 
	 * @param allMapWidth
	 *            マップ幅
	 * @param allMapHeight
	 *            マップ高さ
	 * @param tileMapWidth
	 *            タイル幅
	 * @param tileMapHeight
	 *            タイル高さ
	 * @param workingDirPath
	 *            作業フォルダ（public_xxx・trial_xxx）
	 * @param mapImageNamePrefix
	 *            イラストマップのファイル名プレフィックス
	 * @param context
	 */
	public void setMapData(int allMapWidth, int allMapHeight, int tileMapWidth, int tileMapHeight,
			String workingDirPath, String mapImageNamePrefix, Context context) {
		// Call this after the view has a size: getWidth and getHeight are read below, and with a
		// zero size the minimum scale drops to the 0.7 floor.
		mAllMapWidth = allMapWidth;
		mAllMapHeight = allMapHeight;
		mTileMapWidth = tileMapWidth;
		mTileMapHeight = tileMapHeight;
		mWorkingDirPath = workingDirPath;
		mMapImageNamePrefix = mapImageNamePrefix;
		// The minimum scale is the larger of the two view-to-map ratios, so the map at that scale
		// covers the whole view; it is raised to at least 0.7, and the maximum is 4/0.7 times it.
		// Example: a 1080×1920 view and a 4000×3000 map give 0.27 and 0.64, so the minimum becomes
		// 0.7, the maximum 4.0 and the default 1.0.
		mMinScale = Math.max((float) getWidth() / mAllMapWidth, (float) getHeight() / mAllMapHeight);
		if (mMinScale < 0.7f) {
			mMinScale = 0.7f;
		}
		mMaxScale = mMinScale * 4f / 0.7f;
		mDefaultScale = Math.max(mMinScale, 1f);
		setScale(mDefaultScale);
	}

	/** 縮尺のデフォルト値を設定することで initialze させる **/
	private void scaleMap() {
		// Repeats the scale bounds of setMapData for the current view size and resets the zoom to
		// the default.
		mMinScale = Math.max((float) getWidth() / mAllMapWidth, (float) getHeight() / mAllMapHeight);

		if (mMinScale < 0.7f) {
			mMinScale = 0.7f;
		}

		mMaxScale = mMinScale * 4f / 0.7f;
		mDefaultScale = Math.max(mMinScale, 1f);
		setScale(mDefaultScale);
	}

	/**
	 * 拡縮率の取得
	 * 
	 * @return 拡縮率
	 */
	@Override
	public float getScale() {
		return mScale;
	}

	/**
	 * 地図のオフセット値の取得
	 * 
	 * @return オフセット値
	 */
	@Override
	public Point getOffset() {
		return mOffset;
	}

	/**
	 * 精度の設定
	 * 
	 * @param accuracyPixel
	 *            精度（ピクセル）
	 */
	public void setAccuracyPixel(int accuracyPixel) {
		mAccuracyPixel = accuracyPixel;
	}

	/**
	 * オフセットの設定
	 * 
	 * @param offset
	 *            オフセット値
	 */
	public void setOffsetWithAnimationStop(Point offset) {
		// Pending pan and zoom animations are stopped first so the next update does not move the
		// map away from the offset set here.
		stopAnimateMove();
		stopAnimateZoom();

		setOffset(offset);
	}

	/**
	 * 地図表示の中心座標を取得（地図座標・地図全体）
	 * 
	 * @return 地図表示の中心座標
	 */
	@Override
	public Point getDisplayCenterPos() {
		// The map point at the screen centre is the negated offset plus half the view size
		// converted to map units by getMapScaleValue. Example: offset.x −500 and a converted half
		// width of 540 give a centre x of 1040.
		int centerX = -mOffset.x + MapUtil.getMapScaleValue(getWidth() / 2, mScale);
		int centerY = -mOffset.y + MapUtil.getMapScaleValue(getHeight() / 2, mScale);

		return new Point(centerX, centerY);
	}

	/**
	 * 進行方向モードの設定
	 * 
	 * @param isHeadingUp
	 *            進行方向モード
	 */
	public void setHeadingUpMode(boolean isHeadingUp) {
		mIsHeadingUpMode = isHeadingUp;

		// Entering heading-up mode resets the zoom, pans to the present position when inside the
		// map or to the zero offset otherwise, and starts the winker blink. Leaving it stops the
		// blink and turns the map back to 0 degrees.
		if (mIsHeadingUpMode) {
			setScale(mDefaultScale);

			// 進行方向モードのとき
			if (mIsInEitherMap) {
				// 地図内にいる場合には、現在地点を表示する
				moveToPresentPoint();
			} else {
				// 地図外にいる場合には、スタート地点 を表示する
				moveToPointStart();
			}
			setAnimateWinker();
		} else {
			// フルマップモードのときの処理
			stopAnimateWinker();
			setAnimateRotate(0);
		}
	}

	/**
	 * ナビモードの取得
	 * 
	 * @return ナビモード
	 */
	public boolean ismIsNavigationMode() {
		return mIsNavigationMode;
	}

	/**
	 * 進行方向モードの取得
	 * 
	 * @return 進行方向モード
	 */
	public boolean ismIsHeadingUpMode() {
		return mIsHeadingUpMode;
	}

	/**
	 * 進行方向モードの設定
	 * 
	 * @param isHeadingUp
	 *            進行方向モード
	 */
	public void setmIsHeadingUpMode(boolean isHeadingUp) {
		// Sets only the flag, without the zoom, pan and animation changes that setHeadingUpMode
		// makes.
		mIsHeadingUpMode = isHeadingUp;
	}

	/**
	 * リスナーの設定
	 * 
	 * @param listener
	 *            リスナー
	 */
	public void setOnMapMovedListener(OnTileMapViewListener listener) {
		mTileMapViewListener = listener;
		// A new TileProvider is created on every call and replaces the previous one, so
		// cacheRelease reaches only the latest provider.
		mTileProvider = new TileProvider(getContext());
	}

	/**
	 * キャッシュの破棄
	 */
	@Override
	public void cacheRelease() {
		if (mTileProvider != null) {
			mTileProvider.cacheRelease();
		}
	}

	/**
	 * 現在位置の取得
	 * 
	 * @return 現在位置
	 */
	public Point getPresentPos() {
		return mPresentPos;
	}

	/**
	 * 現在位置の設定
	 * 
	 * @param presentPos
	 *            現在位置
	 * @param isInEitherMap
	 *            地図内外判定
	 */
	public void setPresentPos(Point presentPos, boolean isInEitherMap) {
		// The value (−1, −1) set at construction lies outside the map, so the position icon and
		// the fan are skipped until a position inside the map is set here.
		mPresentPos = presentPos;
		mIsInEitherMap = isInEitherMap;
	}

	/**
	 * 地点へ移動
	 * 
	 * @param pt
	 *            ポイント
	 */
	@Override
	public void moveToPoint(Point pt) {
		// 地点を中心に移動
		setCurrentPoint(pt);

		// 移動量の計算
		int newX = -pt.x + MapUtil.getMapScaleValue(getWidth() / 2, mScale) - mOffset.x;
		// setAnimateMoveTo receives a movement amount, not a target: the offset that centres pt is
		// −pt plus the converted half view, and the current offset is subtracted from it. Example:
		// offset.x −200, pt.x 1000 and a converted half width of 540 give a target offset of −460
		// and a move of −260.
		int newY = -pt.y + MapUtil.getMapScaleValue(getHeight() / 2, mScale) - mOffset.y;
		Point movePt = new Point(newX, newY);

		setAnimateMoveTo(movePt);
	}

	/**
	 * 地図スタート地点へ移動
	 */
	public void moveToPointStart() {
		// 移動量の計算
		int newX = -mOffset.x;
		// Moving by the negated offset brings the offset to (0, 0).
		int newY = -mOffset.y;
		Point movePt = new Point(newX, newY);

		setAnimateMoveTo(movePt);
	}

	/**
	 * 現在位置へ移動
	 */
	public void moveToPresentPoint() {
		moveToPoint(mPresentPos);
	}

	/**
	 * ゴール座標に移動する
	 */
	public void moveToNavigationGoalPoint() {
		// mNavigationGoalPos stays null until startNavigationMode or setNavigationPos sets it.
		moveToPoint(mNavigationGoalPos);
	}

	/**
	 * スポット選択
	 * 
	 * @param selectSpotId
	 *            選択するスポットID
	 */
	public boolean selectSpot(int selectSpotId) {
		// Returns false and changes nothing while spots are hidden or when no spot has this id. A
		// match becomes the selection, is moved to the end of the list so drawSpot paints it last,
		// and the map pans to it.
		if (!mIsShowSpot) {
			return false;
		}

		MapPinDataVo data = null;
		boolean isFound = false;

		for (int i = 0; i < mSpotDataList.size(); i++) {
			data = mSpotDataList.get(i);
			if (data.getId() == selectSpotId) {
				isFound = true;
				break;
			}
		}
		if (!isFound) {
			return false;
		}

		// 選択のスポットIDを設定して最前面に描画するようにし、
		// 地点に移動する
		mSelectedSpotId = selectSpotId;
		zorderSpot();
		moveToPoint(data.getPoint());

		return true;
	}

	@Override
	public final void update() {
		// The animations advance before drawing so all layers of this frame read the same values;
		// the spot animations advance only while spots are shown and their array exists.
		animateRotate();
		animateRotatePresent();
		animateMove();
		animateZoom();
		animateWinker();

		if (mIsShowSpot && mAnimationSpot != null) {
			animateSpotStart();

			for (int i = 0; i < mAnimationSpot.length; i++) {
				animateSpot(i);
			}
		}

		doDraw();
	}

	/**
	 * スポットを表示
	 * 
	 * @param spotStartPos
	 *            起点
	 * @param spotDataList
	 *            スポットデータリスト
	 * @param isSearchAroundSpot
	 *            周辺スポット検索
	 */
	public void showSpot(Point spotStartPos, List<MapPinDataVo> spotDataList,
			boolean isSearchAroundSpot) {
		// The list is kept by reference here; zorderSpot later replaces it with a reordered copy.
		mSpotStartPos = spotStartPos;
		mSpotDataList = spotDataList;

		// 選択解除
		unselectSpot();

		// アニメーションセット
		setAnimateSpotStart();

		// スポットの数によってアニメーションの数も変化
		mAnimationSpot = new AnimationCalc[mSpotDataList.size()];

		// Each spot gets its own animation, started 20 ms later per index, so pins pop in one
		// after another: the tenth pin (index 9) starts 180 ms after the first.
		for (int i = 0; i < mSpotDataList.size(); i++) {
			mAnimationSpot[i] = new AnimationCalc(EaseUtil.EaseType.Out);
			setAnimateSpot(i);
		}

		// mIsShowSpot is set last, after mAnimationSpot has been filled, because update and
		// drawSpot read both.
		mIsSearchAroundSpot = isSearchAroundSpot;
		mIsShowSpot = true;
	}

	/**
	 * スポットを非表示
	 */
	public void hideSpot() {
		// With the list and animation array cleared, getTapSpotId and drawSpot return early even
		// if mIsShowSpot is set true again through setmIsShowSpot.
		mIsShowSpot = false;
		mSpotDataList = null;
		mAnimationSpot = null;
		stopAnimateSpotStart();
	}

	/**
	 * スポット表示中の判定
	 * 
	 * @return スポット表示中
	 */
	public boolean ismIsShowSpot() {
		return mIsShowSpot;
	}

	/**
	 * スポット表示中の設定
	 * 
	 * @param isShowSpot
	 *            スポット表示中
	 */
	public void setmIsShowSpot(boolean isShowSpot) {
		mIsShowSpot = isShowSpot;
	}

	/**
	 * ナビゲーションモードの開始
	 * 
	 * @param goalPos
	 *            ゴール位置
	 * @param isInEitherMap
	 *            地図内外
	 */
	public void startNavigationMode(Point goalPos, boolean isInEitherMap) {
		// Starts navigation at the default zoom, centred on the present position, with the winker
		// blink running. From here on mNavigationGoalPos must not be null, since
		// drawNavigationLine and drawHeadingUpWinkers read its coordinates.
		mIsNavigationMode = true;
		mNavigationGoalPos = goalPos;
		mIsInEitherMap = isInEitherMap;

		setScale(mDefaultScale);
		moveToPresentPoint();
		setAnimateWinker();
	}
	
	/**
	 * ウインカー型のナビゲーションモードか否か
	 * 
	 * @return true:ウインカーナビ
	 */
	public boolean ismIsWinkerNavigation() {
		return mIsWinkerNavigation;
	}

	/**
	 * ウインカー型のナビゲーションモードの設定
	 * @param mIsWinkerNavigation
	 */
	public void setIsWinkerNavigation(boolean mIsWinkerNavigation) {
		this.mIsWinkerNavigation = mIsWinkerNavigation;
	}

	/**
	 * ゴール地点の設定
	 * 
	 * @param goalPos
	 *            ゴール地点
	 */
	public void setNavigationPos(Point goalPos) {
		mNavigationGoalPos = goalPos;
	}

	/**
	 * ナビゲーションモードの停止
	 */
	public void stopNavigationMode() {
		// Clears the history so a later navigation does not draw old dots; the goal position is
		// kept.
		mIsNavigationMode = false;
		mIsWinkerNavigation = false;
		mHistoryList = null;
	}

	/**
	 * ナビゲーション履歴の設定
	 * 
	 * @param historyList
	 *            履歴パス
	 */
	public void navigationProgress(ArrayList<Point> historyList) {
		mHistoryList = historyList;
	}

	/**
	 * 方向アニメーションの設定
	 * 
	 * @param toValue
	 *            角度
	 */
	public void setAnimateRotate(int toValue) {
		// A target of 0 always starts an animation, so a reset to north is never skipped; any
		// other target within 5 degrees of the current value is ignored.
		if (toValue != 0) {
			if (Math.abs(toValue - mAnimationRotate.getValue()) < ANIMATE_ROTATE_MIN) {
				return;
			}
		}
		
		// 最短方向に回転するよう角度を補正する
		int value = (int) mAnimationRotate.getValue();

		// Unwraps the angles so the animation takes the short way round. Example: from 350 to 10
		// the target becomes 370 and the map turns 20 degrees; from 10 to 350 the start becomes
		// 370 and it turns back 20 degrees instead of forward 340.
		if (toValue < value && Math.abs(value - toValue) > 180) {
			toValue += 360;
		}
		if (value < toValue && Math.abs(toValue - value) > 180) {
			value += 360;
		}
		
		mAnimationRotate.start(ANIMATE_ROTATE_MILISEC, value, toValue, 0);
	}

	/**
	 * 現在位置方向アニメーションの設定（フルマップモード用）
	 * 
	 * @param toValue
	 *            角度
	 */
	public void setAnimateRotatePresent(int toValue) {
		// Works like setAnimateRotate for the present-position fan, but has no exception for 0, so
		// any target within 5 degrees is ignored.
		if (Math.abs(toValue - mAnimationRotatePresent.getValue()) < ANIMATE_ROTATE_PRESENT_MIN) {
			return;
		}

		// 最短方向に回転するよう角度を補正する
		int value = (int) mAnimationRotatePresent.getValue();

		if (toValue < value && Math.abs(value - toValue) > 180) {
			toValue += 360;
		}
		if (value < toValue && Math.abs(toValue - value) > 180) {
			value += 360;
		}

		mAnimationRotatePresent.start(ANIMATE_ROTATE_PRESENT_MILISEC, value, toValue, 0);
	}

	/**
	 * ナビゲーションのウインカーアニメーション開始
	 */
	public void setAnimateWinker() {
		// Restarts the blink from 0 without delay each time it is called.
		mAnimationWinker.start(ANIMATE_WINKER_MILISEC, ANIMATE_WINKER_FROM_VALUE, ANIMATE_WINKER_TO_VALUE, 0);
	}

	/**
	 * スポットアニメーション開始
	 * 
	 * @param index
	 *            位置
	 */
	public void setAnimateSpot(int index) {
		// Needs an entry at index in mAnimationSpot; showSpot creates that entry just before
		// calling this.
		mAnimationSpot[index].start(ANIMATE_SPOT_MILISEC, ANIMATE_SPOT_FROM_VALUE, ANIMATE_SPOT_TO_VALUE,
				index * ANIMATE_SPOT_INTERVAL);
	}

	/**
	 * スポットスタートアニメーション開始
	 */
	public void setAnimateSpotStart() {
		mAnimationSpotStart.start(ANIMATE_SPOT_START_MILISEC, ANIMATE_SPOT_START_FROM_VALUE,
				ANIMATE_SPOT_START_TO_VALUE, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored in heading-up and navigation modes. Returning false for ACTION_DOWN
		// also means the rest of that gesture is not delivered to this view.
		if (mIsHeadingUpMode || mIsNavigationMode) {
			return false;
		}

		// Operation modes used below: 0 idle, 1 one finger down, 2 two fingers down, 3 and 4 long
		// press with one or two fingers, 5 scrolling, 6 zooming.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// A new touch stops any pan animation and schedules the one-second long-press check.
		case MotionEvent.ACTION_DOWN:
			stopAnimateMove();
			setSingleTapPos(event, true);
			setLongSingleTap(true);
			// シングルタップ
			setOperationMode(1);
			return true;
		// A second finger cancels the one-finger long press inside setLongDoubleTap and schedules
		// the two-finger check.
		case MotionEvent.ACTION_POINTER_DOWN:
			setDoubleTapPos(event, true);
			setLongDoubleTap(true);
			// ダブルタップ
			setOperationMode(2);
			return true;
		case MotionEvent.ACTION_MOVE:
			// ピンチ拡大縮小フェーズかスクロールフェーズか
			switch (mOperationMode) {
			// In modes 1 and 2 the gesture is only tracked. Once isReactMove or isReactZoom
			// reports enough movement, the long press is cancelled, the start positions are reset
			// to the current ones so scrolling or zooming starts without a jump, and the mode
			// becomes 5 or 6.
			case 1:
				// シングルタップ
				setSingleTapPos(event, false);

				// 一定値移動した場合はスクロールを開始する
				if (isReactMove()) {
					// 指の移動が開始された場合に、
					// 長押しのキャンセルを行なう。
					setLongSingleTap(false);
					setSingleTapPos(event, true);
					// スクロール
					setOperationMode(5);
				}
				break;
			case 2:
				// ダブルタップ
				setDoubleTapPos(event, false);

				// ズーム開始
				if (isReactZoom()) {
					// 指の移動が開始された場合に、
					// 長押しのキャンセルを行なう。
					setLongDoubleTap(false);
					setDoubleTapPos(event, true);
					// ズーム
					setOperationMode(6);
				}
				break;
			// In modes 5 and 6 the listener is called first, so it receives the offset and scale
			// from before this event is applied.
			case 5:
				// スクロール中
				mTileMapViewListener.onMove(mOffset.x, mOffset.y, mScale);
				setSingleTapPos(event, false);
				setMove(false);
				// Scrolling clears the spot selection, so drawSpot shows every pin with its normal
				// bitmap.
				unselectSpot();
				break;
			case 6:
				// ズーム中
				mTileMapViewListener.onZoom(mOffset.x, mOffset.y, mScale);
				setDoubleTapPos(event, false);
				setZoom(false);
				break;
			default:
				break;
			}

			return true;
		case MotionEvent.ACTION_UP:
			switch (mOperationMode) {
			// A tap is tested against spots first, then against drawn koban, and only a tap that
			// hits neither toggles full screen. Modes 3 and 4 from a long press fall to default,
			// so a long press never also counts as a tap.
			case 1:
				// シングルタップ
				if (selectTapSpot()) {
					// スポットタップ処理
					mTileMapViewListener.onSelectSpot(mSelectedSpotId);
				} else if (isTapKoban()) {
					// 小判タップ処理
					mTileMapViewListener.onTapKoban(getSelectedMapPointList());
				} else {
					// フルスクリーン・タップ処理
					mTileMapViewListener.onChangeFullScreenMode();
				}
				break;
			case 5:
				// スクロールフェーズ終了
				setMove(true);
				break;
			default:
				break;
			}

			// 範囲外にあるときは戻すアニメーションを入れる
			setAnimateMoveAdjust();
			// 指を離した場合は、離した時点でロングタッチを終了させる
			setLongSingleTap(false);
			// Both pending long-press checks are removed on lift, so a delayed message cannot fire
			// after the fingers are gone.
			setLongDoubleTap(false);
			// モードを復帰させる
			setOperationMode(0);

			return true;
		// Lifting one of two fingers ends the zoom and returns to mode 0, so the remaining finger
		// does nothing until all fingers lift and a new touch starts.
		case MotionEvent.ACTION_POINTER_UP:
			// ズームフェーズ終了
			if (mOperationMode == 6) {
				setZoom(true);
			}
			// モードを復帰させる
			setOperationMode(0);

			return true;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 初期化
	 */
	private void init(Context context) {
		initBitmapResource();
		initPaint(context);
	}

	/**
	 * リソースの取得
	 */
	private void initBitmapResource() {
		// inScaled false keeps the winker arrows at their raw pixel size instead of scaling them
		// to the screen density; the other resources use default options.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		// 背景
		mBitmapBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_background);
		// 現在位置
		mBitmapPresentPosIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_icon_present_position);
		// ゴール
		mBitmapGoalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.flg);
		// ウインカー
		mBitmapWinkerOn = BitmapFactory
				.decodeResource(getResources(), R.drawable.map_img_arrow_active,
						options);
		mBitmapWinkerOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_img_arrow, options);
		// スポットデフォルト
		mBitmapDefaultPin = BitmapFactory
				.decodeResource(getResources(), R.drawable.ic_pin_area);
		mBitmapDefaultPinActive = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_pin_current_focus);

		// スポット
		mBitmapArrayPins = new SparseArray<Bitmap>();
		mBitmapArrayPinsActive = new SparseArray<Bitmap>();
		
		// 90: 旅コメ、91: チラシ
		mBitmapArrayPins.put(90, BitmapFactory.decodeResource(getResources(),
				R.drawable.map_icon_pin_tabi_comment));
		mBitmapArrayPins.put(91, BitmapFactory.decodeResource(getResources(),
				R.drawable.map_icon_pin_flyer));
		
		// Genres 90 and 91 are always preloaded, so getPinBitmap returns these without looking for
		// a downloaded file.
		mBitmapArrayPinsActive.put(90,	BitmapFactory.decodeResource(getResources(),
				R.drawable.map_icon_pin_tabi_comment_active));
		mBitmapArrayPinsActive.put(91,	BitmapFactory.decodeResource(getResources(),
				R.drawable.map_icon_pin_flyer_active));

		// Built-in pins for genres 1 to 5 are preloaded only when dynamic categories are not
		// supported; otherwise every genre except 90 and 91 is loaded from a downloaded file by
		// getPinBitmap.
		if(!GuideStatus.getInstance().isSupportedDynamicCategory()){
			// 固定カテゴリーのピン
			mBitmapArrayPins.put(1, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_gourmet));
			mBitmapArrayPins.put(2, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_cafe));
			mBitmapArrayPins.put(3, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_seeing));
			mBitmapArrayPins.put(4, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_shopping));
			mBitmapArrayPins.put(5, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_hotspring));
			
			mBitmapArrayPinsActive.put(1,
					BitmapFactory.decodeResource(getResources(),
							R.drawable.map_icon_pin_gourmet_active));
			mBitmapArrayPinsActive.put(1,
					BitmapFactory.decodeResource(getResources(),
							R.drawable.map_icon_pin_gourmet_active));
			mBitmapArrayPinsActive.put(2, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_cafe_active));
			mBitmapArrayPinsActive.put(3, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_seeing_active));
			mBitmapArrayPinsActive.put(4, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_shopping_active));
			mBitmapArrayPinsActive.put(5, BitmapFactory.decodeResource(getResources(),
					R.drawable.map_icon_pin_hotspring_active));
		}

		// スポットセンター
		mBitmapSpotCenter = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pin_current_focus);

		// ヒストリーバー
		mBitmapHistory = BitmapFactory.decodeResource(getResources(), R.drawable.point_s);

		// スモールウインカー
		mBitmapWinkerSmallOn = Bitmap.createScaledBitmap(mBitmapWinkerOn,
				(int) (mBitmapWinkerOn.getWidth() * WINKER_CORNER_SCALE_RATIO),
				(int) (mBitmapWinkerOn.getHeight() * WINKER_CORNER_SCALE_RATIO), true);

		// The small arrows are 70% of the large ones, truncated to whole pixels; a 60×40 arrow
		// gives 42×28.
		mBitmapWinkerSmallOff = Bitmap.createScaledBitmap(mBitmapWinkerOff,
				(int) (mBitmapWinkerOff.getWidth() * WINKER_CORNER_SCALE_RATIO),
				(int) (mBitmapWinkerOff.getHeight() * WINKER_CORNER_SCALE_RATIO), true);

		// 小判
		Bitmap kobanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.koban);
		// Building the drawable from the nine-patch chunk stored in the decoded bitmap lets the
		// koban stretch to any text width while its fixed border areas keep their size.
		mDrawableKoban = new NinePatchDrawable(getResources(), kobanBitmap, kobanBitmap.getNinePatchChunk(), null, null);
		// イラストマップ専用小判
		Bitmap kobanForIllostMapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.koban_illust_map);
		mDrawableKobanForIllustMap = new NinePatchDrawable(getResources(), kobanForIllostMapBitmap,
				kobanForIllostMapBitmap.getNinePatchChunk(), null, null);

		// 画面密度
		float factor = getResources().getDisplayMetrics().density;
		// 小判の幅・高さの計算・読み込み（画素数に応じて変数）
		mKobanWidth = (int) (KOBAN_BASE_WIDTH * factor);
		// dp values become pixels by multiplying by the density and truncating; at density 3 a
		// koban is 150×87 px and its text starts 99 px from its left edge.
		mKobanHeight = (int) (KOBAN_BASE_HEIGHT * factor);

		// 小判の左端からのフォント表示オフセットの計算・読み込み（画素数に応じて変数）
		mKobanLeftOffset = (int) (KOBAN_LEFT_BASE_OFFSET * factor);
	}

	/**
	 * ペイントの初期化
	 */
	private void initPaint(Context context) {
		float factor = context.getResources().getDisplayMetrics().density;

		// ラインの色の定義とサイズ決定
		mPaintMapRectRed = new Paint();
		mPaintMapRectRed.setAntiAlias(true);
		// Frame strokes are a fixed 4 px, not scaled by density, unlike the navigation line below.
		mPaintMapRectRed.setStrokeWidth(4f);
		mPaintMapRectRed.setStyle(Paint.Style.STROKE);
		mPaintMapRectRed.setColor(context.getResources().getColor(R.color.map_rect_red));

		mPaintMapRectGreen = new Paint();
		mPaintMapRectGreen.setAntiAlias(true);
		mPaintMapRectGreen.setStrokeWidth(4f);
		mPaintMapRectGreen.setStyle(Paint.Style.STROKE);
		mPaintMapRectGreen.setColor(context.getResources().getColor(
				R.color.map_rect_green));

		mPaintMapRectBlue = new Paint();
		mPaintMapRectBlue.setAntiAlias(true);
		mPaintMapRectBlue.setStrokeWidth(4f);
		mPaintMapRectBlue.setStyle(Paint.Style.STROKE);
		mPaintMapRectBlue.setColor(context.getResources().getColor(
				R.color.map_rect_blue));

		mPaintMapRectPurple = new Paint();
		mPaintMapRectPurple.setAntiAlias(true);
		mPaintMapRectPurple.setStrokeWidth(4f);
		mPaintMapRectPurple.setStyle(Paint.Style.STROKE);
		mPaintMapRectPurple.setColor(context.getResources().getColor(
				R.color.map_rect_purple));

		// 小判の文字サイズの計算・設定（画素数に応じて変数）
		mPaintKobanName = new Paint();
		mPaintKobanName.setAntiAlias(true);
		// The text size is 14 dp in pixels, e.g. 42 px at density 3.
		mPaintKobanName.setTextSize(KOBAN_TEXT_BASE_SIZE * factor);
		mPaintKobanName.setColor(Color.RED);

		mPaintNavigationLine = new Paint();
		mPaintNavigationLine.setColor(getResources().getColor(R.color.navigation_line));
		// The navigation line width is 4 dp in pixels, e.g. 12 px at density 3.
		mPaintNavigationLine.setStrokeWidth(NAVIGATION_LINE_WIDTH * factor);
		mPaintNavigationLine.setAntiAlias(true);
	}

	/**
	 * ロングタッチ設定
	 * 
	 * @param isSet
	 *            設定
	 */
	private void setLongSingleTap(boolean isSet) {
		if (isSet) {
			// Posts message 2 to mHandler after one second; removeMessages cancels it if the
			// finger moves far enough or lifts first.
			mHandler.sendEmptyMessageDelayed(2, 1000L);
		} else {
			mHandler.removeMessages(2);
		}
	}

	/**
	 * ロングダブルタッチ設定
	 * 
	 * @param isSet
	 *            設定
	 */
	private void setLongDoubleTap(boolean isSet) {
		if (isSet) {
			// ロングタッチモードに入った場合は、
			// 1指の長押しは解除する
			setLongSingleTap(false);

			mHandler.sendEmptyMessageDelayed(3, 1000L);
		} else {
			mHandler.removeMessages(3);
		}
	}

	/**
	 * 移動・拡縮範囲判定
	 * 
	 * @return 範囲内
	 */
	private boolean isInBoundsOffset() {
		// The offset is in bounds when getAdjustOffset leaves it unchanged; any corrected
		// coordinate means the map has been dragged past an edge.
		Point offset = getAdjustOffset(mOffset);

		if (offset.x != mOffset.x || offset.y != mOffset.y) {
			return false;
		}

		return true;
	}

	/**
	 * 移動・拡縮範囲判定
	 * 
	 * @return 移動・拡縮
	 */
	private boolean isCanLongTap() {
		// True means the offset is out of bounds, and in that case the handler does not report a
		// long press.
		return !isInBoundsOffset();
	}

	/**
	 * スポット選択を解除
	 */
	private void unselectSpot() {
		mSelectedSpotId = SPOT_UNSELECTED;
	}

	/**
	 * スポットを選択
	 * 
	 * @return 選択されたか
	 */
	private boolean selectTapSpot() {
		// On a hit the spot becomes the selection and is moved to the end of the list so that it
		// is drawn on top.
		int spotId = getTapSpotId();

		if (spotId == SPOT_UNSELECTED) {
			return false;
		} else {
			mSelectedSpotId = spotId;
			zorderSpot();
		}

		return true;
	}

	/**
	 * タップされたスポットのIDを取得
	 * 
	 * @return タップされたスポットのID
	 */
	private int getTapSpotId() {
		if (!mIsShowSpot) {
			return SPOT_UNSELECTED;
		}

		// The hit box uses the default pin size for every spot, whatever bitmap the spot is drawn
		// with, enlarged by 30 px on each side.
		int width = mBitmapDefaultPin.getWidth();
		int height = mBitmapDefaultPin.getHeight();

		// スポットのタッチ判定
		if (mSpotDataList == null) {
			return SPOT_UNSELECTED;
		}

		for (MapPinDataVo data : mSpotDataList) {
			// 地図座標からディスプレイ座標へ
			Point pt = data.getPoint();
			// Example: a 40×60 pin centred at (500, 800) on screen accepts taps with x in [450,
			// 550) and y in [740, 860).
			int centerX = MapUtil.getDisplayScaleValue(mOffset.x + pt.x, mScale);
			int centerY = MapUtil.getDisplayScaleValue(mOffset.y + pt.y, mScale);
			Rect rect = new Rect(centerX - (width / 2) - SPOT_TOUCH_MARGIN,
					centerY - (height / 2) - SPOT_TOUCH_MARGIN,
					centerX + (width / 2) + SPOT_TOUCH_MARGIN,
					centerY + (height / 2) + SPOT_TOUCH_MARGIN);

			// The first spot in list order that contains the tap wins, so where hit boxes overlap
			// the earlier spot is chosen.
			if (rect.contains(mSingleTapMovePos.x, mSingleTapMovePos.y)) {
				// 選択＆抜ける
				return data.getId();
			}
		}

		return SPOT_UNSELECTED;
	}

	/**
	 * スポットのZオーダー制御
	 */
	private void zorderSpot() {
		// Rebuilds the list with the selected spot moved to the end and the others kept in order;
		// drawSpot paints in list order, so the selection lands on top. drawSpot pairs the i-th
		// spot with mAnimationSpot[i], so animations stay with list positions rather than with
		// spots.
		List<MapPinDataVo> newSpotDataList = new ArrayList<MapPinDataVo>();
		MapPinDataVo selectedData = null;

		for (MapPinDataVo data : mSpotDataList) {
			if (data.getId() == mSelectedSpotId) {
				selectedData = data;
			} else {
				newSpotDataList.add(data);
			}
		}

		newSpotDataList.add(selectedData);

		mSpotDataList = newSpotDataList;
	}

	/**
	 * 小判をタップしたかの判定
	 * 
	 * @return タップしたかどうか
	 */
	private boolean isTapKoban() {
		// 存在しなかったらタップしない
		if (mMapPointList == null || mMapPointList.size() == 0) {
			return false;
		}

		// Only a koban that is actually drawn, per shouldBeDrawnKoban, counts as tapped; the first
		// one in list order is stored in mSelectedMapPointVo for getSelectedMapPointList.
		for (MapPointVo mapPoint : mMapPointList) {
			Rect rect = getMapPointRect(mapPoint, mScale, mOffset);

			if (rect.contains(mSingleTapMovePos.x, mSingleTapMovePos.y) && shouldBeDrawnKoban(mapPoint)) {
				mSelectedMapPointVo = mapPoint;
				
				return true;
			}
		}

		return false;
	}

	/**
	 * タップされた小判と重なる小判のリストを取得
	 * 
	 * @return 項目リスト
	 */
	private List<MapPointVo> getSelectedMapPointList() {
		// Must run after isTapKoban has returned true, because it reads mSelectedMapPointVo. The
		// result holds every koban whose rectangle intersects the tapped one, hidden ones
		// included, and the tapped one itself, since it intersects itself.
		List<MapPointVo> mapPointList = new ArrayList<MapPointVo>();

		// リスト化するために矩形判定して重なり判定
		Rect selectedRect = getMapPointRect(mSelectedMapPointVo, mScale, mOffset);

		for (MapPointVo mapPoint : mMapPointList) {
			Rect rect = getMapPointRect(mapPoint, mScale, mOffset);

			// 重なった小判のコンテンツはリスト化する
			if (Rect.intersects(selectedRect, rect)) {
				mapPointList.add(mapPoint);
			}
		}

		return mapPointList;
	}

	/**
	 * 小判リストのセット
	 * 
	 * @param mapPointList
	 *            小判リスト
	 */
	public void setMapPointList(List<MapPointVo> mapPointList) {
		synchronized (KOBAN_LOCK) {
			// The list is kept by reference, so clearMapPointList later empties this same list
			// object.
			mMapPointList = mapPointList;
		}
	}

	/**
	 * 小判リストのクリア
	 */
	public void clearMapPointList() {
		synchronized (KOBAN_LOCK) {
			mMapPointList.clear();
		}
	}

	/**
	 * タイルマップ枠描画リストのセット
	 * 
	 * @param mapRectList
	 *            タイルマップ枠描画リスト
	 */
	public void setMapRectList(List<MapRectVo> mapRectList) {
		// The list is kept by reference, so clearMapRectList empties the object passed here.
		mMapRectList = mapRectList;
	}

	/**
	 * タイルマップ枠描画リストのクリア
	 */
	public void clearMapRectList() {
		mMapRectList.clear();
	}

	/**
	 * 方向アニメーションの更新
	 */
	private void animateRotate() {
		mAnimationRotate.animate();
	}

	/**
	 * 現在位置方向アニメーションの更新
	 */
	private void animateRotatePresent() {
		mAnimationRotatePresent.animate();
	}

	/**
	 * ナビゲーションのウインカーアニメーションの更新
	 */
	private void animateWinker() {
		mAnimationWinker.animate();
	}

	/**
	 * ナビゲーションのウインカーアニメーション停止
	 */
	private void stopAnimateWinker() {
		mAnimationWinker.stop();
	}

	/**
	 * スポットアニメーション更新
	 * 
	 * @param index
	 *            位置
	 */
	private void animateSpot(int index) {
		mAnimationSpot[index].animate();
	}

	/**
	 * スポットアニメーション停止
	 * 
	 * @param index
	 *            位置
	 */
	private void stopAnimateSpot(int index) {
		mAnimationSpot[index].stop();
	}

	/**
	 * スポットスタートアニメーション更新
	 */
	private void animateSpotStart() {
		mAnimationSpotStart.animate();
	}

	/**
	 * スポットスタートアニメーション停止
	 */
	private void stopAnimateSpotStart() {
		mAnimationSpotStart.stop();
	}

	@Override
	protected void doDraw() {
		SurfaceHolder holder = super.getHolder();

		// 描画対象のキャンバス取得
		Canvas canvas = mSurfaceHolder.lockCanvas();
		// lockCanvas returns null while the surface is not available, and the frame is then
		// skipped.
		if (canvas == null) {
			return;
		}

		// Scale and offset are copied once, so every layer of this frame is drawn with the same
		// values.
		float scale = mScale;

		Point offset = new Point(mOffset.x, mOffset.y);

		// キャンバスの描画可能領域取得
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());
		canvas.clipRect(bounds);

		// Layers are painted back to front: background, tiles, tile frames, koban, navigation
		// line, heading-up ring and winkers, then accuracy circle, position icon, spots and
		// direction fan, so later layers cover earlier ones.
		drawBackground(canvas);

		// マップ描画
		drawMap(canvas, scale, offset);

		// タイルマップの枠描画
		drawMapRect(canvas, scale, offset);

		// 小判・吹き出しの描画
		drawKoban(canvas, scale, offset);
		
		// ナビゲーションラインの描画
		drawNavigationLine(canvas, scale, offset);

		/**
		 * 進行方向モード表示
		 */
		// グラデーション円の描画
		drawHeadingUpGradientCircle(canvas);
		// ウインカー描画
		drawHeadingUpWinkers(canvas);

		/**
		 * フルマップモード表示
		 */
		// 精度マーカー描画
		drawAccuracyCircle(canvas, scale, offset);
		// 現在位置アイコン描画
		drawPresentPosIcon(canvas, scale, offset);
		// スポットの描画
		drawSpot(canvas, scale, offset);
		// 現在位置扇形の描画
		drawPresentPosQuarter(canvas, scale, offset);

		holder.unlockCanvasAndPost(canvas);
	}

	private void drawBackground(Canvas canvas) {
		// The whole background bitmap is stretched to the view size, whatever its aspect ratio.
		Rect srcRect = new Rect(0, 0, mBitmapBackground.getWidth(),
				mBitmapBackground.getHeight());
		Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(mBitmapBackground, srcRect, dstRect, null);
	}

	@Override
	protected void drawMap(Canvas canvas, float scale, Point offset) {
		// Nothing is drawn until setMapData has set a nonzero tile size, which also keeps the
		// divisions below from dividing by zero.
		if (mTileMapWidth == 0 || mTileMapHeight == 0) {
			return;
		}

		Matrix matrix = new Matrix();
		// The tiles are rotated about the screen centre when not navigating, or when navigating
		// inside the map; during navigation outside the map they stay unrotated. drawMapRect and
		// drawKoban use the same condition, so frames and labels stay on their tiles.
		matrix.postScale(scale, scale);
		// 画面中心を軸に回転させるように設定する。
		if (!mIsNavigationMode && !mIsWinkerNavigation
				|| (mIsInEitherMap && (mIsNavigationMode || mIsWinkerNavigation))) {
			matrix.postRotate(mAnimationRotate.getValue(), (float) getWidth() / 2,
					(float) getHeight() / 2);
		}

		canvas.save();
		canvas.concat(matrix);

		Rect rect = new Rect(0, 0, getWidth(), getHeight());

		// マップを回転し始めたら、
		if (mAnimationRotate.getValue() != 0) {
			// 回転させたときの、外接する四角形を算出して、
			// 新しいRECTとして扱う
			rect = MapUtil.getRotateCircumscribeRect(rect,
					(int) mAnimationRotate.getValue());
		}

		// 妥当性計算するための実サイズ（地図サイズ）の範囲（可視領域）取得（マップ座標基準）
		// スケール考慮
		rect = MapUtil.getScaleRect(rect, scale);
		// The screen rectangle, widened to its bounding box when rotated, is converted to map
		// units by getScaleRect and shifted by the negated offset, giving the map area that the
		// tiles must cover.
		rect.offset(-offset.x, -offset.y);
		// 判定領域からタイルの先頭・末尾位置と、実サイズ（地図サイズ）の範囲を計算（現在の領域をタイル数（２次元）判定）
		int startTileX = rect.left / mTileMapWidth;
		int startTileY = rect.top / mTileMapHeight;
		int endTileX = rect.right / mTileMapWidth;
		// Tile indices are the rectangle edges divided by the tile size. Because the right and
		// bottom edges are exclusive, an edge exactly on a tile boundary belongs to the previous
		// tile: with 256 px tiles a right edge of 1080 gives tile 4, while 1024 gives 4 and is
		// reduced to 3.
		int endTileY = rect.bottom / mTileMapHeight;

		// 最終タイル調整
		if (rect.right % mTileMapWidth == 0) {
			endTileX--;
		}
		if (rect.bottom % mTileMapHeight == 0) {
			endTileY--;
		}

		for (int y = startTileY; y <= endTileY; ++y) {
			for (int x = startTileX; x <= endTileX; ++x) {
				Bitmap tileBitmap = null;

				// 地図範囲内のタイルのみを処理の対象とする
				if (x < 0
						|| y < 0
						|| x * mTileMapWidth >= mAllMapWidth
						|| y * mTileMapHeight >= mAllMapHeight) {
					continue;
				} else {
					// Tiles outside the map are skipped. Each visible tile is decoded from its
					// file on every frame, and a tile whose file cannot be decoded is left out, so
					// the background shows through.
					tileBitmap = BitmapFactory
							.decodeFile(Util.getMapImagePath(mWorkingDirPath,
									mMapImageNamePrefix, x, y));
				}

				if (tileBitmap != null) {
					// Tiles are placed at the offset plus their position in map units; the canvas
					// matrix supplies scale and rotation.
					canvas.drawBitmap(tileBitmap, offset.x + x * mTileMapWidth,
							offset.y + y * mTileMapHeight, null);
				}

			}
		}

		canvas.restore();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}

	/**
	 * 現在位置アイコン描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawPresentPosIcon(Canvas canvas, float scale, Point offset) {
		// 現在位置アイコンが地図内にあるか判定
		if (!mIsInEitherMap) {
			return;
		}

		// The icon is drawn only when the position is marked as inside the map and lies within the
		// map bounds, edges included; it is centred on the point.
		if (mPresentPos.x >= 0 && mPresentPos.x <= mAllMapWidth
				&& mPresentPos.y >= 0 && mPresentPos.y <= mAllMapHeight) {
			int x = MapUtil.getDisplayScaleValue(offset.x + mPresentPos.x, scale)
					- mBitmapPresentPosIcon.getWidth() / 2;
			int y = MapUtil.getDisplayScaleValue(offset.y + mPresentPos.y, scale)
					- mBitmapPresentPosIcon.getHeight() / 2;
			canvas.drawBitmap(mBitmapPresentPosIcon, x, y, null);
		}
	}

	/**
	 * 扇形
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 * */
	private void drawPresentPosQuarter(Canvas canvas, float scale, Point offset) {
		// The fan shows only on the free map and only for a position within the map bounds.
		if (mIsHeadingUpMode || mIsNavigationMode) {
			return;
		}

		if (mPresentPos.x < 0 || mPresentPos.x > mAllMapWidth
				|| mPresentPos.y < 0 || mPresentPos.y > mAllMapHeight) {
			return;
		}

		int centerX = MapUtil.getDisplayScaleValue(offset.x + mPresentPos.x, scale);
		int centerY = MapUtil.getDisplayScaleValue(offset.y + mPresentPos.y, scale);

		Paint paintPresentPosQuarter = new Paint();

		// The gradient runs in path coordinates from the apex at y 0 (opaque orange) to the base
		// at y 50 (transparent), so the fan fades away from the position.
		Shader shader = new LinearGradient(0, 0, 0, PRESENT_POS_QUARTER_HEIGHT, new int[] {
				0xFFFF4A0C, 0x00FFC77C }, null, Shader.TileMode.CLAMP);

		paintPresentPosQuarter.setShader(shader);
		Path presentPath = getPresentPosQuarterPath();

		canvas.save();
		float diffDegree = 180f;
		// 扇形を反転させる
		canvas.rotate(mAnimationRotatePresent.getValue() + diffDegree, centerX, centerY);
		// The translation puts the path apex (50, 0) on the position with the base 50 px below it;
		// the rotation set just before, by the heading plus 180 degrees, then turns the base
		// upward at heading 0.
		canvas.translate(centerX - PRESENT_POS_QUARTER_WIDTH / 2, centerY);
		canvas.drawPath(presentPath, paintPresentPosQuarter);
		canvas.restore();
	}

	/**
	 * スポット描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawSpot(Canvas canvas, float scale, Point offset) {
		// Pins are drawn only on the free map with spots shown; heading-up or navigation mode
		// hides them.
		if (mIsHeadingUpMode) {
			return;
		}

		if (!mIsShowSpot) {
			return;
		}

		if (mIsNavigationMode) {
			return;
		}

		if (mSpotDataList == null) {
			return;
		}

		int i = 0;

		for (MapPinDataVo data : mSpotDataList) {
			Point pt = data.getPoint();
			int x = MapUtil.getDisplayScaleValue(offset.x + pt.x, scale);
			int y = MapUtil.getDisplayScaleValue(offset.y + pt.y, scale);

			boolean isSelected = data.getId() == mSelectedSpotId;
			// getPinBitmap may decode a file the first time a genre appears, which then happens
			// inside this draw loop.
			Bitmap bitmap = getPinBitmap(data.getGenreCode(), isSelected);
			// 描画領域
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// アニメーション倍率
			double scaleRate = 0;

			if (mAnimationSpot == null) {
				continue;
			}

			AnimationCalc animation = mAnimationSpot[i];
			// Scale curve: up to 10 the pin grows linearly from 0 to full size, from 10 to 12 it
			// shrinks to 70%, and from 12 to 14 it grows back to full size. Example: value 5 gives
			// 0.5, 11 gives 0.85, 13 gives 0.85 and 14 gives 1.0.
			if (animation.getValue() <= ANIMATE_SPOT_MAX_VALUE) {
				// 拡大
				scaleRate = animation.getValue() / ANIMATE_SPOT_MAX_VALUE;
			} else if (animation.getValue() <= ANIMATE_SPOT_MIN_VALUE) {
				// 最大から最小縮小中
				scaleRate = 1f - ((animation.getValue() - ANIMATE_SPOT_MAX_VALUE)
						/ (ANIMATE_SPOT_MIN_VALUE - ANIMATE_SPOT_MAX_VALUE)) * ANIMATE_SPOT_SCALEDOWN_RATIO;
			} else {
				// 最小から最大へ拡大中
				scaleRate = (1 - ANIMATE_SPOT_SCALEDOWN_RATIO) + ((animation.getValue() - ANIMATE_SPOT_MIN_VALUE)
						/ (ANIMATE_SPOT_TO_VALUE - ANIMATE_SPOT_MIN_VALUE)) * ANIMATE_SPOT_SCALEDOWN_RATIO;
			}

			// 画面上の描画領域
			int rectWidth = (int) (width * scaleRate);
			int rectHeight = (int) (height * scaleRate);
			int rectX = x - (rectWidth / 2);
			// The pin is anchored at the middle of its bottom edge, so its tip stays on the spot
			// point while it scales.
			int rectY = y - (rectHeight);

			Rect srcRect = new Rect(0, 0,
					(int) (width * 1.0),
					(int) (height * 1.0));

			Rect dstRect = new Rect(rectX, rectY,
					rectWidth + rectX,
					rectHeight + rectY);
			
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
			
			// i counts drawn pins so each one reads the animation at its own list position.
			i++;
		}
	}

	private Bitmap getPinBitmap(int genreCode, boolean isSelected) {
		String publishId = GuideStatus.getInstance().getPublishId();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 配信されたピン画像は320dpi基準として画面密度に合わせて拡縮する
		options.inDensity = 320;
		// inTargetDensity is the device density, so a downloaded pin is scaled by densityDpi/320,
		// e.g. 1.5 times on a 480 dpi screen.
		options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		options.inScaled = true;

		Bitmap pinBitmap = null;
		// ビットマップの取得
		if (isSelected) {
			pinBitmap = mBitmapArrayPinsActive.get(genreCode);
		} else {
			// ビットマップの取得
			pinBitmap = mBitmapArrayPins.get(genreCode);
		}
		// Cached bitmaps, preloaded ones included, are returned without touching the file system.
		if (pinBitmap != null) {
			return pinBitmap;
		}

		pinBitmap = BitmapFactory.decodeFile(FileUtil.getPinIconFilePath(getContext(), publishId, genreCode, isSelected),
				options);
		// A missing or undecodable file falls back to the default pin, and that fallback is cached
		// under the genre too, so the file is not read again for that genre while this view
		// exists.
		if (isSelected) {
			if (pinBitmap == null) {
				pinBitmap = mBitmapDefaultPinActive;
			}
			mBitmapArrayPinsActive.put(genreCode, pinBitmap);
		} else {
			if (pinBitmap == null) {
				pinBitmap = mBitmapDefaultPin;
			}
			mBitmapArrayPins.put(genreCode, pinBitmap);
		}

		return pinBitmap;
	}

	/**
	 * スタートエリア描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawSpotStart(Canvas canvas, float scale, Point offset) {
		if (mIsHeadingUpMode) {
			return;
		}

		if (!mIsShowSpot) {
			return;
		}

		if (!mIsSearchAroundSpot) {
			return;
		}

		// The ripple is centred on the search start point, converted to display coordinates.
		int x = MapUtil.getDisplayScaleValue(offset.x + mSpotStartPos.x, scale);
		int y = MapUtil.getDisplayScaleValue(offset.y + mSpotStartPos.y, scale);

		// スタートエリア半円
		float spotStartValue = mAnimationSpotStart.getValue();
		// The radius grows with the animation up to 60% of the view width while the red centre
		// fades: at value 0.5 on a 1080 px view the radius is 324 px and the alpha 127.
		int spotStartRadius = (int) (getWidth() * ANIMATION_SPOT_START_RADIUS_RATIO * spotStartValue);

		// 0の場合、パフォーマンスにも影響するのでスキップ
		if (spotStartRadius == 0) {
			return;
		}

		int value = (int) (255 - (255 * spotStartValue));

		int colors[] = { Color.argb(value, 255, 0, 0),
				Color.argb(0, 255, 255, 255)
		};
		// The radial gradient fills the whole view rectangle; beyond the radius CLAMP repeats the
		// last colour, which is fully transparent.
		Shader gradient = new RadialGradient(x, y, spotStartRadius,
				colors, null, Shader.TileMode.CLAMP);
		Paint paintSpotStart = new Paint();
		paintSpotStart.setShader(gradient);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paintSpotStart);

		// スタートアイコン
		int aX = x - mBitmapSpotCenter.getWidth() / 2;
		int aY = y - mBitmapSpotCenter.getHeight() / 2;
		canvas.drawBitmap(mBitmapSpotCenter, aX, aY, null);
	}

	/**
	 * 精度マーカー描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawAccuracyCircle(Canvas canvas, float scale, Point offset) {
		// Accuracy is in map pixels and is scaled to the screen, and circles under 25 px are
		// skipped. Example: 20 × 1.0 gives 20 and nothing is drawn, while 20 × 1.5 gives 30 and
		// the circle appears.
		float radius = mAccuracyPixel * scale;
		if (radius < MIN_ACCURACY_RADIUS_PIXEL) {
			return;
		}

		int x = MapUtil.getDisplayScaleValue(offset.x + mPresentPos.x, scale);
		int y = MapUtil.getDisplayScaleValue(offset.y + mPresentPos.y, scale);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// One paint draws a faint fill (alpha 25) and then an opaque outline, with its style and
		// colour switched between the two calls.
		paint.setColor(Color.argb(25, 0, 0, 255));

		canvas.drawCircle(x, y, radius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.argb(0xff, 0, 0, 255));
		canvas.drawCircle(x, y, radius, paint);
	}

	/**
	 * 扇形パス
	 * 
	 * @return Path Path
	 */
	private Path getPresentPosQuarterPath() {
		Path path = new Path();
		// A triangle with its base along y 50 from x 0 to 100 and its apex at (50, 0).
		path.moveTo(0, PRESENT_POS_QUARTER_HEIGHT);
		path.lineTo(PRESENT_POS_QUARTER_WIDTH, PRESENT_POS_QUARTER_HEIGHT);
		path.lineTo(PRESENT_POS_QUARTER_WIDTH / 2, 0);
		path.lineTo(0, PRESENT_POS_QUARTER_HEIGHT);
		return path;
	}

	/**
	 * 進行方向モード表示（グラデーション円の描画）
	 * 
	 * @param canvas
	 *            キャンバス
	 */
	private void drawHeadingUpGradientCircle(Canvas canvas) {
		// The dark ring needs both heading-up and navigation mode.
		if (!mIsHeadingUpMode || !mIsNavigationMode) {
			return;
		}

		int width = getWidth();
		int height = getHeight();

		int x = width / 2;
		int y = height / 2;
		int radius = (int) (width * 0.6);

		// 中心は透明、外周に向けて半透明の黒
		int colors[] = { Color.TRANSPARENT, Color.TRANSPARENT,
				0x88000000 };

		// With null positions the three colours are spread evenly, so the view stays clear up to
		// half the radius and darkens from there out to the radius, 60% of the width: from 324 to
		// 648 px on a 1080 px view.
		Shader gradient = new RadialGradient(x, y, radius,
				colors, null, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(gradient);
		canvas.drawRect(new Rect(0, 0, width, height), paint);
	}

	/**
	 * 進行方向モード表示（ウインカーの描画）
	 * 
	 * @param canvas
	 *            キャンバス
	 */
	private void drawHeadingUpWinkers(Canvas canvas) {
		if (!mIsHeadingUpMode) {
			return;
		}

		// The blink value, 0 to 4, is floored to a whole step before it selects the lit segments.
		int winkerValue = (int) Math.floor(mAnimationWinker.getValue());

		// ウインカー角度計算
		// ゴール方向のウインカーが点灯
		int cycleCount = 360 / WINKER_ANGLE_UNIT;
		int screenValue = (int) mAnimationRotate.getValue();
		// atan2 gives the goal bearing in screen axes, where y grows downward, so a goal straight
		// above gives −90 and adding 90 makes that 0. The map rotation is added as well, and the
		// result of getAzimuth is compared with each arrow index from 0 to 7.
		int goalDegrees = (int) Math.toDegrees(Math.atan2(mNavigationGoalPos.y - mPresentPos.y,
				mNavigationGoalPos.x - mPresentPos.x));
		int winkerOnValue = MapUtil.getAzimuth(screenValue + goalDegrees + 90);

		// 半径の幅設定
		int radius = getWidth() / 2;
		// ８個分のウインカーを描画
		for (int i = 0; i < cycleCount; ++i) {
			Bitmap onWinkerBitmap = null;
			Bitmap offWinkerBitmap = null;

			// Even indices (up, right, down, left) use the full-size arrows and odd indices (the
			// diagonals) use the 70% copies.
			if (i % 2 == 0) {
				onWinkerBitmap = mBitmapWinkerOn;
				offWinkerBitmap = mBitmapWinkerOff;
			} else {
				onWinkerBitmap = mBitmapWinkerSmallOn;
				offWinkerBitmap = mBitmapWinkerSmallOff;
			}

			int winkerWidth = onWinkerBitmap.getWidth();
			// The three segments of an arrow are spaced at 75% of the arrow height, so
			// neighbouring segments overlap.
			int winkerHeight = (int) (onWinkerBitmap.getHeight() * WINKER_SPACING_RATIO);
			boolean isWinkerOn = i == winkerOnValue;

			canvas.save();
			// The canvas is turned by 45 degrees per index about the centre and then moved to the
			// centre, so segments drawn straight up from the origin end up on a ring of radius
			// half the width minus 5 px.
			canvas.rotate(WINKER_ANGLE_UNIT * i, (float) getWidth() / 2,
					(float) getHeight() / 2);
			canvas.translate((float) getWidth() / 2, (float) getHeight() / 2);

			// 矩形描画
			int diffRadius = radius - WINKER_OUT_MARGIN;
			int startY = -diffRadius;

			Bitmap winkerTop2 = offWinkerBitmap;
			Bitmap winkerTop3 = offWinkerBitmap;
			Bitmap winkerTop4 = offWinkerBitmap;

			// Only the arrow facing the goal lights up, and only inside the map: its inner segment
			// at step 2, the middle one at step 3 and the outer one at step 4; all other arrows
			// stay dark.
			if (mIsInEitherMap && isWinkerOn) {
				if (winkerValue > 1) {
					winkerTop2 = onWinkerBitmap;
				}
				if (winkerValue > 2) {
					winkerTop3 = onWinkerBitmap;
				}
				if (winkerValue > 3) {
					winkerTop4 = onWinkerBitmap;
				}

			}

			canvas.drawBitmap(winkerTop2, -winkerWidth / 2, startY
					+ (winkerHeight * 2), null);
			canvas.drawBitmap(winkerTop3, -winkerWidth / 2, startY
					+ winkerHeight, null);
			canvas.drawBitmap(winkerTop4, -winkerWidth / 2, startY, null);

			canvas.restore();
		}
	}

	/** ナビゲーションライン描画 **/
	private Paint mPaintNavigationLine;

	/**
	 * ナビゲーションライン
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawNavigationLine(Canvas canvas, float scale, Point offset) {
		// Drawn only in navigation mode; the canvas is rotated like the map only inside the map.
		if (!mIsNavigationMode) {
			return;
		}

		Matrix matrix = new Matrix();
		if (mIsInEitherMap) {
			matrix.postRotate(mAnimationRotate.getValue(), (float) getWidth() / 2,
					(float) getHeight() / 2);
		}
		canvas.save();
		canvas.concat(matrix);

		if (mHistoryList != null && mHistoryList.size() > 0) {
			// bak starts at (−1, −1), so the first history point is drawn unless it lies within 30
			// units of that spot; each later point is drawn only when it is at least 30 units from
			// the last drawn one.
			Point bak = new Point(-1, -1);

			for (Point pt : mHistoryList) {
				int x = MapUtil.getDisplayScaleValue(offset.x + pt.x, scale);
				int y = MapUtil.getDisplayScaleValue(offset.y + pt.y, scale);
				Point pt2 = new Point(offset.x + pt.x, offset.y + pt.y);

				if (MapUtil.get2PointDistance(bak, pt2) >= NAVIGATION_HISTORY_MIN_DISTANCE) {
					int offsetPtX = x - mBitmapHistory.getWidth() / 2;
					int offsetPtY = y - mBitmapHistory.getHeight() / 2;
					canvas.drawBitmap(mBitmapHistory, offsetPtX, offsetPtY, null);
					bak.set(pt2.x, pt2.y);
				}
			}
		}

		int presentX = MapUtil.getDisplayScaleValue(offset.x + mPresentPos.x, scale);
		int presentY = MapUtil.getDisplayScaleValue(offset.y + mPresentPos.y, scale);
		int goolX = MapUtil.getDisplayScaleValue(offset.x + mNavigationGoalPos.x, scale);
		int goalY = MapUtil.getDisplayScaleValue(offset.y + mNavigationGoalPos.y, scale);

		// The straight line from the position to the goal, with small dots at both ends, is drawn
		// only inside the map.
		if (mIsInEitherMap) {
			float fromX = presentX;
			float fromY = presentY;
			float toX = goolX;
			float toY = goalY;
			canvas.drawLine(fromX, fromY, toX, toY, mPaintNavigationLine);
			canvas.drawCircle(fromX, fromY, 2, mPaintNavigationLine);
			canvas.drawCircle(toX, toY, 2, mPaintNavigationLine);
		}

		int markerX = goolX + GOAL_ICON_OFFSET_X;
		// The flag is placed with its bottom edge at the goal, then shifted 7 px left and 4 px
		// down.
		int markerY = goalY - mBitmapGoalIcon.getHeight()
				+ GOAL_ICON_OFFSET_Y;

		// ゴールアイコンは地図の回転を打ち消して正立させる
		if (mIsInEitherMap) {
			// Undoing the map rotation about the goal point keeps the flag upright while it stays
			// at the rotated goal position.
			canvas.rotate(-mAnimationRotate.getValue(), goolX, goalY);
		}

		// ゴールアイコン
		canvas.drawBitmap(mBitmapGoalIcon, markerX, markerY, null);

		canvas.restore();
	}

	/**
	 * タイルマップの枠描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawMapRect(Canvas canvas, float scale, Point offset) {
		if (mMapRectList == null || mMapRectList.size() == 0) {
			return;
		}

		Matrix matrix = new Matrix();
		// 画面中心を軸に回転させるように設定する。
		if (!mIsNavigationMode && !mIsWinkerNavigation
				|| (mIsInEitherMap && (mIsNavigationMode || mIsWinkerNavigation))) {
			// Same rotation condition as drawMap, so the frames turn with the tiles.
			matrix.postRotate(mAnimationRotate.getValue(), (float) getWidth() / 2,
					(float) getHeight() / 2);
		}

		canvas.save();
		canvas.concat(matrix);

		// Each frame is a closed path through points 1 to 4 and back to 1 in display coordinates;
		// colour types other than 1 to 4 build the path but draw nothing.
		for (int k = 0; k < mMapRectList.size(); ++k) {
			MapRectVo mapRect = mMapRectList.get(k);

			// 4点を地図座標から画面座標に変換してパスを作成
			Path path = new Path();
			path.moveTo(MapUtil.getDisplayScaleValue(offset.x + mapRect.getPoint1().x, scale),
					MapUtil.getDisplayScaleValue(offset.y + mapRect.getPoint1().y, scale));

			path.lineTo(MapUtil.getDisplayScaleValue(offset.x + mapRect.getPoint2().x, scale),
					MapUtil.getDisplayScaleValue(offset.y + mapRect.getPoint2().y, scale));

			path.lineTo(MapUtil.getDisplayScaleValue(offset.x + mapRect.getPoint3().x, scale),
					MapUtil.getDisplayScaleValue(offset.y + mapRect.getPoint3().y, scale));

			path.lineTo(MapUtil.getDisplayScaleValue(offset.x + mapRect.getPoint4().x, scale),
					MapUtil.getDisplayScaleValue(offset.y + mapRect.getPoint4().y, scale));

			path.lineTo(MapUtil.getDisplayScaleValue(offset.x + mapRect.getPoint1().x, scale),
					MapUtil.getDisplayScaleValue(offset.y + mapRect.getPoint1().y, scale));

			// 1:赤、2:緑、3:青、4:紫
			if (mapRect.getRectColorType() == 1) {
				canvas.drawPath(path, mPaintMapRectRed);
			} else if (mapRect.getRectColorType() == 2) {
				canvas.drawPath(path, mPaintMapRectGreen);
			} else if (mapRect.getRectColorType() == 3) {
				canvas.drawPath(path, mPaintMapRectBlue);
			} else if (mapRect.getRectColorType() == 4) {
				canvas.drawPath(path, mPaintMapRectPurple);
			}
		}

		canvas.restore();
	}

	/**
	 * 小判・吹き出しの描画
	 * 
	 * @param canvas
	 *            キャンバス
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 */
	private void drawKoban(Canvas canvas, float scale, Point offset) {
		// The lock is held for the whole pass, so setMapPointList and clearMapPointList wait until
		// the koban layer of this frame is finished.
		synchronized (KOBAN_LOCK) {
			// 存在しなかったら描画しない
			if (mMapPointList == null || mMapPointList.size() == 0) {
				return;
			}

			Matrix matrix = new Matrix();
			// 画面中心を軸に回転させるように設定する。
			if (!mIsNavigationMode && !mIsWinkerNavigation
					|| (mIsInEitherMap && (mIsNavigationMode || mIsWinkerNavigation))) {
				matrix.postRotate(mAnimationRotate.getValue(), (float) getWidth() / 2,
						(float) getHeight() / 2);
			}

			canvas.save();
			canvas.concat(matrix);

			// フォントメトリクスの取得・計算
			Paint.FontMetrics fontMetrics = mPaintKobanName.getFontMetrics();

			for (int k = 0; k < mMapPointList.size(); ++k) {
				MapPointVo mapPoint = mMapPointList.get(k);

				// 小判表示をするかどうか判定・実行（小判の領域重なり判定）
				if (shouldBeDrawnKoban(mapPoint)) {
					// 小判の枠を取得
					Rect rect = getMapPointRect(mapPoint, scale, offset);
					// Illust-map koban use their own nine-patch and black text, the others the
					// normal nine-patch and red text; the colour stays on the shared paint until
					// the next koban sets it.
					if (mapPoint.isIllustMap()) {
						// イラストマップの場合は小判の座標を更新し描画
						mDrawableKobanForIllustMap.setBounds(rect);
						mDrawableKobanForIllustMap.draw(canvas);
						mPaintKobanName.setColor(Color.BLACK);
					} else {
						// 小判の座標を更新し描画
						mDrawableKoban.setBounds(rect);
						mDrawableKoban.draw(canvas);
						mPaintKobanName.setColor(Color.RED);
					}

					// 小判文字位置は、中心に来るようにする
					// フォントdescent＝ベースラインから下端までの距離
					// フォントascent＝ベースラインから上端までの距離（負値）
					float x = MapUtil.getDisplayScaleValue(
							offset.x + mapPoint.getCenterPointOfKoban().x, scale)
							- (rect.right - rect.left) / 2f + mKobanLeftOffset;
					// The text starts at the koban's left edge plus the left offset, and the
					// baseline is moved down by half of −(ascent + descent) to centre the glyphs
					// vertically. Example: ascent −26 and descent 7 put the baseline 9.5 px below
					// the centre.
					float y = MapUtil.getDisplayScaleValue(
							offset.y + mapPoint.getCenterPointOfKoban().y, scale)
							- (int) (fontMetrics.ascent + fontMetrics.descent) / 2f;

					// 小判文字書き込み
					canvas.drawText(mapPoint.getName(), x, y, mPaintKobanName);
				}
			}

			canvas.restore();
		}
	}

	/**
	 * 小判表示をするかどうか判定
	 * 
	 * @param target
	 *            ノード
	 * @return 表示
	 */
	private boolean shouldBeDrawnKoban(MapPointVo target) {
		// A koban is hidden when it overlaps another koban that has a smaller priority value and
		// is itself shown; the recursion ends because the priority value falls strictly at each
		// step. Example: A(1) overlaps B(2) and B overlaps C(3), while A does not touch C: A
		// shows, B hides, and C shows because B is hidden. Equal priorities never hide each other.
		Rect targetRect = getMapPointRect(target, mScale, mOffset);

		for (int i = 0; i < mMapPointList.size(); ++i) {
			MapPointVo mapPoint = mMapPointList.get(i);

			if (target.equals(mapPoint)) {
				continue;
			}

			// ターゲットと比較して、小判情報を比較していく
			Rect rect = getMapPointRect(mapPoint, mScale, mOffset);

			// 重なる小判のうち優先度の値が小さい方が表示される場合はfalse
			if (Rect.intersects(targetRect, rect)
					&& target.getPriority() > mapPoint.getPriority()
					&& shouldBeDrawnKoban(mapPoint)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 小判の領域取得
	 * 
	 * @param mapPointVo
	 *            ノード
	 * @param scale
	 *            スケール
	 * @param offset
	 *            オフセット
	 * @return 小判の領域
	 */
	private Rect getMapPointRect(MapPointVo mapPointVo, float scale, Point offset) {
		// オフセット加算後のスケール処理
		int top = (int) (MapUtil.getDisplayScaleValue(offset.y
				+ mapPointVo.getCenterPointOfKoban().y, scale) - mKobanHeight / 1.7);
		// The box is taller than the koban: each half is the koban height divided by 1.7, about
		// 1.18 times the height in total, so a 58 px koban gets a box reaching about 34 px above
		// and below the centre after truncation.
		int bottom = (int) (MapUtil.getDisplayScaleValue(offset.y
				+ mapPointVo.getCenterPointOfKoban().y, scale) + mKobanHeight / 1.7);
		// nameの長さは文字サイズから計算
		int nameWidth = (int) mPaintKobanName.measureText(mapPointVo.getName());
		
		// 小判の幅は文字の幅＋小判の基準幅
		int kobanWidth = mKobanWidth + nameWidth;
		// The width is the base width plus the measured name width, centred on the koban point; a
		// 100 px base and a 120 px name give a box reaching 110 px to either side of the centre.
		int left = MapUtil.getDisplayScaleValue(offset.x
				+ mapPointVo.getCenterPointOfKoban().x, scale) - kobanWidth / 2;
		int right = MapUtil.getDisplayScaleValue(offset.x
				+ mapPointVo.getCenterPointOfKoban().x, scale) + kobanWidth / 2;
		return new Rect(left, top, right, bottom);
	}
	
}
