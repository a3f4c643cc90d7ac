/*
 * Holds the table and column names for tbl_external_contents, with SQL strings for create, select,
 * insert, delete and count built from them as compile-time constants, so every statement uses one
 * set of names.
 */
package jp.dordetia.android.mapplelink.db.sqlite.columns

class ExternalContentsColumns {
	companion object {
		private const val TABLE_NAME = "tbl_external_contents"

		const val ID = "_id"

		const val MEC_ID = "mec_id"

		const val ORIGINAL_SITES = "original_sites"

		const val SPOT_NAME = "spot_name"

		const val SPOT_NAME_KANA = "spot_name_kana"

		const val LATITUDE = "latitude"

		const val LONGITUDE = "longitude"

		const val URL = "url"

		const val IMAGE_URL = "image_url"

		/**
		 * Cursor indexes follow this column order: _id is 0, mec_id is 1, and so on to image_url
		 * at 8.
		 */
		const val SELECT_QUERY =
			("SELECT "
					+ " " + ID
					+ ",  " + MEC_ID
					+ ",  " + ORIGINAL_SITES
					+ ",  " + SPOT_NAME
					+ ",  " + SPOT_NAME_KANA
					+ ",  " + LATITUDE
					+ ",  " + LONGITUDE
					+ ",  " + URL
					+ ",  " + IMAGE_URL
					+ "  FROM " + TABLE_NAME)

		/**
		 * In SQLite, _id INTEGER PRIMARY KEY aliases the rowid, so it is filled in automatically
		 * when an insert leaves it out.
		 */
		const val CREATE_QUERY =
			("CREATE TABLE " + TABLE_NAME
					+ " ( " + ID + " INTEGER PRIMARY KEY NOT NULL, " + MEC_ID + " INTEGER NOT NULL, "
					+ ORIGINAL_SITES + " TEXT NOT NULL, " + SPOT_NAME + " TEXT NOT NULL, "
					+ SPOT_NAME_KANA + " TEXT, " + LATITUDE + " REAL NOT NULL, " + LONGITUDE + " "
					+ "REAL NOT NULL, " + URL + " TEXT NOT NULL, " + IMAGE_URL + " TEXT "
					+ ")")

		const val DELETE_QUERY = "DELETE FROM $TABLE_NAME"

		/**
		 * _id is left out, and the eight placeholders bind in column order from mec_id at 1 to
		 * image_url at 8; only spot_name_kana and image_url may be null.
		 */
		const val INSERT_QUERY = "INSERT INTO " + TABLE_NAME + " (  " + MEC_ID + ",  "+ ORIGINAL_SITES + " ,  " +
				SPOT_NAME + " ,  " + SPOT_NAME_KANA + " ,  " + LATITUDE + " ,  " + LONGITUDE +
				" ,  " + URL + " ,  " + IMAGE_URL + " " + " ) VALUES " +
				"(?,?,?,?,?,?,?,?)"

		/**
		 * Returns one row per record rather than a single COUNT value.
		 */
		const val COUNT_QUERY = "SELECT " + ID + " FROM " + TABLE_NAME
	}
}
