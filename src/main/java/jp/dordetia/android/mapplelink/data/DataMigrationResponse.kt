/*
 * Fixes BaseResponse's payload type to a plain String value.
 */
package jp.dordetia.android.mapplelink.data

class DataMigrationResponse : BaseResponse<String>()
