/*
 * Defines the SQLite table for beacon-history entries, plus the SQL statements that read and
 * update it. Each statement marks its parameters with ?, and the caller binds them in order. Rows
 * are never removed by these statements: they are hidden through the deleted flag and marked
 * through the read flag. found_date defaults to CURRENT_TIMESTAMP, which SQLite stores in UTC, and
 * every select converts it to local time.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns;

/**
 * INSERT binds eight values in this order: beacon_id, content_id, content_url, title, message,
 * popup interval, popup event, read. _id is an INTEGER PRIMARY KEY, so SQLite assigns it;
 * found_date and deleted take their column defaults.
 */
public interface BeaconHistoryColumns {
	// テーブル名
	public static final String TABLE_NAME = "tbl_beacon_history";
	// ID
	public static final String ID = "_id";
	// ビーコンID
	public static final String BEACON_ID = "beacon_id";
	// コンテンツID
	public static final String CONTENT_ID = "content_id";
	// 掲示URL
	public static final String CONTENT_URL = "content_url";
	// 掲示タイトル
	public static final String CONTENT_TITLE = "content_title";
	// 掲示メッセージ
	public static final String CONTENT_MESSAGE = "content_message";
	// 掲示ポップアップ表示間隔ID
	public static final String CONTENT_POPUP_INTERVAL = "content_popup_interval";
	// 掲示ポップアップ表示タイミング
	public static final String CONTENT_POPUP_EVENT = "content_popup_event";
	// 日時
	public static final String FOUND_DATE = "found_date";
	// 削除フラグ
	public static final String DELETED = "deleted";
	// 既読フラグ
	public static final String READ = "read";

	// テーブル作成
	public static final String CREATE_QUERY =
		"CREATE TABLE " + TABLE_NAME +
		" ( " +
			ID + " INTEGER PRIMARY KEY NOT NULL, " +
			BEACON_ID + " INTEGER NOT NULL, " +
			CONTENT_ID + " INTEGER NOT NULL, " +
			CONTENT_URL + " TEXT, " +
			CONTENT_TITLE + " TEXT NOT NULL, " +
			CONTENT_MESSAGE + " TEXT NOT NULL, " +
			CONTENT_POPUP_INTERVAL + " INTEGER NOT NULL, " +
			CONTENT_POPUP_EVENT + " INTEGER NOT NULL, " +
			FOUND_DATE + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
			DELETED + " INTEGER NOT NULL DEFAULT 0, " +
			READ + " INTEGER NOT NULL DEFAULT 0 " +
		" )";

	// SQL
	public static final String INSERT =
		"INSERT INTO " + TABLE_NAME +
		" ( " +
			BEACON_ID + ", " +
			CONTENT_ID + ", " +
			CONTENT_URL + ", " +
			CONTENT_TITLE + ", " +
			CONTENT_MESSAGE + ", " +
			CONTENT_POPUP_INTERVAL + ", " +
			CONTENT_POPUP_EVENT + ", " +
			READ +
		" ) VALUES (?,?,?,?,?,?,?,?)";

	/**
	 * Returns all eleven columns of every row, deleted ones included. found_date is aliased back
	 * to its own name, so readers fetch it by the same column name.
	 */
	public static final String SELECT_QUERY_ALL =
		"SELECT " +
			ID + ", " +
			BEACON_ID + ", " +
			CONTENT_ID + ", " +
			CONTENT_URL + ", " +
			CONTENT_TITLE + ", " +
			CONTENT_MESSAGE + ", " +
			CONTENT_POPUP_INTERVAL + ", " +
			CONTENT_POPUP_EVENT + ", " +
			"datetime(" + FOUND_DATE + ", 'localtime') " +
				"AS " + FOUND_DATE + " " +
				", " +
			DELETED + ", " +
			READ +
		" FROM " +
			TABLE_NAME;

	/**
	 * Keeps only rows whose deleted flag is 0, newest first.
	 */
	public static final String SELECT_QUERY_NOT_DELETED =
		SELECT_QUERY_ALL + " WHERE " +
			DELETED + " = 0 " +
		" ORDER BY " + FOUND_DATE + " DESC";

	/**
	 * Binds one content id and includes deleted rows; newest first, so the first row is the
	 * latest.
	 */
	public static final String SELECT_QUERY_BY_LATEST_CONTENT_ID =
		SELECT_QUERY_ALL + " WHERE " +
			CONTENT_ID + " = ? " +
		" ORDER BY " + FOUND_DATE + " DESC";

	/**
	 * Returns ids, not COUNT(*), so the count is the result's row count.
	 */
	public static final String SELECT_QUERY_NOT_READ_COUNT =
		"SELECT " +
			ID +
		" FROM " +
			TABLE_NAME +
		" WHERE " +
			READ + " = 0" +
			" AND " +
			DELETED + " = 0";

	/**
	 * Binds the new flag value first, then the row's _id.
	 */
	public static final String UPDATE_DELETE =
		"UPDATE " +
			TABLE_NAME +
		" SET " +
			DELETED + " = ?" +
		" WHERE " +
			ID + " = ?";

	/**
	 * Binds the new read value first, then the row's _id.
	 */
	public static final String UPDATE_READ =
		"UPDATE " +
			TABLE_NAME +
		" SET " +
			READ + " = ?" +
		" WHERE " +
			ID + " = ?";
}
