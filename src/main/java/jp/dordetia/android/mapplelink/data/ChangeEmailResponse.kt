/*
 * Holds a success flag and an optional message, matched by their property names.
 */
package jp.dordetia.android.mapplelink.data

class ChangeEmailResponse(
        val success: Boolean,
        val message: String?)
