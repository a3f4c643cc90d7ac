package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

/**
 * The one-time key endpoints; the app calls none of them yet.
 */
interface OnetimeKeyAPI
