/*
 * Keeps the app's on-device SQLite store for bookmarks, tabi comments, flyers, coupons, external
 * contents, two per-spot link tables and my-area rows. Every public method opens the database
 * through SQLiteOpenHelper, runs one query or write, and closes both the cursor and the database
 * in try-with-resources before returning, so callers never hold an open handle. Readers map each
 * row into a new VO. The tabi comment, flyer and external contents readers also fill a whole-metre
 * distance from a latitude and longitude the caller supplies, using Coords. The schema is created
 * once, in onCreate.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.dordetia.android.mapplelink.activity.winker_map.Coords;
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.columns.BookmarkColumns;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.CouponVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.FlyerVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.GuruyakuVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SearchResultVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.TabiCommentVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.VeltraVo;
import jp.dordetia.android.mapplelink.model.MyArea;

/**
 * 端末内のデータベース: ブックマーク（お気に入りスポット）、タビコメ、チラシ、クーポン、外部コンテンツ、
 * ベルトラ・ぐるやくのリンク、マイエリア.
 * Each call opens the database through the helper and closes it before returning.
 */
public class LocalDb extends SQLiteOpenHelper {

	/**
	 * Default file name used by the one-argument constructor; the two-argument constructor opens a
	 * differently named file with the same schema.
	 */
	protected static final String DATABASE_NAME = "LocalDb";
	/**
	 * Schema version handed to SQLiteOpenHelper: onCreate runs only when the file does not exist
	 * yet, and raising this number makes the helper call onUpgrade.
	 */
	private static final int VERSION = 1;

	/**
	 * Table names are shared by onCreate and by the queries below, and the SQL is built by string
	 * concatenation, so a rename has to match in both places.
	 */
	private static final String TABLE_BOOKMARK = "tbl_bookmark";
	private static final String TABLE_TABI_COMMENT = "tbl_tabi_comment";
	private static final String TABLE_FLYER = "tbl_flyer";
	private static final String TABLE_COUPON = "tbl_coupon";
	private static final String TABLE_EXTERNAL_CONTENTS = "tbl_external_contents";
	private static final String TABLE_MY_AREA = "tbl_my_area";
	private static final String TABLE_VELTRA = "tbl_veltra";
	private static final String TABLE_GURUYAKU = "tbl_guruyaku";

	/** 外部コンテンツの検索結果種別 (1: スポット, 2: タビコメ, 3: チラシ) */
	private static final int SEARCH_RESULT_TYPE_EXTERNAL_CONTENTS = 4;

	public LocalDb(Context context) {
		this(context, DATABASE_NAME);
	}

	/**
	 * A null CursorFactory makes the platform use its default cursor.
	 */
	public LocalDb(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE pair of magazine ID and spot ID lets addBookmark's CONFLICT_REPLACE overwrite
		// an existing bookmark of the same spot instead of adding a second row. SEND_FLAG falls
		// back to its default of 0 because addBookmark never puts it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK + " ("
				+ BookmarkColumns.SEQ + " INTEGER, "
				+ BookmarkColumns.MAGAZINE_ID + " TEXT NOT NULL, "
				+ BookmarkColumns.SPOT_ID + " INTEGER NOT NULL, "
				+ BookmarkColumns.CATEGORY_CODE + " INTEGER, "
				+ BookmarkColumns.SPOT_NAME + " TEXT, "
				+ BookmarkColumns.RANK + " INTEGER, "
				+ BookmarkColumns.MEMO + " TEXT, "
				+ BookmarkColumns.PHOTO_NAME + " TEXT, "
				+ BookmarkColumns.LATITUDE + " REAL, "
				+ BookmarkColumns.LONGITUDE + " REAL, "
				+ BookmarkColumns.ADD_DATE + " INTEGER, "
				+ BookmarkColumns.SEND_FLAG + " INTEGER NOT NULL DEFAULT 0, "
				+ "UNIQUE (" + BookmarkColumns.MAGAZINE_ID + ", " + BookmarkColumns.SPOT_ID + "))");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TABI_COMMENT
				+ " (id INTEGER PRIMARY KEY, spotId INTEGER, spotName TEXT, imageName TEXT, lat REAL, lon REAL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FLYER
				+ " (flyerId INTEGER PRIMARY KEY, chainGuideId INTEGER, mgdCode INTEGER, flyerName TEXT, lat REAL, lon REAL)");
		// termsStart, termsEnd and updateDate hold epoch milliseconds, which getCouponItem turns
		// back into Date objects.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COUPON
				+ " (cpId INTEGER PRIMARY KEY, pubId TEXT, mcid INTEGER, guideId INTEGER, spCouponFlag INTEGER, name TEXT,"
				+ " keyword TEXT, image TEXT, details TEXT, conditions TEXT, attentions TEXT, termsStart INTEGER,"
				+ " termsEnd INTEGER, expiresNum INTEGER, updateDate INTEGER)");
		// getExternalContentsForSearch names its five columns in its own SELECT, so it does not
		// depend on the column order written here.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXTERNAL_CONTENTS
				+ " (id INTEGER PRIMARY KEY, spotName TEXT, spotNameKana TEXT, lat REAL, lon REAL, mecId INTEGER,"
				+ " url TEXT, originalSites TEXT, image TEXT)");
		// getMyAreaList reads this table with every column and fixed positions 0 to 12, so this
		// column order is part of its contract: inserting or reordering a column shifts every
		// field it reads.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MY_AREA
				+ " (area_code TEXT, area_name TEXT, sort INTEGER, oversea INTEGER, tt_id1 TEXT, tt_id2 TEXT, tt_id3 TEXT,"
				+ " tt_id4 TEXT, tt_id5 TEXT, tt_id6 TEXT, tt_id7 TEXT, tt_id8 TEXT, tt_id9 TEXT)");
		// The two link tables have no key, and the single-row readers limit their query to one
		// row, so when several rows share pCode and mgdCode only the first one SQLite returns is
		// used.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VELTRA + " (pCode TEXT, mgdCode INTEGER, name TEXT, url TEXT, updateDate INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GURUYAKU + " (pCode TEXT, mgdCode INTEGER, name TEXT, url TEXT, updateDate INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * ブックマークを登録します. A bookmark of the same spot in the same publication is replaced.
	 */
	public void addBookmark(BookmarkVo vo) {
		ContentValues values = new ContentValues();
		values.put(BookmarkColumns.SEQ, vo.getSeq());
		values.put(BookmarkColumns.MAGAZINE_ID, vo.getPublishId());
		values.put(BookmarkColumns.SPOT_ID, vo.getSpotId());
		values.put(BookmarkColumns.CATEGORY_CODE, vo.getCategoryCode());
		values.put(BookmarkColumns.SPOT_NAME, vo.getSpotName());
		values.put(BookmarkColumns.MEMO, vo.getMemo());
		values.put(BookmarkColumns.PHOTO_NAME, vo.getPhotoName());
		values.put(BookmarkColumns.LATITUDE, vo.getLatitude());
		values.put(BookmarkColumns.LONGITUDE, vo.getLongitude());
		// A missing add date is stamped with the current time in epoch milliseconds;
		// getBookmarkList orders bookmarks by this value.
		values.put(BookmarkColumns.ADD_DATE, vo.getAddDate() != null ? vo.getAddDate().getTime() : System.currentTimeMillis());
		try (SQLiteDatabase db = getWritableDatabase()) {
			// CONFLICT_REPLACE deletes the row that clashes on the magazine and spot pair and
			// inserts this one, so adding the same spot again keeps a single row holding the new
			// values and date.
			db.insertWithOnConflict(TABLE_BOOKMARK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * 指定された出版物のスポットのブックマークを削除します.
	 */
	public void deleteBookmark(int spotId, String publishId) {
		try (SQLiteDatabase db = getWritableDatabase()) {
			// spotId is bound as text; because the column has INTEGER affinity, SQLite converts
			// the bound value to a number before it compares.
			db.delete(TABLE_BOOKMARK, BookmarkColumns.SPOT_ID + " = ? AND " + BookmarkColumns.MAGAZINE_ID + " = ?",
					new String[] { String.valueOf(spotId), publishId });
		}
	}

	/**
	 * すべてのブックマークを削除します (every caller passes false).
	 */
	public void deleteAllBookmark(boolean isSent) {
		try (SQLiteDatabase db = getWritableDatabase()) {
			// A null where clause deletes every row, whatever the publication.
			db.delete(TABLE_BOOKMARK, null, null);
		}
	}

	/**
	 * 指定された出版物のブックマークを登録順に取得します.
	 */
	public List<BookmarkVo> getBookmarkList(String publishId) {
		List<BookmarkVo> list = new ArrayList<BookmarkVo>();
		// Rows are ordered by add date ascending, so the oldest bookmark comes first.
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_BOOKMARK, null, BookmarkColumns.MAGAZINE_ID + " = ?", new String[] { publishId },
						null, null, BookmarkColumns.ADD_DATE)) {
			while (c.moveToNext()) {
				BookmarkVo vo = new BookmarkVo();
				// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
				// instead of reading index -1.
				vo.setSeq(c.getInt(c.getColumnIndexOrThrow(BookmarkColumns.SEQ)));
				vo.setPublishId(c.getString(c.getColumnIndexOrThrow(BookmarkColumns.MAGAZINE_ID)));
				vo.setSpotId(c.getInt(c.getColumnIndexOrThrow(BookmarkColumns.SPOT_ID)));
				// gBmCtg holds the genre code (see BookmarkColumns).
				vo.setCategoryCode(c.getInt(c.getColumnIndexOrThrow(BookmarkColumns.CATEGORY_CODE)));
				// No genre column exists, so genre mirrors the category code and either getter
				// gives the same value.
				vo.setGenre(vo.getCategoryCode());
				vo.setSpotName(c.getString(c.getColumnIndexOrThrow(BookmarkColumns.SPOT_NAME)));
				vo.setMemo(c.getString(c.getColumnIndexOrThrow(BookmarkColumns.MEMO)));
				vo.setPhotoName(c.getString(c.getColumnIndexOrThrow(BookmarkColumns.PHOTO_NAME)));
				vo.setLatitude(c.getDouble(c.getColumnIndexOrThrow(BookmarkColumns.LATITUDE)));
				vo.setLongitude(c.getDouble(c.getColumnIndexOrThrow(BookmarkColumns.LONGITUDE)));
				// ADD_DATE holds epoch milliseconds, as written by addBookmark.
				vo.setAddDate(new Date(c.getLong(c.getColumnIndexOrThrow(BookmarkColumns.ADD_DATE))));
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * タビコメを指定位置からの距離つきで取得します.
	 */
	public List<TabiCommentVo> getTabiCommentList(double latitude, double longitude) {
		List<TabiCommentVo> list = new ArrayList<TabiCommentVo>();
		Coords coords = new Coords();
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.rawQuery("SELECT * FROM " + TABLE_TABI_COMMENT, null)) {
			while (c.moveToNext()) {
				TabiCommentVo vo = new TabiCommentVo();
				vo.setId(c.getInt(c.getColumnIndexOrThrow("id")));
				vo.setSpotId(c.getInt(c.getColumnIndexOrThrow("spotId")));
				vo.setSpotName(c.getString(c.getColumnIndexOrThrow("spotName")));
				vo.setImageName(c.getString(c.getColumnIndexOrThrow("imageName")));
				vo.setLatitude(c.getDouble(c.getColumnIndexOrThrow("lat")));
				vo.setLongitude(c.getDouble(c.getColumnIndexOrThrow("lon")));
				// The cast truncates toward zero to whole metres, so 1234.9 m is stored as 1234.
				vo.setDistance((int) coords.calcDistance(latitude, longitude, vo.getLatitude(), vo.getLongitude()));
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * チラシを指定位置からの距離つきで取得します.
	 */
	public List<FlyerVo> getFlyerList(double latitude, double longitude) {
		// Reuses the unfiltered flyer reader and then sets distance on the returned objects; the
		// list keeps its flyerId order.
		List<FlyerVo> list = getFlyers(null, null);
		Coords coords = new Coords();
		for (FlyerVo vo : list) {
			vo.setDistance((int) coords.calcDistance(latitude, longitude, vo.getLatitude(), vo.getLongitude()));
		}
		return list;
	}

	/**
	 * 指定されたスポットのチラシを取得します.
	 */
	public List<FlyerVo> getFlyerListFromSpot(int spotId) {
		// The spot ID is matched against the mgdCode column.
		return getFlyers("mgdCode = ?", new String[] { String.valueOf(spotId) });
	}

	/**
	 * Shared flyer reader: a null selection with null args returns every row, ordered by flyerId.
	 * mgdCode can be used in the filter but is not copied into FlyerVo, and distance stays 0
	 * unless getFlyerList sets it.
	 */
	private List<FlyerVo> getFlyers(String selection, String[] args) {
		List<FlyerVo> list = new ArrayList<FlyerVo>();
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_FLYER, null, selection, args, null, null, "flyerId")) {
			while (c.moveToNext()) {
				FlyerVo vo = new FlyerVo();
				vo.setFlyerId(c.getInt(c.getColumnIndexOrThrow("flyerId")));
				vo.setChainGuideId(c.getInt(c.getColumnIndexOrThrow("chainGuideId")));
				vo.setFlyerName(c.getString(c.getColumnIndexOrThrow("flyerName")));
				vo.setLatitude(c.getDouble(c.getColumnIndexOrThrow("lat")));
				vo.setLongitude(c.getDouble(c.getColumnIndexOrThrow("lon")));
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * 指定されたスポットのクーポンを取得します.
	 */
	public List<CouponVo> getCouponItem(int spotId) {
		List<CouponVo> list = new ArrayList<CouponVo>();
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_COUPON, null, "guideId = ?", new String[] { String.valueOf(spotId) }, null, null, "cpId")) {
			while (c.moveToNext()) {
				CouponVo vo = new CouponVo();
				vo.setCpId(c.getInt(c.getColumnIndexOrThrow("cpId")));
				vo.setPubId(c.getString(c.getColumnIndexOrThrow("pubId")));
				vo.setMcid(c.getInt(c.getColumnIndexOrThrow("mcid")));
				vo.setGuideId(c.getInt(c.getColumnIndexOrThrow("guideId")));
				vo.setSpCouponFlag(c.getInt(c.getColumnIndexOrThrow("spCouponFlag")));
				vo.setName(c.getString(c.getColumnIndexOrThrow("name")));
				vo.setKeyword(c.getString(c.getColumnIndexOrThrow("keyword")));
				vo.setImage(c.getString(c.getColumnIndexOrThrow("image")));
				vo.setDetails(c.getString(c.getColumnIndexOrThrow("details")));
				vo.setConditions(c.getString(c.getColumnIndexOrThrow("conditions")));
				vo.setAttentions(c.getString(c.getColumnIndexOrThrow("attentions")));
				vo.setTermsStart(new Date(c.getLong(c.getColumnIndexOrThrow("termsStart"))));
				vo.setTermsEnd(new Date(c.getLong(c.getColumnIndexOrThrow("termsEnd"))));
				vo.setExpiresNum(c.getInt(c.getColumnIndexOrThrow("expiresNum")));
				vo.setUpdateDate(new Date(c.getLong(c.getColumnIndexOrThrow("updateDate"))));
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * 外部コンテンツを検索結果として指定位置からの距離つきで取得します.
	 */
	public List<SearchResultVo> getExternalContentsForSearch(double latitude, double longitude) {
		List<SearchResultVo> list = new ArrayList<SearchResultVo>();
		Coords coords = new Coords();
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.rawQuery("SELECT id, spotName, image, lat, lon FROM " + TABLE_EXTERNAL_CONTENTS, null)) {
			while (c.moveToNext()) {
				SearchResultVo vo = new SearchResultVo();
				vo.setType(SEARCH_RESULT_TYPE_EXTERNAL_CONTENTS);
				// Only spotId carries the row's ID; tabiCommentId and flyerId stay 0 for these
				// results.
				vo.setSpotId(c.getInt(0));
				vo.setName(c.getString(1));
				vo.setPhotoName(c.getString(2));
				vo.setLatitude(c.getDouble(3));
				vo.setLongitude(c.getDouble(4));
				vo.setDistance((int) coords.calcDistance(latitude, longitude, vo.getLatitude(), vo.getLongitude()));
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * 指定された出版物・スポットのベルトラのリンクを取得します. 無い場合は null.
	 */
	public VeltraVo getOneVeltra(String publishId, int spotId) {
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_VELTRA, null, "pCode = ? AND mgdCode = ?", new String[] { publishId, String.valueOf(spotId) },
						null, null, null, "1")) {
			if (!c.moveToFirst()) {
				return null;
			}
			VeltraVo vo = new VeltraVo();
			vo.setpCode(c.getString(c.getColumnIndexOrThrow("pCode")));
			vo.setMgdCode(c.getInt(c.getColumnIndexOrThrow("mgdCode")));
			vo.setName(c.getString(c.getColumnIndexOrThrow("name")));
			vo.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
			vo.setUpdateDate(new Date(c.getLong(c.getColumnIndexOrThrow("updateDate"))));
			return vo;
		}
	}

	/**
	 * 指定された出版物・スポットのぐるやくのリンクを取得します. 無い場合は null.
	 */
	public GuruyakuVo getOneGuruyaku(String publishId, int spotId) {
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_GURUYAKU, null, "pCode = ? AND mgdCode = ?", new String[] { publishId, String.valueOf(spotId) },
						null, null, null, "1")) {
			if (!c.moveToFirst()) {
				return null;
			}
			GuruyakuVo vo = new GuruyakuVo();
			// Works like the other link lookup, except that pCode goes into the VO's publishId
			// field.
			vo.setPublishId(c.getString(c.getColumnIndexOrThrow("pCode")));
			vo.setMgdCode(c.getInt(c.getColumnIndexOrThrow("mgdCode")));
			vo.setName(c.getString(c.getColumnIndexOrThrow("name")));
			vo.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
			vo.setUpdateDate(new Date(c.getLong(c.getColumnIndexOrThrow("updateDate"))));
			return vo;
		}
	}

	/**
	 * マイエリアを表示順に取得します.
	 */
	public ArrayList<MyArea> getMyAreaList() {
		ArrayList<MyArea> list = new ArrayList<MyArea>();
		try (SQLiteDatabase db = getReadableDatabase();
				Cursor c = db.query(TABLE_MY_AREA, null, null, null, null, null, "sort")) {
			while (c.moveToNext()) {
				// Positions follow the CREATE TABLE order: 0 area_code, 1 area_name, 2 sort, 3
				// oversea, and 4 to 12 tt_id1 to tt_id9.
				list.add(new MyArea(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), c.getString(4),
						c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
						c.getString(10), c.getString(11), c.getString(12)));
			}
		}
		return list;
	}

	/**
	 * A plain insert into a table with no key, so adding the same area twice stores it twice;
	 * clearMyArea empties the table.
	 */
	public void addMyArea(MyArea area) {
		ContentValues values = new ContentValues();
		values.put("area_code", area.getAreaCode());
		values.put("area_name", area.getName());
		values.put("sort", area.getOrderNo());
		values.put("oversea", area.getOversea());
		values.put("tt_id1", area.getTtId1());
		values.put("tt_id2", area.getTtId2());
		values.put("tt_id3", area.getTtId3());
		values.put("tt_id4", area.getTtId4());
		values.put("tt_id5", area.getTtId5());
		values.put("tt_id6", area.getTtId6());
		values.put("tt_id7", area.getTtId7());
		values.put("tt_id8", area.getTtId8());
		values.put("tt_id9", area.getTtId9());
		try (SQLiteDatabase db = getWritableDatabase()) {
			db.insert(TABLE_MY_AREA, null, values);
		}
	}

	public void clearMyArea() {
		try (SQLiteDatabase db = getWritableDatabase()) {
			db.delete(TABLE_MY_AREA, null, null);
		}
	}
}
