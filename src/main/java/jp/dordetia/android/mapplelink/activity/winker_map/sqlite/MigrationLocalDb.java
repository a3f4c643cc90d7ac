/*
 * Opens the database named migration.LocalDb through the LocalDb constructor that takes a name,
 * adding no behaviour of its own.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.sqlite;

import android.content.Context;

/**
 * マイグレーション用データベース。
 *
 */
public class MigrationLocalDb extends LocalDb {

	protected static final String MIGRATION_DATABASE_NAME = "migration.LocalDb";

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
	public MigrationLocalDb(final Context context) {
		super(context, MIGRATION_DATABASE_NAME);
	}

}
