package jp.dordetia.android.mapplelink.activity.winker_map.listener;

import android.graphics.PointF;

import java.util.List;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo;

/**
 * Receives taps, gestures and mode changes from the tile map view. In onZoom the rule pivots on 1,
 * so a scaleFactor of 2 enlarges and 0.5 shrinks.
 */
public interface OnTileMapViewListener {
	/**
	 * 指定したスポットをクリックした時のリスナー
	 *
	 * @param spotId スポットID
	 */
	void onSelectSpot(int spotId);

	/**
	 * 拡大通知を受け取ります
	 *
	 * @param scaleFactor 拡大率　1 よりも大きい場合は拡大。
	 * 1 よりも小さい場合は縮小。
	 * @param focusX x座標
	 * @param focusY y座標
	 */
	void onZoom(float scaleFactor, float focusX, float focusY);

	/**
	 * 移動通知を受け取ります。
	 *
	 * @param directionX x方向
	 * @param directionY y方向
	 * @param distance   距離
	 */
	void onMove(float directionX, float directionY, float distance);

	/**
	 * singleLongPress
	 *
	 * @param screenX screenX
	 * @param screenY screenY
	 * @param mapX    mapX
	 * @param mapY    mapY
	 */
	void onSingleLongPress(float screenX, float screenY, float mapX, float mapY);

	/**
	 * 経路引き直し処理
	 *
	 * @param mapX mapX
	 * @param mapY mapY
	 * @param moveLatLng moveLatLng
	 * @param rectIconPoint rectIconPoint
	 */
	void onDoubleLongPress(float mapX, float mapY, PointF moveLatLng, PointF rectIconPoint);

	/**
	 * 移動停止
	 */
	void onRemoveDistanceView();

	/**
	 * フルスクリーンの切り替え
	 */
	void onChangeFullScreenMode();

	/**
	 * 交番のタップ通知
	 * @param tappedPointList List ( MapPointVo ) 選択された座標のリスト
	 */
	void onTapKoban(List<MapPointVo> tappedPointList);

}
