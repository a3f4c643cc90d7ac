package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

/**
 * ブックマーク関連カラム定義.
 */
public class BookmarkColumns {

	/** SEQ */
	public static final String SEQ = "seq";
	/** 出版物ID */
	public static final String MAGAZINE_ID = "pCode";
	/** スポットID */
	public static final String SPOT_ID = "mgdCode";
	/** ジャンルコード */
	public static final String CATEGORY_CODE = "gBmCtg";
	/** 施設名 */
	public static final String SPOT_NAME = "gName";
	/** ランク */
	public static final String RANK = "gRank";
	/** メモ */
	public static final String MEMO = "gMemo";
	/** 写真のファイル名(拡張子なし) */
	public static final String PHOTO_NAME = "gPhoto";
	/** 緯度 */
	public static final String LATITUDE = "gLat";
	/** 経度 */
	public static final String LONGITUDE = "gLon";
	/** 登録日時 */
	public static final String ADD_DATE = "date";
	/** サーバーとの連携フラグ(0=未送信、もしくは変更内容あり、1=サーバーと同期済) */
	public static final String SEND_FLAG = "fSend";
}
