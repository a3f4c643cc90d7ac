/*
 * Reads a guide's SQLite file, whose path is given at construction, and turns rows of
 * tbl_spot_list, tbl_map_list, tbl_map_point, mst_junre, mst_search_set and tbl_flag into value
 * objects for map, search and list screens. Each query method opens its own connection with
 * openDatabase, runs one query, walks the cursor from moveToFirst until isAfterLast, and closes
 * cursor and connection in a finally block through closeDatabase, so no connection outlives a
 * call. Spot SQL comes from private builders that add a LEFT JOIN on mst_junre when
 * isSupportedDynamicCategory is true, and each spot row is mapped by transferCursorToVo.
 * Location-based lists compute a distance per spot with Coords, sort with a comparator and keep
 * the first 50; the SearchResultVo methods first merge spots with items read through LocalDb. On
 * SQL errors most methods print the trace and return an empty list, null, -1 or false.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import jp.dordetia.android.mapplelink.activity.winker_map.Coords;
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil;
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus;
import jp.dordetia.android.mapplelink.activity.winker_map.SearchResultDistanceComparator;
import jp.dordetia.android.mapplelink.activity.winker_map.Util;
import jp.dordetia.android.mapplelink.activity.winker_map.comparator.SpotDistanceComparator;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.FlyerVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.GenreMasterVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SearchResultVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SearchSetVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.TabiCommentVo;

/**
 * Holds only the file path and a Context; no connection or cursor is kept between calls, so a
 * method may be called again after any other has returned.
 */
public class SpotDb {

	/**
	 * Key and value looked up together in tbl_flag; shouldStopWinkerLock and
	 * getWinkerLockDisabledMessage bind both into the same query.
	 */
	private static final String TABLE_FLAG_KEY_WINKER_LOCK = "winker_lock";
	private static final String TABLE_FLAG_VALUE_GANBA = "ganba";

	/**
	 * Passed to openOrCreateDatabase on every query, so the file is reopened for each call rather
	 * than held open.
	 */
	private String mSqliteFilePath;
	/**
	 * Used only to build LocalDb instances for travel comments, flyers and external contents,
	 * which live outside the guide file.
	 */
	private Context mContext;

	/**
	 * Does no I/O; the file is not touched until the first query method runs.
	 */
	public SpotDb(Context context, String sqliteFilePath) {
		mSqliteFilePath = sqliteFilePath;
		mContext = context;
	}

	/**
	 * Maps every tbl_map_list row, in ascending sort order, to a MapListVo; an SQLException leaves
	 * whatever rows were already added and returns that partial list.
	 */
	public List<MapListVo> getMapList() {
		List<MapListVo> mapList = new LinkedList<MapListVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT * FROM tbl_map_list ORDER BY sort ASC";
			c = db.rawQuery(sql, null);
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// does not run and an empty list comes back.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MapListVo status = new MapListVo();
				status.setNo(c.getInt(c.getColumnIndex("index")));
				status.setName(c.getString(c.getColumnIndex("name")));
				status.setSort(c.getInt(c.getColumnIndex("sort")));
				status.setScale(c.getInt(c.getColumnIndex("scale")));
				status.setMapIndex(c.getString(c.getColumnIndex("mapIdx")));
				status.setHeight(c.getInt(c.getColumnIndex("h")));
				status.setWidth(c.getInt(c.getColumnIndex("w")));
				status.setP1Lat(c.getDouble(c.getColumnIndex("p1Lat")));
				status.setP1Lon(c.getDouble(c.getColumnIndex("p1Lon")));
				status.setP2Lat(c.getDouble(c.getColumnIndex("p2Lat")));
				status.setP2Lon(c.getDouble(c.getColumnIndex("p2Lon")));
				status.setP3Lat(c.getDouble(c.getColumnIndex("p3Lat")));
				status.setP3Lon(c.getDouble(c.getColumnIndex("p3Lon")));
				status.setP4Lat(c.getDouble(c.getColumnIndex("p4Lat")));
				status.setP4Lon(c.getDouble(c.getColumnIndex("p4Lon")));
				status.setbCLat(c.getDouble(c.getColumnIndex("pCLat")));
				status.setbCLon(c.getDouble(c.getColumnIndex("pCLon")));
				// imAnchor is read on its own so that a file whose tbl_map_list lacks that column
				// still loads; getColumnIndex then yields -1, the read throws
				// IllegalStateException, and the entry is added without an illustration anchor.
				try {
					status.setIllustMap(c.getString(c.getColumnIndex("imAnchor")));
				} catch (IllegalStateException e) {
					// do nothing
				}
				mapList.add(status);
				c.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return mapList;
	}

	/**
	 * Measures the returned spot's distance from latitude 0, longitude 0, since no position is
	 * given.
	 */
	public SpotVo getSpotData(int spotNo, boolean isSupportedDynamicCategory) {
		return getSpotData(spotNo, 0.0, 0.0, isSupportedDynamicCategory);
	}

	/**
	 * Looks up one spot by mgdCode using a bound argument, maps it with transferCursorToVo and
	 * stores its distance from (myLat, myLon); returns null when no row or more than one row
	 * matches, or on an SQLException.
	 */
	public SpotVo getSpotData(int spotNo, double myLat, double myLon, boolean isSupportedDynamicCategory) {
		SQLiteDatabase db = null;
		Cursor c = null;
		String sql;

		try {
			db = openDatabase();

			sql = getSpotDataQuery(isSupportedDynamicCategory);

			c = db.rawQuery(sql, new String[] { String.valueOf(spotNo) });
			// Zero rows and duplicate mgdCode rows both end here with null; the finally block
			// still closes the cursor and connection after this early return.
			if (c.getCount() != 1) {
				return null;
			}

			Coords coords = new Coords();

			c.moveToFirst();
			SpotVo vo = null;
			// The count check above guarantees this loop runs exactly once, so vo is the single
			// matching row.
			while (!c.isAfterLast()) {
				vo = transferCursorToVo(c);
				// Add distance
				vo.setDistance((int) coords.calcDistance(myLat, myLon, vo.getLatitude(), vo.getLongitude()));
				c.moveToNext();
			}

			return vo;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return null;
	}

	/**
	 * Both variants fetch the page type names with five correlated subqueries on mst_magazine,
	 * aliased gTypeName1 to gTypeName5, which transferCursorToVo reads by those names.
	 */
	private String getSpotDataQuery(boolean isSupportedDynamicCategory) {
		String sql;
		if (isSupportedDynamicCategory) {
			// The LEFT JOIN keeps a spot whose mJunre has no mst_junre row; its icon and jName
			// columns then come back null. mgdCode is qualified because two tables are in scope.
			sql = "SELECT spot.*, junre.icon, junre.jName, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre " //
					+ "WHERE spot.mgdCode = ?";
		} else {
			// Only tbl_spot_list is in scope here, so mgdCode needs no qualifier and the result
			// has no icon column.
			sql = "SELECT spot.*, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "WHERE mgdCode = ?";
		}
		return sql;
	}

	/**
	 * Passes -1 so every genre is included, and false so the query has no mst_junre join.
	 */
	public List<SpotVo> getSpotList(double latitude, double longitude) {
		return getSpotList(latitude, longitude, -1, false);
	}

	/**
	 * 指定位置から近い順に最大50件のスポットデータを取得します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @param genreCode
	 *            ジャンル（-1 の場合は全ジャンル）
	 * @return スポットリスト
	 */
	public List<SpotVo> getSpotList(double latitude, double longitude, int genreCode, boolean isSupportedDynamicCategory) {
		// Loads every matching row with no SQL LIMIT, computes each distance from (latitude,
		// longitude), sorts with SpotDistanceComparator and then keeps only the first 50 entries.
		List<SpotVo> list = new ArrayList<SpotVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			// The genre code is written into the SQL text as an int, so no bind arguments are
			// passed to rawQuery.
			String sql = getSpotListQuery(genreCode, isSupportedDynamicCategory);
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				// Add distance
				spot.setDistance((int) coords.calcDistance(latitude, longitude, spot.getLatitude(), spot.getLongitude()));
				list.add(spot);
				c.moveToNext();
			}
			// Sort by distance
			Collections.sort(list, new SpotDistanceComparator());

			// 取得 MAX: 50件
			for (int i = list.size(); i > 50; i--) {
				// Removes from the tail while more than 50 remain: for 73 rows, i runs from 73
				// down to 51 and deletes indices 72 to 50, leaving indices 0 to 49; removing the
				// last element of an ArrayList shifts nothing.
				list.remove((i - 1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * Reads all spots without the mst_junre join; unlike getSpotList no distance is set before the
	 * sort and the list is not cut to 50.
	 */
	public List<SpotVo> getAllSpotList() {
		List<SpotVo> list = new ArrayList<SpotVo>();

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();

			String sql = getSpotListQuery(-1, false);
			c = db.rawQuery(sql, null);
			c.moveToFirst();

			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				SpotVo spot = transferCursorToVo(c);
				list.add(spot);
				c.moveToNext();
			}

			Collections.sort(list, new SpotDistanceComparator());

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}

		return list;
	}

	/**
	 * クーポンのあるスポットのみを抽出し、近い順に最大50件を返します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @param couponSpotCode
	 *            クーポンのあるスポットコード
	 * @return スポットリスト
	 */
	public List<SpotVo> getSpotListHasCoupon(double latitude, double longitude, int[] couponSpotCode) {
		// Returns spots whose mgdCode is among couponSpotCode, each with its distance from
		// (latitude, longitude), sorted and cut to 50 like getSpotList; a null array throws
		// NullPointerException at the length read, which the SQLException handler does not catch.
		List<SpotVo> list = new ArrayList<SpotVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			StringBuilder builder = new StringBuilder();
			// Joins the codes with commas and no trailing comma: {12, 40, 7} becomes "12,40,7";
			// since the values are ints only digits and minus signs reach the SQL text.
			for (int i = 0; i < couponSpotCode.length; i++) {
				builder.append(String.valueOf(couponSpotCode[i]));
				if (i != couponSpotCode.length - 1) {
					builder.append(",");
				}
			}
			// A plain SELECT * has no gTypeName columns and no icon column, so transferCursorToVo
			// leaves those fields, and the ones read after them in the same try blocks, unset.
			String sql = "SELECT * FROM tbl_spot_list WHERE mgdCode IN (" + builder.toString() + ")";
			db = openDatabase();
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				// Add distance
				spot.setDistance((int) coords.calcDistance(latitude, longitude, spot.getLatitude(), spot.getLongitude()));
				list.add(spot);
				c.moveToNext();
			}
			// Sort by distance
			Collections.sort(list, new SpotDistanceComparator());

			// 取得 MAX: 50件
			for (int i = list.size(); i > 50; i--) {
				list.remove((i - 1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * 指定位置に近いスポットデータとトラベルコメントデータを取得して、距離順で最大50件の画面表示用のリストを作成して返します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @return 画面表示用のリスト
	 */
	public List<SearchResultVo> getSpotListWithTabiComment(double latitude, double longitude, String dataDirPath) {
		// Merges up to 50 spots with the travel comments from LocalDb, sorts the union with
		// SearchResultDistanceComparator and keeps 50: for example 50 spots and 30 comments give
		// 80 entries, of which 30 are dropped after sorting.
		List<SpotVo> tblSpotListFromSqliteFile = getSpotList(latitude, longitude, -1, true);
		List<TabiCommentVo> tblTabiCommentListFromSqliteFile = new LocalDb(mContext).getTabiCommentList(latitude, longitude);

		List<SearchResultVo> searchList = new ArrayList<SearchResultVo>();
		for (SpotVo spotListVo : tblSpotListFromSqliteFile) {
			SearchResultVo vo = new SearchResultVo();

			// Type 1 marks a spot row; the travel comment rows below use 2 and the flyer rows in
			// other methods use 3.
			vo.setType(1); // Set type
			vo.setSpotId(spotListVo.getMgdCode()); // Set spot id
			vo.setName(spotListVo.getName()); // Set spot name
			vo.setPhotoName(spotListVo.getgPhoto1()); // Set photo name
			vo.setDistance(spotListVo.getDistance()); // Set distance
			vo.setLatitude(spotListVo.getLatitude()); // Set latitude
			vo.setLongitude(spotListVo.getLongitude()); // Set longitude
			// Set bookmark category code
			vo.setBookmarkCategoryCode(1);

			vo.setLargeCategoryCode(spotListVo.getCategoryLarge());// Set large category code
			vo.setGenreCode(spotListVo.getGenre()); // Set genre code

			// The genre code for dynamic categories is copied only when the GuideStatus singleton
			// reports support, independently of the true passed to getSpotList above, which always
			// joins mst_junre.
			if (GuideStatus.getInstance().isSupportedDynamicCategory()) {
				vo.setGenreCodeForDynamicCategory(spotListVo.getDynamicCategoryCode());
			}

			// The icon name comes from junre.icon, is turned into its 2x png name by FileUtil and
			// resolved against dataDirPath.
			vo.setIconName(FileUtil.getGenreIconImagePath(dataDirPath, FileUtil.convertImageNameFromPngTo2xPng(spotListVo.getDynamicCategoryIconName())));

			searchList.add(vo);
		}

		// The spot list is never null because getSpotList returns its initialized list even on
		// error, but LocalDb's result is checked.
		if (tblTabiCommentListFromSqliteFile != null) {
			for (TabiCommentVo tabiCommentVo : tblTabiCommentListFromSqliteFile) {
				SearchResultVo vo = new SearchResultVo();

				vo.setType(2); // Set type
				vo.setSpotId(tabiCommentVo.getSpotId());// Set spot id
				vo.setTabiCommentId(tabiCommentVo.getId()); // Set tabi comment no
				vo.setName(tabiCommentVo.getSpotName()); // Set spot name
				vo.setPhotoName(tabiCommentVo.getImageName()); // Set photo name
				vo.setDistance(tabiCommentVo.getDistance()); // Set distance
				vo.setLatitude(tabiCommentVo.getLatitude()); // Set latitude
				vo.setLongitude(tabiCommentVo.getLongitude()); // Set longitude
				// Set bookmark category code
				vo.setBookmarkCategoryCode(1);

				searchList.add(vo);
			}
		}

		Collections.sort(searchList, new SearchResultDistanceComparator());

		// 取得 MAX: 50件
		for (int i = searchList.size(); i > 50; i--) {
			searchList.remove((i - 1));
		}

		return searchList;
	}

	/**
	 * 指定位置に近いスポットデータとトラベルコメントデータ, チラシを取得して、 距離順で最大50件の画面表示用のリストを作成して返します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @return 画面表示用のリスト
	 */
	public List<SearchResultVo> getSpotListWithTabiCommentAndFlyer(double latitude, double longitude, String dataDirPath) {
		// Same merge as getSpotListWithTabiComment plus flyers from LocalDb as type 3, with one
		// final sort and one 50-entry cut over all three sources.
		List<SpotVo> tblSpotListFromSqliteFile = getSpotList(latitude, longitude, -1, true);
		List<TabiCommentVo> tblTabiCommentListFromSqliteFile = new LocalDb(mContext).getTabiCommentList(latitude, longitude);
		List<FlyerVo> flyerList = new LocalDb(mContext).getFlyerList(latitude, longitude);

		List<SearchResultVo> searchList = new ArrayList<SearchResultVo>();
		for (SpotVo spotListVo : tblSpotListFromSqliteFile) {
			SearchResultVo vo = new SearchResultVo();

			vo.setType(1); // Set type
			vo.setSpotId(spotListVo.getMgdCode()); // Set spot id
			vo.setName(spotListVo.getName()); // Set spot name
			vo.setPhotoName(spotListVo.getgPhoto1()); // Set photo name
			vo.setDistance(spotListVo.getDistance()); // Set distance
			vo.setLatitude(spotListVo.getLatitude()); // Set latitude
			vo.setLongitude(spotListVo.getLongitude()); // Set longitude
			// Set bookmark category code
			vo.setBookmarkCategoryCode(1);

			vo.setLargeCategoryCode(spotListVo.getCategoryLarge());// Set large category code
			vo.setGenreCode(spotListVo.getGenre()); // Set genre code

			if (GuideStatus.getInstance().isSupportedDynamicCategory()) {
				vo.setGenreCodeForDynamicCategory(spotListVo.getDynamicCategoryCode());
			}

			vo.setIconName(FileUtil.getGenreIconImagePath(dataDirPath, FileUtil.convertImageNameFromPngTo2xPng(spotListVo.getDynamicCategoryIconName())));

			searchList.add(vo);
		}

		if (tblTabiCommentListFromSqliteFile != null) {
			for (TabiCommentVo tabiCommentVo : tblTabiCommentListFromSqliteFile) {
				SearchResultVo vo = new SearchResultVo();

				vo.setType(2); // Set type
				vo.setSpotId(tabiCommentVo.getSpotId());// Set spot id
				vo.setTabiCommentId(tabiCommentVo.getId()); // Set tabi comment no
				vo.setName(tabiCommentVo.getSpotName()); // Set spot name
				vo.setPhotoName(tabiCommentVo.getImageName()); // Set photo name
				vo.setDistance(tabiCommentVo.getDistance()); // Set distance
				vo.setLatitude(tabiCommentVo.getLatitude()); // Set latitude
				vo.setLongitude(tabiCommentVo.getLongitude()); // Set longitude
				// Set bookmark category code
				vo.setBookmarkCategoryCode(1);

				searchList.add(vo);
			}
		}

		if (flyerList != null) {
			for (FlyerVo flyerVo : flyerList) {
				SearchResultVo vo = new SearchResultVo();

				vo.setType(3); // Set type
				// For flyers the spot id slot carries the chain guide id, and no photo name is
				// set.
				vo.setSpotId(flyerVo.getChainGuideId());// Set chain guide id
				vo.setFlyerId(flyerVo.getFlyerId()); // Set flyer id
				vo.setName(flyerVo.getFlyerName()); // Set flyer name
				vo.setDistance(flyerVo.getDistance()); // Set distance
				vo.setLatitude(flyerVo.getLatitude()); // Set latitude
				vo.setLongitude(flyerVo.getLongitude()); // Set longitude
				// Set bookmark category code
				vo.setBookmarkCategoryCode(1);

				searchList.add(vo);
			}
		}

		Collections.sort(searchList, new SearchResultDistanceComparator());

		// 取得 MAX: 50件
		for (int i = searchList.size(); i > 50; i--) {
			searchList.remove((i - 1));
		}

		return searchList;
	}

	/**
	 * 指定位置に近いスポットデータとチラシ データを取得して、 距離順で最大50件の画面表示用のリストを作成して返します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @return 画面表示用のリスト
	 */
	public List<SearchResultVo> getSpotListWithFlyer(double latitude, double longitude, String dataDirPath) {
		// Flyers are fetched before spots here; the order does not affect the result because the
		// merged list is sorted afterwards.
		List<FlyerVo> flyerList = new LocalDb(mContext).getFlyerList(latitude, longitude);
		List<SpotVo> tblSpotListFromSqliteFile = getSpotList(latitude, longitude, -1, true);

		List<SearchResultVo> searchList = new ArrayList<SearchResultVo>();
		for (SpotVo spotListVo : tblSpotListFromSqliteFile) {
			SearchResultVo vo = new SearchResultVo();

			vo.setType(1); // Set type
			vo.setSpotId(spotListVo.getMgdCode()); // Set spot id
			vo.setName(spotListVo.getName()); // Set spot name
			vo.setPhotoName(spotListVo.getgPhoto1()); // Set photo name
			vo.setDistance(spotListVo.getDistance()); // Set distance
			vo.setLatitude(spotListVo.getLatitude()); // Set latitude
			vo.setLongitude(spotListVo.getLongitude()); // Set longitude
			// Set bookmark category code
			vo.setBookmarkCategoryCode(1);

			vo.setLargeCategoryCode(spotListVo.getCategoryLarge());// Set large category code
			vo.setGenreCode(spotListVo.getGenre()); // Set genre code

			if (GuideStatus.getInstance().isSupportedDynamicCategory()) {
				vo.setGenreCodeForDynamicCategory(spotListVo.getDynamicCategoryCode());
			}

			vo.setIconName(FileUtil.getGenreIconImagePath(dataDirPath, FileUtil.convertImageNameFromPngTo2xPng(spotListVo.getDynamicCategoryIconName())));

			searchList.add(vo);
		}

		if (flyerList != null) {
			for (FlyerVo flyerVo : flyerList) {
				SearchResultVo vo = new SearchResultVo();

				vo.setType(3); // Set type
				vo.setSpotId(flyerVo.getChainGuideId());// Set chain guide id
				vo.setFlyerId(flyerVo.getFlyerId()); // Set flyer id
				vo.setName(flyerVo.getFlyerName()); // Set flyer name
				vo.setDistance(flyerVo.getDistance()); // Set distance
				vo.setLatitude(flyerVo.getLatitude()); // Set latitude
				vo.setLongitude(flyerVo.getLongitude()); // Set longitude
				// Set bookmark category code
				vo.setBookmarkCategoryCode(1);

				searchList.add(vo);
			}
		}

		Collections.sort(searchList, new SearchResultDistanceComparator());

		// 取得 MAX: 50件
		for (int i = searchList.size(); i > 50; i--) {
			searchList.remove((i - 1));
		}

		return searchList;
	}

	/**
	 * 指定位置に近いスポットデータと外部コンテンツ データを取得して、 距離順で最大50件の画面表示用のリストを作成して返します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @return 画面表示用のリスト
	 */
	public List<SearchResultVo> getSpotListWithExternalContents(double latitude, double longitude, String dataDirPath) {
		// Merges up to 50 spots with external contents that LocalDb already returns as
		// SearchResultVo, so those entries are added unchanged, with whatever type LocalDb gave
		// them.
		List<SearchResultVo> externalContentsList = new LocalDb(mContext).getExternalContentsForSearch(latitude, longitude);
		List<SpotVo> tblSpotListFromSqliteFile = getSpotList(latitude, longitude, -1, true);

		List<SearchResultVo> searchList = new ArrayList<SearchResultVo>();
		for (SpotVo spotListVo : tblSpotListFromSqliteFile) {
			SearchResultVo vo = new SearchResultVo();

			vo.setType(1); // Set type
			vo.setSpotId(spotListVo.getMgdCode()); // Set spot id
			vo.setName(spotListVo.getName()); // Set spot name
			vo.setPhotoName(spotListVo.getgPhoto1()); // Set photo name
			vo.setDistance(spotListVo.getDistance()); // Set distance
			vo.setLatitude(spotListVo.getLatitude()); // Set latitude
			vo.setLongitude(spotListVo.getLongitude()); // Set longitude
			// Set bookmark category code
			vo.setBookmarkCategoryCode(1);

			vo.setLargeCategoryCode(spotListVo.getCategoryLarge());// Set large category code
			vo.setGenreCode(spotListVo.getGenre()); // Set genre code

			if (GuideStatus.getInstance().isSupportedDynamicCategory()) {
				vo.setGenreCodeForDynamicCategory(spotListVo.getDynamicCategoryCode());
			}

			vo.setIconName(FileUtil.getGenreIconImagePath(dataDirPath, FileUtil.convertImageNameFromPngTo2xPng(spotListVo.getDynamicCategoryIconName())));

			searchList.add(vo);
		}

		// A null or empty external list adds nothing, leaving the result equal to the spot entries
		// alone.
		if (externalContentsList != null && externalContentsList.size() > 0) {
			searchList.addAll(externalContentsList);
		}

		Collections.sort(searchList, new SearchResultDistanceComparator());

		// 取得 MAX: 50件
		for (int i = searchList.size(); i > 50; i--) {
			searchList.remove((i - 1));
		}

		return searchList;
	}

	/**
	 * Appends in the order SQL requires: select list, optional junre columns, FROM, optional LEFT
	 * JOIN, then the WHERE clause. For genreCode 5 with dynamic categories it ends in "LEFT JOIN
	 * mst_junre junre ON spot.mJunre = junre.mJunre  WHERE spot.mJunre = 5".
	 */
	private String getSpotListQuery(int genreCode, boolean isSupportedDynamicCategory) {
		StringBuilder builder = new StringBuilder();
		String dummyColumn;
		builder.append("SELECT spot.*, ");
		// The junre columns are only valid when the LEFT JOIN below is also appended, so both
		// appends test the same flag.
		if (isSupportedDynamicCategory) {
			dummyColumn = "junre.icon, junre.jName, ";
			builder.append(dummyColumn);
		}
		dummyColumn = "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //

				+ "FROM tbl_spot_list spot ";
		builder.append(dummyColumn);
		if (isSupportedDynamicCategory) {
			dummyColumn = "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre ";
			builder.append(dummyColumn);
		}
		builder.append(getSpotListWhereStrings(genreCode, isSupportedDynamicCategory));
		return builder.toString();
	}

	/**
	 * With the join in place mst_junre also has an mJunre column, so the filter must be qualified
	 * as spot.mJunre to avoid an ambiguous column; without the join the bare name is enough.
	 */
	private String getSpotListWhereStrings(int genreCode, boolean isSupportedDynamicCategory) {
		if (genreCode == -1) {
			// Select all spot data.
			return "";
		}
		String genre;
		if (isSupportedDynamicCategory) {
			genre = "spot.mJunre";
		} else {
			genre = "mJunre";
		}
		// genreCode is an int, so only a number is written into the clause.
		return " WHERE " + genre + " = " + String.valueOf(genreCode);
	}

	/**
	 * Maps the cursor's current row to a SpotVo without moving the cursor; callers do the
	 * iteration. Columns are looked up by name, so select-list order does not matter.
	 */
	private SpotVo transferCursorToVo(Cursor c) {
		SpotVo vo = new SpotVo();

		vo.setNo(c.getInt(c.getColumnIndex("index")));
		vo.setMgdCode(c.getInt(c.getColumnIndex("mgdCode")));
		vo.setgPageType1(c.getInt(c.getColumnIndex("gPageType1")));
		vo.setgPageType2(c.getInt(c.getColumnIndex("gPageType2")));
		vo.setgPageType3(c.getInt(c.getColumnIndex("gPageType3")));
		vo.setgPageType4(c.getInt(c.getColumnIndex("gPageType4")));
		vo.setgPageType5(c.getInt(c.getColumnIndex("gPageType5")));
		// The first absent column ends this block, so when gTypeName1 is missing, as with a plain
		// SELECT *, length, information, information phone and both category codes are skipped
		// too.
		try {
			vo.setPageTypeName1(c.getString(c.getColumnIndex("gTypeName1")));
			vo.setPageTypeName2(c.getString(c.getColumnIndex("gTypeName2")));
			vo.setPageTypeName3(c.getString(c.getColumnIndex("gTypeName3")));
			vo.setPageTypeName4(c.getString(c.getColumnIndex("gTypeName4")));
			vo.setPageTypeName5(c.getString(c.getColumnIndex("gTypeName5")));
			vo.setLength(c.getString(c.getColumnIndex("gLength")));// 距離
			vo.setInformation(c.getString(c.getColumnIndex("gInfo"))); // ご案内
			vo.setInformationTel(c.getString(c.getColumnIndex("gInfoTel"))); // ご案内電話番号
			vo.setCategoryLarge(c.getInt(c.getColumnIndex("gCtg01"))); // 大カテゴリコード
			vo.setCategoryMiddle(c.getInt(c.getColumnIndex("gCtg02"))); // 中カテゴリコード
		} catch (IllegalStateException e) {
			// do nothing
		}
		vo.setgPageNumber1(c.getInt(c.getColumnIndex("gPageNum1")));
		vo.setgPageNumber2(c.getInt(c.getColumnIndex("gPageNum2")));
		vo.setgPageNumber3(c.getInt(c.getColumnIndex("gPageNum3")));
		vo.setgPageNumber4(c.getInt(c.getColumnIndex("gPageNum4")));
		vo.setgPageNumber5(c.getInt(c.getColumnIndex("gPageNum5")));
		vo.setPref(c.getString(c.getColumnIndex("gPref")));
		// The same gPref column is read once as text and once as an integer.
		vo.setPrefCode(c.getInt(c.getColumnIndex("gPref"))); // 都道府県
		vo.setCity(c.getString(c.getColumnIndex("gCity")));
		// mJunre also fills the dynamic category code below, so genre and dynamic category code
		// hold the same value whenever that second read succeeds.
		vo.setGenre(c.getInt(c.getColumnIndex("mJunre"))); // ジャンルコード
		vo.setName(c.getString(c.getColumnIndex("gName")));
		vo.setKana(c.getString(c.getColumnIndex("gYomi")));
		vo.setTel(c.getString(c.getColumnIndex("gTel")));
		vo.setTelNote(c.getString(c.getColumnIndex("gTelP")));
		vo.setAddress(c.getString(c.getColumnIndex("gAddr")));
		vo.setAccess(c.getString(c.getColumnIndex("gAccess")));
		vo.setTime(c.getString(c.getColumnIndex("gTime")));
		vo.setHoliday(c.getString(c.getColumnIndex("gHoliday")));
		vo.setHolidayNote(c.getString(c.getColumnIndex("gHolidayP")));
		vo.setPrice(c.getString(c.getColumnIndex("gCost")));
		vo.setPriceNote(c.getString(c.getColumnIndex("gCostP")));
		vo.setCredit(c.getString(c.getColumnIndex("gCredit")));
		vo.setParking(c.getString(c.getColumnIndex("gParking")));
		vo.setParkingNumber(c.getString(c.getColumnIndex("gParkingC")));
		vo.setParkingPrice(c.getString(c.getColumnIndex("gParkingPC")));
		vo.setText(c.getString(c.getColumnIndex("gText1")));
		vo.setDeleteFlg(c.getInt(c.getColumnIndex("gDel")));
		vo.setLatitude(c.getDouble(c.getColumnIndex("gLat")));
		vo.setLongitude(c.getDouble(c.getColumnIndex("gLon")));
		vo.setgPhoto1(c.getString(c.getColumnIndex("gPhoto1")));
		vo.setgPhoto2(c.getString(c.getColumnIndex("gPhoto2")));
		vo.setgPhoto3(c.getString(c.getColumnIndex("gPhoto3")));
		vo.setgPhoto4(c.getString(c.getColumnIndex("gPhoto4")));
		vo.setSource(c.getString(c.getColumnIndex("source")));

		// 動的ジャンルコードを設定します。
		try {
			// When the query has no junre join the icon read throws after the code has been set,
			// so the code is kept and the icon name stays unset; with the join but no matching
			// genre row the icon is null.
			vo.setDynamicCategoryCode(c.getInt(c.getColumnIndex("mJunre")));
			vo.setDynamicCategoryIconName(c.getString(c.getColumnIndex("icon")));
		} catch (Exception e) {
			// do nothing
		}

		// URL, 店舗ローカル名を設定します。
		try {
			// If gUrl is absent the exception also skips gLocalName, even when that column exists.
			vo.setUrl(c.getString(c.getColumnIndex("gUrl")));
			vo.setLocalName(c.getString(c.getColumnIndex("gLocalName")));
		} catch (Exception e) {
			// do nothing
		}

		return vo;
	}

	/**
	 * 指定されたページタイプ・ページ番号のスポットのリストを取得します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @param pageType
	 *            ページタイプ
	 * @param pageNum
	 *            ページ番号
	 * @param sortType
	 *            並び替えタイプ
	 * @return スポットリスト
	 */
	public List<SpotVo> getSearchSpotListFromPage(double latitude, double longitude, int pageType, int pageNum, boolean isSupportedDynamicCategory, int sortType) {
		// sortType 2 or 3 orders rows in SQL by reading or genre; sortType 1 is applied in Java
		// after distances are computed, since SQL does not know the caller's position; any other
		// value leaves SQLite's row order.
		List<SpotVo> list = new ArrayList<SpotVo>();

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String sql = getSearchSpotListFromPageQuery(isSupportedDynamicCategory, pageType, pageNum);

			// Add order sentence.
			String orderSentence = getOrderSection(sortType, isSupportedDynamicCategory);
			// getOrderSection returns null for sort types other than 2 and 3, and
			// TextUtils.isEmpty treats null as empty, so nothing is appended.
			if (!TextUtils.isEmpty(orderSentence)) {
				sql += orderSentence;
			}

			// The ORDER BY text has been appended after the WHERE clause before the query is run,
			// which is the only position SQL accepts it in.
			db = openDatabase();
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				// Add distance
				spot.setDistance((int) coords.calcDistance(latitude, longitude, spot.getLatitude(), spot.getLongitude()));
				list.add(spot);
				c.moveToNext();
			}

			// In case of sorting by distance, do it here
			if (sortType == 1) {
				// Sort by distance
				Collections.sort(list, new SpotDistanceComparator());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * 指定されたページタイプ・ページ番号のスポットのリストを取得します。
	 * 
	 * @param pageType
	 *            ページタイプ
	 * @param pageNum
	 *            ページ番号
	 * @return スポットリスト
	 */
	public List<SpotVo> getSearchSpotListFromPage(int pageType, int pageNum, boolean isSupportedDynamicCategory) {
		// No position is given, so no distances are set, no ORDER BY is added and the list is
		// always passed through SpotDistanceComparator.
		List<SpotVo> list = new ArrayList<SpotVo>();

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String sql = getSearchSpotListFromPageQuery(isSupportedDynamicCategory, pageType, pageNum);
			db = openDatabase();
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				list.add(spot);
				c.moveToNext();
			}

			Collections.sort(list, new SpotDistanceComparator());

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * A spot matches when any of its five (gPageType, gPageNum) pairs equals the given pair; for
	 * pageType 3 and pageNum 12 the first term is "(gPageType1 =3 AND gPageNum1 =12) OR". Both
	 * values are ints written into the text, and "OR(" parses because the parenthesis separates
	 * the tokens.
	 */
	private String getSearchSpotListFromPageQuery(boolean isSupportedDynamicCategory, int pageType, int pageNum) {
		String sql;
		if (isSupportedDynamicCategory) {
			sql = "SELECT spot.*, junre.icon, junre.jName, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre " //
					+ "WHERE (gPageType1 =" + pageType + " AND gPageNum1 =" + pageNum + ") OR" //
					+ "(gPageType2 =" + pageType + " AND gPageNum2 =" + pageNum + ") OR" //
					+ "(gPageType3 =" + pageType + " AND gPageNum3 =" + pageNum + ") OR" //
					+ "(gPageType4 =" + pageType + " AND gPageNum4 =" + pageNum + ") OR" //
					+ "(gPageType5 =" + pageType + " AND gPageNum5 =" + pageNum + ")";
		} else {
			sql = "SELECT spot.*, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "WHERE (gPageType1 =" + pageType + " AND gPageNum1 =" + pageNum + ") OR" //
					+ "(gPageType2 =" + pageType + " AND gPageNum2 =" + pageNum + ") OR" //
					+ "(gPageType3 =" + pageType + " AND gPageNum3 =" + pageNum + ") OR" //
					+ "(gPageType4 =" + pageType + " AND gPageNum4 =" + pageNum + ") OR" //
					+ "(gPageType5 =" + pageType + " AND gPageNum5 =" + pageNum + ")";
		}
		return sql;
	}

	/**
	 * The single int is compared with gPageNum1 to gPageNum5 only; no gPageType column takes part
	 * in the filter.
	 */
	private String getSearchSpotListFromPageQuery(boolean isSupportedDynamicCategory, int pageType) {
		String sql;
		if (isSupportedDynamicCategory) {
			sql = "SELECT spot.*, junre.icon, junre.jName, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre " //
					+ "WHERE (gPageNum1 =" + pageType //
					+ ") OR(gPageNum2 =" + pageType//
					+ ") OR(gPageNum3 =" + pageType//
					+ ") OR(gPageNum4 =" + pageType//
					+ ") OR(gPageNum5 =" + pageType + ")";
		} else {
			sql = "SELECT spot.*, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "WHERE (gPageNum1 =" + pageType //
					+ ") OR(gPageNum2 =" + pageType//
					+ ") OR(gPageNum3 =" + pageType//
					+ ") OR(gPageNum4 =" + pageType//
					+ ") OR(gPageNum5 =" + pageType + ")";
		}

		return sql;
	}

	/**
	 * キーワードに一致する名称（全半角）、ページ番号（全角半角）、よみがな、本文を持つスポットのリストを取得します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @param keyword
	 *            キーワード
	 * @param sortType
	 *            ソートタイプ
	 * @return スポットリスト
	 */
	public List<SpotVo> getSearchSpotListFromKeyword(double latitude, double longitude, String keyword, boolean isSupportedDynamicCategory, int sortType) {
		// Builds the keyword filter with getSearchSpotListFromKeywordQuery, appends the optional
		// ORDER BY, computes distances and, for sortType 1, sorts by distance in Java.
		List<SpotVo> list = new ArrayList<SpotVo>();

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String sql = getSearchSpotListFromKeywordQuery(isSupportedDynamicCategory, keyword);
			// Add order sentence.
			String orderSentence = getOrderSection(sortType, isSupportedDynamicCategory);
			if (!TextUtils.isEmpty(orderSentence)) {
				sql += orderSentence;
			}

			db = openDatabase();
			// Every value is already written into the SQL as an escaped literal, so the bind array
			// is empty.
			c = db.rawQuery(sql, new String[] {});
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				// Add distance
				spot.setDistance((int) coords.calcDistance(latitude, longitude, spot.getLatitude(), spot.getLongitude()));
				list.add(spot);
				c.moveToNext();
			}

			// In case of sorting by distance, do it here
			if (sortType == 1) {
				// Sort by distance
				Collections.sort(list, new SpotDistanceComparator());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * キーワードに一致する名称（全半角）、ページ番号（全角半角）、よみがな、本文を持つスポットのリストを取得します。
	 */
	public List<SpotVo> getSearchSpotListFromKeyword(String keyword) {
		// Always uses the query with the mst_junre join, computes no distances and does not sort,
		// so rows keep SQLite's order.
		List<SpotVo> list = new ArrayList<SpotVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String sql = getSearchSpotListFromKeywordQuery(true, keyword);
			db = openDatabase();
			c = db.rawQuery(sql, new String[] {});
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				list.add(spot);
				c.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	/**
	 * Builds a WHERE clause of OR'ed substring matches: gName and gYomi against the keyword as
	 * typed, gYomi against its katakana form, gName and gYomi against its half-width and
	 * full-width forms, gText1 against the typed, half-width and full-width forms, and, for a
	 * numeric keyword, equality with each gPageNum column.
	 */
	private String getSearchSpotListFromKeywordQuery(boolean isSupportedDynamicCategory, String keyword) {
		// ページ番号
		boolean isNumeric = false;
		// Integer.parseInt accepts an optional sign and Unicode decimal digits, so "12" and the
		// full-width "１２" count as numeric, while " 12" with a space or "12a" do not.
		try {
			Integer.parseInt(keyword);
			isNumeric = true;
		} catch (NumberFormatException e) {
			// 数値でない場合無視
		}

		// 全半角変換
		String KeywordHalf = escapeSqlLiteral(Util.convertFullWidthToHalfWidthValue(keyword));
		String KeywordFull = escapeSqlLiteral(Util.convertHalfWidthToFullWidthValue(keyword));

		StringBuilder builder = new StringBuilder();
		String dummyColumn;
		builder.append("SELECT spot.*");
		if (isSupportedDynamicCategory) {
			dummyColumn = ", junre.icon, junre.jName,  " //
				+"(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1,  " //
				+"(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2,  " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3,  " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4,  " //
				+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5  " //
				+ "FROM tbl_spot_list spot " //
				+ "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre ";
		} else {
			dummyColumn = ", (SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot ";
		}
		builder.append(dummyColumn);
		// 条件部
		builder.append(" WHERE gName LIKE '%");
		// % and _ in the keyword are not escaped, so inside LIKE they still act as wildcards.
		builder.append(escapeSqlLiteral(keyword));
		builder.append("%' OR " + " gYomi LIKE '%");
		builder.append(escapeSqlLiteral(keyword));
		builder.append("%' OR " + " gYomi LIKE '%");
		builder.append(escapeSqlLiteral(Util.convertToKatakanaFromHiragana(keyword)));
		builder.append("%' OR " + " gName LIKE '%");
		builder.append(KeywordHalf);
		builder.append("%' OR " + " gYomi LIKE '%");
		builder.append(KeywordHalf);
		builder.append("%' OR " + " gName LIKE '%");
		builder.append(KeywordFull);
		builder.append("%' OR " + " gYomi LIKE '%");
		builder.append(KeywordFull);
		builder.append("%' ");

		// The half-width form is written unquoted, so page numbers compare as numbers: a keyword
		// of "１２" adds "gPageNum1 = 12" and the same test for the other four columns.
		if (isNumeric) {
			builder.append(" OR gPageNum1 = ");
			builder.append(KeywordHalf);
			builder.append(" OR " + " gPageNum2 = ");
			builder.append(KeywordHalf);
			builder.append(" OR " + " gPageNum3 = ");
			builder.append(KeywordHalf);
			builder.append(" OR " + " gPageNum4 = ");
			builder.append(KeywordHalf);
			builder.append(" OR " + " gPageNum5 = ");
			builder.append(KeywordHalf);
		}

		builder.append(" OR gText1 LIKE '%");
		builder.append(escapeSqlLiteral(keyword));
		builder.append("%' OR " + " gText1 LIKE '%");
		builder.append(KeywordHalf);
		builder.append("%' OR " + " gText1 LIKE '%");
		builder.append(KeywordFull);
		builder.append("%' ");

		return builder.toString();
	}

	/*
	 * Escapes single quotes so that the value can be embedded in a quoted SQL string literal.
	 */
	private String escapeSqlLiteral(String value) {
		// Doubles every single quote, as SQL string literals require: "O'Hara" becomes "O''Hara",
		// which SQLite reads back as O'Hara inside '...'. A null value stays null, and
		// StringBuilder.append then writes the text "null".
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * 指定されたジャンルコードのスポットのリストを取得します。
	 * 
	 * @param latitude
	 *            緯度
	 * @param longitude
	 *            経度
	 * @param genre
	 *            ジャンルコード
	 * @param sortType
	 *            並び替えタイプ
	 * @return スポットリスト
	 */
	public List<SpotVo> getSearchSpotListFromGenre(double latitude, double longitude, int genre, boolean isSupportedDynamicCategory, int sortType) {
		// The genre code is bound as an argument; sort handling is the same as in the keyword and
		// page searches.
		List<SpotVo> list = new ArrayList<SpotVo>();

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String sql = getSearchSpotListFromGenreQuery(isSupportedDynamicCategory);

			// Add order sentence.
			String orderSentence = getOrderSection(sortType, isSupportedDynamicCategory);
			if (!TextUtils.isEmpty(orderSentence)) {
				sql += orderSentence;
			}

			db = openDatabase();
			c = db.rawQuery(sql, new String[] { String.valueOf(genre) });
			c.moveToFirst();
			SpotVo spot;
			Coords coords = new Coords();
			while (!c.isAfterLast()) {
				spot = transferCursorToVo(c);
				// Add distance
				spot.setDistance((int) coords.calcDistance(latitude, longitude, spot.getLatitude(), spot.getLongitude()));
				list.add(spot);
				c.moveToNext();
			}

			// In case of sorting by distance, do it here
			if (sortType == 1) {
				// Sort by distance
				Collections.sort(list, new SpotDistanceComparator());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}

		return list;
	}

	/**
	 * With the join, the filter is spot.mJunre, qualified because mst_junre has the same column;
	 * without it, the filter uses gJunre, matching the ORDER BY column getOrderSection picks for
	 * that case.
	 */
	private String getSearchSpotListFromGenreQuery(boolean isSupportedDynamicCategory) {
		String sql;
		String dummyColumn;
		if (isSupportedDynamicCategory) {
			dummyColumn = "SELECT spot.*, junre.icon, junre.jName, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre " //
					+ "WHERE spot.mJunre = ?";
		} else {
			dummyColumn = "SELECT spot.*, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType1) gTypeName1, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType2) gTypeName2, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType3) gTypeName3, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType4) gTypeName4, " //
					+ "(SELECT mmName FROM mst_magazine WHERE mmId = spot.gPageType5) gTypeName5 " //
					+ "FROM tbl_spot_list spot " //
					+ "WHERE gJunre = ?";
		}
		sql = dummyColumn;
		return sql;
	}

	/**
	 * Maps 2 to ordering by reading and 3 to ordering by genre column, choosing spot.mJunre or
	 * gJunre to match the query builders; every other value, including 1 for distance, gives null
	 * so callers add no ORDER BY.
	 */
	private String getOrderSection(int sortType, boolean isSupportedDynamicCategory) {
		if (sortType == 2) {
			return " ORDER BY gYomi";
		}
		if (sortType == 3) {
			String order;
			if (isSupportedDynamicCategory) {
				order = " ORDER BY spot.mJunre";
			} else {
				order = " ORDER BY gJunre";
			}
			return order;
		}
		return null;
	}

	/**
	 * スポットコードからスポットが持つジャンルコードを取得します。
	 * 
	 * @param spotCode
	 *            スポットコード
	 * @return スポットが持つジャンルコード
	 */
	public int getGenreCode(int spotCode) {
		// Returns the spot's mJunre, or -1 when no row, more than one row or an SQLiteException
		// occurs.
		int code = -1;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT mJunre FROM tbl_spot_list WHERE mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotCode) });
			c.moveToFirst();
			if (c.getCount() == 1) {
				code = c.getInt(c.getColumnIndex("mJunre"));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return code;
	}

	/**
	 * スポットコードからスポットが持つ動的カテゴリのジャンルコードを取得します。
	 * 
	 * @param spotCode
	 *            スポットコード
	 * @return スポットが持つ動的カテゴリのジャンルコード
	 */
	public int getGenreCodeForDynamicCategory(int spotCode) {
		// Runs the same query as getGenreCode, so for a given spot code both methods return the
		// same value.
		int code = -1;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT mJunre FROM tbl_spot_list WHERE mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotCode) });
			c.moveToFirst();
			if (c.getCount() == 1) {
				code = c.getInt(c.getColumnIndex("mJunre"));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return code;
	}

	/**
	 * スポットコードからスポットが持つ大カテゴリコードを取得します。
	 * 
	 * @param spotCode
	 *            スポットコード
	 * @return 大カテゴリコード
	 */
	public int getLargeCategoryCode(int spotCode) {
		// Returns gCtg01 for the spot, with the same -1 rules as getGenreCode.
		int code = -1;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT gCtg01 FROM tbl_spot_list WHERE mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotCode) });
			c.moveToFirst();
			if (c.getCount() == 1) {
				code = c.getInt(c.getColumnIndex("gCtg01"));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return code;
	}

	/**
	 * 指定されたスポット番号のスポットがすでに存在するかどうかを確認します。
	 * 
	 * @param spotCode
	 *            スポット番号
	 * @return true: 存在する, false: 存在しない
	 */
	public boolean isExistsSpot(int spotCode) {
		// True only when exactly one row has this mgdCode; duplicates, no match and an
		// SQLException all give false.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT no FROM tbl_spot_list WHERE mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotCode) });
			c.moveToFirst();
			return c.getCount() == 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return false;
	}

	/**
	 * tbl_map_pointテーブルが存在するかどうかを確認します。<br>
	 * 
	 * @return true:存在する、false:存在しない
	 */
	public boolean isExistsTblMapPoint() {
		// Counts sqlite_master entries of type table named tbl_map_point; any exception, not just
		// SQL ones, leaves the answer false.
		boolean isExists = false;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT count(*) AS count FROM sqlite_master WHERE type = 'table' AND name = 'tbl_map_point'";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			int count = 0;
			// COUNT(*) always yields exactly one row, so this loop reads a single value.
			while (!c.isAfterLast()) {
				count = c.getInt(c.getColumnIndex("count"));
				c.moveToNext();
			}
			if (count > 0) {
				isExists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return isExists;
	}

	/**
	 * tbl_map_pointテーブルからデータを取得し、マップに表示するマップポイントのリスト
	 * を作成します。
	 * 
	 * @param priorityStartNum
	 *            優先順位の起点
	 * @return マップポイントのリスト
	 */
	public List<MapPointVo> getMapPointList(int priorityStartNum) {
		// Priorities are renumbered in query order starting at priorityStartNum, so point.priority
		// only decides the ordering: with a start of 100 and three rows the points get 100, 101
		// and 102. The LEFT JOIN keeps points whose mapno has no tbl_map_list row.
		List<MapPointVo> list = new ArrayList<MapPointVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT point.mapno, point.pName, point.pLat, point.pLon, point.priority, list.scale "
					+ "FROM tbl_map_point point LEFT JOIN tbl_map_list list " + "ON point.mapno = list.no " + "ORDER BY point.priority, point.no";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MapPointVo mapPoint = new MapPointVo();
				mapPoint.setMapNo(c.getInt(c.getColumnIndex("mapno")));
				mapPoint.setName(c.getString(c.getColumnIndex("pName")));
				mapPoint.setLatitude(c.getDouble(c.getColumnIndex("pLat")));
				mapPoint.setLongitude(c.getDouble(c.getColumnIndex("pLon")));
				mapPoint.setPriority(priorityStartNum);
				list.add(mapPoint);
				c.moveToNext();
				priorityStartNum++;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return list;
	}

	private SQLiteDatabase openDatabase() {
		// Creates an empty database file when none exists at the path; later queries on its
		// missing tables raise SQLiteException, a subclass of SQLException, which the callers
		// catch. Each call returns a new connection that the caller must close with closeDatabase.
		return SQLiteDatabase.openOrCreateDatabase(mSqliteFilePath, null);
	}

	/**
	 * 指定されたスポット番号のスポット写真の画像名を取得します。
	 * 
	 * @param spotNo
	 *            スポット番号
	 * @return 画像名
	 */
	public String getPhotoName(int spotNo) {
		// Returns gPhoto1 for the spot, or null when no row matches or on an SQLException; if
		// several rows share the code, the last one read wins.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT gPhoto1 FROM tbl_spot_list WHERE mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotNo) });
			c.moveToFirst();
			String imageName = null;
			while (!c.isAfterLast()) {
				imageName = c.getString(c.getColumnIndex("gPhoto1"));
				c.moveToNext();
			}
			return imageName;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return null;
	}

	/**
	 * ジャンルコードのマスタを取得します。
	 * 
	 * @return ジャンルコードマスタVoのリスト
	 */
	public List<GenreMasterVo> getGenreMasterListForSearchSpotActivity() {
		// Keeps genres whose gOpt1 is not 1, ordered by no; the IS NULL test is needed because
		// gOpt1 != 1 evaluates to null, not true, for a null value. Unlike getGenreMasterList it
		// does not set the travel comment flag, and it returns null instead of a list on an
		// SQLException.
		List<GenreMasterVo> genreMasterList = new ArrayList<GenreMasterVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			c = db.rawQuery("SELECT icon, jName, mJunre FROM mst_junre WHERE gOpt1 != 1 OR gOpt1 IS NULL OR gOpt1 = '' ORDER BY no", null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				GenreMasterVo item = new GenreMasterVo();
				item.setIcon(c.getString(c.getColumnIndex("icon")));
				item.setName(c.getString(c.getColumnIndex("jName")));
				item.setGenreCode(c.getInt(c.getColumnIndex("mJunre")));
				genreMasterList.add(item);
				c.moveToNext();
			}

			// Returned from inside the try so the finally block closes the cursor and connection
			// before the list reaches the caller.
			return genreMasterList;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeDatabase(db, c);
		}
	}

	/**
	 * ジャンルコードのマスタを取得します。
	 * 
	 * @return ジャンルコードマスタVoのリスト
	 */
	public List<GenreMasterVo> getGenreMasterList() {
		// Same filter and order as getGenreMasterListForSearchSpotActivity, also reading gOpt1 so
		// each item's travel comment flag is set from it; returns null on an SQLException.
		List<GenreMasterVo> genreMasterList = new ArrayList<GenreMasterVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT icon, jName, mJunre, gOpt1 FROM mst_junre WHERE gOpt1 != 1 OR gOpt1 IS NULL OR gOpt1 = '' ORDER BY no";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				GenreMasterVo item = new GenreMasterVo();
				item.setIcon(c.getString(c.getColumnIndex("icon"))); // アイコン番号
				item.setName(c.getString(c.getColumnIndex("jName"))); // ジャンル名称
				item.setGenreCode(c.getInt(c.getColumnIndex("mJunre"))); // ジャンルコード
				item.setTabiComment(c.getInt(c.getColumnIndex("gOpt1")) == 1); // タビコメフラグ

				genreMasterList.add(item);

				c.moveToNext();
			}

			return genreMasterList;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeDatabase(db, c);
		}
	}

	/**
	 * 指定したジャンルコードのマスタデータを取得します。
	 * 
	 * @param genreCode
	 *            ジャンルコード
	 * @return ジャンルコードマスタVo
	 */
	public GenreMasterVo getGenreMaster(int genreCode) {
		// Returns null when no genre row passes the filter or on an SQLException; the parentheses
		// in the WHERE clause make the mJunre match apply to every gOpt1 alternative.
		GenreMasterVo genreMaster = new GenreMasterVo();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT icon, jName, mJunre, gOpt1 FROM mst_junre WHERE mJunre = ? AND (gOpt1 != 1 OR gOpt1 IS NULL OR gOpt1 = '') ";
			c = db.rawQuery(sql, new String[] { String.valueOf(genreCode) });
			// moveToFirst fails only on an empty result; with several matches the first row is
			// used.
			if (!c.moveToFirst()) {
				return null;
			}
			genreMaster.setIcon(c.getString(c.getColumnIndex("icon")));
			genreMaster.setName(c.getString(c.getColumnIndex("jName")));
			genreMaster.setGenreCode(c.getInt(c.getColumnIndex("mJunre")));
			genreMaster.setTabiComment(c.getInt(c.getColumnIndex("gOpt1")) == 1); // Set tabi comment flag

			return genreMaster;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeDatabase(db, c);
		}
	}

	/**
	 * 動的カテゴリ対応かどうか判定します。
	 * 
	 * @return true : 対応している, false : 動的カテゴリに対応していない
	 */
	public boolean isSupportedDynamicCategory() {
		// True when mst_junre can be queried for an "index" column and has at least one row. Any
		// exception, such as a missing table or column, gives false, and the finally block still
		// closes everything.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			// index is quoted because INDEX is an SQL keyword and would not parse as a bare column
			// name.
			String sql = "SELECT \"index\" FROM mst_junre";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			closeDatabase(db, c);
		}
	}

	/**
	 * 動的カテゴリアイコンの画像名を取得します。
	 * 
	 * @param spotCode
	 *            スポットコード
	 * @return アイコン名
	 */
	public String getDynamicCategoryIconName(int spotCode) {
		// Returns the genre icon of the spot through the mst_junre join; null when zero or several
		// rows match, when the spot's mJunre has no genre row, or on an SQLException.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT junre.icon FROM tbl_spot_list spot LEFT JOIN mst_junre junre ON spot.mJunre = junre.mJunre WHERE spot.mgdCode = ?";
			c = db.rawQuery(sql, new String[] { String.valueOf(spotCode) });
			c.moveToFirst();
			if (c.getCount() == 1) {
				return c.getString(c.getColumnIndex("icon"));
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return null;
	}

	/**
	 * True when tbl_flag holds at least one row whose key and value equal the two constants; a
	 * missing tbl_flag raises an SQLiteException that leaves the answer false.
	 */
	public boolean shouldStopWinkerLock() {
		boolean shouldStop = false;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String query = "SELECT value, msg FROM  tbl_flag WHERE key = ? AND value = ?";
			c = db.rawQuery(query, new String[] { TABLE_FLAG_KEY_WINKER_LOCK, TABLE_FLAG_VALUE_GANBA });
			c.moveToFirst();
			if (c.getCount() > 0) {
				shouldStop = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return shouldStop;
	}

	/**
	 * Same query as shouldStopWinkerLock, returning msg from the first matching row, or null when
	 * none matches or on an SQLException.
	 */
	public String getWinkerLockDisabledMessage() {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String query = "SELECT value, msg FROM  tbl_flag WHERE key = ? AND value = ?";
			c = db.rawQuery(query, new String[] { TABLE_FLAG_KEY_WINKER_LOCK, TABLE_FLAG_VALUE_GANBA });
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(c.getColumnIndex("msg"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return null;
	}

	/**
	 * Opens its own connection, lets isExistsTable run the check, and closes with the one-argument
	 * closeDatabase because the cursor is closed inside isExistsTable.
	 */
	public boolean isExistsSearchSetTable() {
		boolean check = false;
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			check = isExistsTable(db, "mst_search_set");
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return check;
	}

	/**
	 * サーチ設定リストを取得します。
	 * 
	 * @return サーチ設定リスト
	 */
	public List<SearchSetVo> getSearchSetList() {
		// Returns one SearchSetVo per mst_search_set row, an empty list when the table has no
		// rows, and null on an SQLException, such as when the table is absent;
		// isExistsSearchSetTable tells the two cases apart beforehand.
		List<SearchSetVo> searchSetList = new ArrayList<SearchSetVo>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();

			String sql = "SELECT sType, sView FROM mst_search_set";

			c = db.rawQuery(sql, null);
			c.moveToFirst();

			while (!c.isAfterLast()) {
				SearchSetVo status = new SearchSetVo();
				status.setType(c.getString(c.getColumnIndex("sType")));
				status.setViewFlag(c.getInt(c.getColumnIndex("sView")));

				searchSetList.add(status);

				c.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeDatabase(db, c);
		}
		return searchSetList;
	}

	/**
	 * 指定されたテーブル名が存在するかを調べます。
	 * 
	 * @param db
	 *            DB
	 * @param tableName
	 *            テーブル名
	 * @return true : 存在する, false : 存在しない
	 */
	private boolean isExistsTable(SQLiteDatabase db, String tableName) {
		// Works on a connection owned by the caller and closes only its own cursor, leaving db
		// open for the caller to close.
		boolean check = false;
		Cursor c = null;
		try {
			String sql = "SELECT COUNT(*) AS COUNT FROM sqlite_master WHERE type = 'table' AND name = ?";
			c = db.rawQuery(sql, new String[] { tableName });
			c.moveToFirst();
			// COUNT(*) returns one row even when nothing matches, so reading right after
			// moveToFirst is valid.
			int count = c.getInt(c.getColumnIndex("COUNT"));
			if (count > 0) {
				check = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return check;
	}

	/*
	 * Close database connection.
	 */
	private void closeDatabase(SQLiteDatabase db) {
		// Passes a null cursor, which the two-argument form skips.
		closeDatabase(db, null);
	}

	/*
	 * Close database connection and cursor.
	 */
	private void closeDatabase(SQLiteDatabase db, Cursor c) {
		// Closes the cursor before its connection; both checks let this run when openDatabase or
		// rawQuery threw before assignment, and isOpen avoids closing a connection twice.
		if (c != null) {
			c.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * イラストマップが存在するかどうかを返します。
	 * 
	 * @return true: 存在する, false: 存在しない
	 */
	public boolean hasIllustMap() {
		// Returns true on the first tbl_map_list row whose imAnchor is neither null nor empty,
		// stopping the scan there; false when none qualifies or on an SQLException.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = openDatabase();
			String sql = "SELECT imAnchor FROM tbl_map_list ORDER BY sort ASC";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String illustMap = c.getString(c.getColumnIndex("imAnchor"));
				if (!TextUtils.isEmpty(illustMap)) {
					return true;
				}
				c.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db, c);
		}
		return false;
	}
}
