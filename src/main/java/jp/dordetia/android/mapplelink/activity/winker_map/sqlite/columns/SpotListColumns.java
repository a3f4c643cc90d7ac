package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

/**
 * スポットリストテーブル用カラム名一覧
 */
public class SpotListColumns {

	/** 出力順 */
	public static final String INDEX = "index";
	/** スポットID */
	public static final String SPOT_ID = "mgdCode";
	/** スポット名 */
	public static final String NAME = "gName";
	/** 読み */
	public static final String KANA = "gYomi";
	/** ジャンルコード */
	public static final String GENRE = "mJunre";
	/** ページ種別1 */
	public static final String PAGE_TYPE_1 = "gPageType1";
	/** ページ番号1 */
	public static final String PAGE_NUMBER_1 = "gPageNum1";
	/** ページ種別2 */
	public static final String PAGE_TYPE_2 = "gPageType2";
	/** ページ番号2 */
	public static final String PAGE_NUMBER_2 = "gPageNum2";
	/** ページ種別3 */
	public static final String PAGE_TYPE_3 = "gPageType3";
	/** ページ番号3 */
	public static final String PAGE_NUMBER_3 = "gPageNum3";
	/** ページ種別4 */
	public static final String PAGE_TYPE_4 = "gPageType4";
	/** ページ番号4 */
	public static final String PAGE_NUMBER_4 = "gPageNum4";
	/** ページ種別5 */
	public static final String PAGE_TYPE_5 = "gPageType5";
	/** ページ番号5 */
	public static final String PAGE_NUMBER_5 = "gPageNum5";
	/** ソース */
	public static final String SOURCE = "source";
	/** 緯度 */
	public static final String LATITUDE = "gLat";
	/** 経度 */
	public static final String LONGITUDE = "gLon";
	/** 都道府県コード */
	public static final String PREF_CODE = "gPref";
	/** 市区町村 */
	public static final String CITY = "gCity";
	/** 住所 */
	public static final String ADDRESS = "gAddr";
	/** 都道府県 */
	public static final String PREF = "gPref";
	/** 参考休日条件、メモ */
	public static final String HOLIDAY_NOTE = "gHolidayP";
	/** 参考料金、メモ */
	public static final String PRICE_NOTE = "gCostP";
	/** カテゴリ1 */
	public static final String CATEGORY_LARGE = "gCtg01";
	/** カテゴリ2 */
	public static final String CATEGORY_MIDDLE = "gCtg02";
	/** 情報 */
	public static final String INFORMATION = "gInfo";
	/** 情報電話番号 */
	public static final String INFORMATION_TEL = "gInfoTel";
	/** 特記、本文 */
	public static final String TEXT = "gText1";
	/** 写真1 */
	public static final String PHOTO_NAME_1 = "gPhoto1";
	/** 写真2 */
	public static final String PHOTO_NAME_2 = "gPhoto2";
	/** 写真3 */
	public static final String PHOTO_NAME_3 = "gPhoto3";
	/** 写真4 */
	public static final String PHOTO_NAME_4 = "gPhoto4";
	/** 物件削除フラグ */
	public static final String DELETE_FLG = "gDel";
	/** 物件名ロケール */
	public static final String LOCAL_NAME = "gLocalName";
	/** 動的ジャンルコード */
	public static final String DYNAMIC_CATEGORY_JUNRE_CODE = "mJunre";
	/** 詳細 電話番号リスト */
	public static final String TEL = "gTel";
	/** 詳細 電話番号補足説明 */
	public static final String TEL_NOTE = "gTelP";
	/** 詳細 URLリスト */
	public static final String URL = "gUrl";
	/** 詳細 駐車場台数 */
	public static final String PARKING_NUMBER = "gParkingC";
	/** 詳細 利用可能カード */
	public static final String CREDIT = "gCredit";
	/** 詳細 料金・割引 */
	public static final String PRICE = "gCost";
	/** 詳細 駐車場料金メモ */
	public static final String PARKING_PRICE = "gParkingPC";
	/** 詳細 アクセス・駐車場 */
	public static final String ACCESS = "gAccess";
	/** 詳細 駐車場有無 */
	public static final String PARKING = "gParking";
	/** 詳細 定休日メモ */
	public static final String HOLIDAY = "gHoliday";
	/** 詳細 営業時間メモ */
	public static final String TIME = "gTime";
	/** 詳細 店舗面積 */
	public static final String LENGTH = "gLength";
}
