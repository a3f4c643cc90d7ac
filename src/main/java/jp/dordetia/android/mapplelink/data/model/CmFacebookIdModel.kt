/*
 * Holds an email and a Facebook ID together with a confirmation state.
 */
package jp.dordetia.android.mapplelink.data.model

class CmFacebookIdModel (
    var email: String?,
    var facebookId: String?,
    var state: ConfirmationFacebookIdModelState
)
