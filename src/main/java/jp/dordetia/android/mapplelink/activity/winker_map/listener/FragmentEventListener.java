package jp.dordetia.android.mapplelink.activity.winker_map.listener;

import android.view.animation.Animation;

import java.util.Date;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.NewCouponVo;

/**
 * フラグメント間で送信するイベントリスナ
 */
public interface FragmentEventListener {

	/**
	 * タイトルを設定する<br/>
	 *
	 * @param title title
	 */
	void onRequestSetTitle(final String title);


	/**
	 * クーポン処理を実行する
	 *
	 * @param pubId pubId
	 * @param mcnId mcnId
	 */
	void onRequestCoupon(final int mcnId, final String pubId);

	/**
	 * カレンダーを表示する
	 * @param givenMonth 表示する月
	 * @param givenDay 表示する日
	 */
	void onRequestCalendar(final Date givenMonth, final Date givenDay);

	/**
	 * カレンダーの日付を設定する
	 * @param givenMonth 表示する月
	 * @param givenDay 表示する日
	 */
	void onRequestCalendarDateSet(Date givenMonth, Date givenDay);

	/**
	 * 「お気に入りからスポット詳細」へ遷移する
	 * @param favoriteId お気に入りID
	 */
	void onRequestFavorite(final String favoriteId);

	/**
	 * 電子書籍からの「お気に入りからスポット詳細」へ遷移する
	 * @param favoriteId お気に入りID
	 */
	void onRequestFavoriteFromDigitalBook(final String favoriteId);

	/**
	 * イラストマップ画面へ遷移する
	 * @param illustMapId イラストマップ ID
	 */
	void onRequestIllustMapListener(final String illustMapId);

	/**
	 * プラン編集画面に遷移する
	 *
	 * @param planId プランID
	 */
	void onRequestPlanEditListener(final int planId);

	/**
	 * 新着のクーポン詳細へ遷移する
	 *
	 * @param newCouponVo 新着のクーポン詳細
	 */
	void onRequestNewCouponDetail(final NewCouponVo newCouponVo);

	/**
	 * アニメーションをセットし、visibilityの設定を行う
	 *
	 * @param visibility 表示するかどうか
	 * @param animation アニメーション
	 */
	void onRequestHeaderVisibility(final boolean visibility, final Animation animation);

	/**
	 * 電子ガイド本を表示する
	 * @param digitalBookId digitalBookId
	 * @param digitalBookPageId digitalBookPageId
	 * @param spotId スポットID
	 * @param adjustCenter 中心を調整するかどうか
	 */
	void onRequestDigitalBook(final int digitalBookId, final int digitalBookPageId, final int spotId, final boolean adjustCenter);

	/**
	 * 指定したスポットを detail で表示する
	 *
	 * @param spotId スポットID
	 */
	void onRequestSpotDetail(final int spotId);


	/**
	 * スポット詳細からマップ処理を実行する
	 *
	 * @param spotId スポットID
	 */
	void onRequestMapFromSpotDetail(final int spotId);

	/**
	 * チラシID からマップ処理を実行する
	 *
	 * @param flyerId チラシID
	 */
	void onRequestMapFromFlyerDetail(final int flyerId);

	/**
	 * マップ画面へ画面遷移してルート検索を実行する
	 *
	 * @param planId プランID
	 */
	void onRequestMapFromPlan(final int planId);

	/**
	 * 指定したスポットを検索・表示する（DigitalBookからの遷移）
	 * @param digitalBookId 電子ガイド本ID
	 * @param spotId スポットID
	 */
	void onRequestSearchSpotFromDigitalBook(final int digitalBookId, final int spotId);

	/**
	 * 指定したスポットを検索・表示する
	 * @param spotId スポットID
	 */
	void onRequestSearchSpot(final int spotId);

	/**
	 * マップ表示
	 * @param userFavoriteId ユーザお気に入りID
	 */
	void onRequestMapFromUserFavorite(final int userFavoriteId);

	/**
	 * 戻る
	 */
	void onPopBackStack();
}
