/*
 * Holds a success flag and an optional message, both read-only.
 */
package jp.dordetia.android.mapplelink.data

class ChangePasswordResponse(
        val success: Boolean,
        val message: String?)
