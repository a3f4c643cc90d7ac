/*
 * Turns the app's runtime permission state into values for reporting: a LocationPermission level,
 * an integer code for precise location and an integer code for advertising ID availability. The
 * location checks go through checkPermission, which wraps ContextCompat.checkSelfPermission. The
 * advertising ID code depends only on whether LibraryUtil.getAdId returns a non-empty string. The
 * methods keep no state, so they can be called in any order.
 */
package jp.valnerio.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import jp.valnerio.enumurate.LocationPermission

class PermissionUtil {
    companion object {
        private const val TAG = "PermissionUtil"

        /**
         * 位置情報の取得許可に対するアプリの得ステータスを返却する
         * @param context コンテキスト
         *
         * @return 位置情報のパーミッションステータス
         */
        fun getLocationPermission(context: Context): LocationPermission {
            // From Android 10 on, background location is a separate permission, so ALWAYS needs
            // both background and fine. Fine alone gives USING_APP, and background without fine
            // falls through to NOT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // バックグラウンド位置情報をチェックする
                var isBackground = checkPermission(
                    context,
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
                )
                var isFineLocation =
                    checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                if (isBackground && isFineLocation) {
                    return LocationPermission.ALWAYS
                } else if (isFineLocation) {
                    return LocationPermission.USING_APP
                }
            } else {
                // 位置情報をチェックする
                var isFineLocation =
                    checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                // Before Android 10, a granted fine location permission also covers background
                // use, so it maps straight to ALWAYS.
                if (isFineLocation) {
                    return LocationPermission.ALWAYS
                }
            }
            // Reached whenever fine location is not granted, including when only coarse location
            // is.
            return LocationPermission.NOT
        }

        /**
         * 正確な位置情報のコードを取得する
         *
         * | コード | 正確な位置情報の許可ステータス                                      |
         * | ---- | ------------------------------------------------------- |
         * | 0    | 上記以外（Android12未満、または正確な位置情報の許可が降りている）        |
         * | 1    | ネイティブOSがAndroid12以上で正確な位置情報の許可が許可されていない     |
         *
         * @param context コンテキスト
         *
         * @return 正確な位置情報のコード
         */
        fun getPreciseLocationCode(context: Context): Int {
            // From Android 12 on, a user can grant only approximate location, which leaves fine
            // location denied; that case gives code 1. Older versions return 0 whatever was
            // granted.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            ) {
                return 1
            }
            return 0
        }

        /**
         * 広告IDの許可判定コードの取得
         *
         * | コード | AD ID許可ステータス                                      |
         * | ---- | ------------------------------------------------------- |
         * | 2    | AD IDの許可が降りていない（AD IDが取得できない）                             |
         * | 3    | AD IDの許可が降りている（AD IDが取得できる）                                |
         *
         * @param context コンテキスト
         *
         * @return AD ID取得許可許可状態のコード
         */
        fun getAdidEnabledCode(context: Context): Int {
            // 許可があるか ＝ AD IDの長さがあるか
            if (LibraryUtil.getAdId(context).isNotEmpty()) {
                // Any non-empty ID counts as permitted, whatever its content, while an empty
                // string gives 2.
                return 3
            }
            return 2
        }

        /**
         * ContextCompat.checkSelfPermissionを用いて指定されたパミッションの許可の有無を確認する。
         *
         * @param context     : Context
         * @param permission  : String
         * @return Boolean
         */
        private fun checkPermission(context: Context, permission: String): Boolean {
            LogUtil.d(TAG, "checkLocationPermission")
            // Returns true only for PERMISSION_GRANTED; any other result gives false.
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                LogUtil.d(TAG, "権限なし(${permission})")
                return false
            }
            LogUtil.d(TAG, "権限あり(${permission})")
            return true
        }
    }
}
