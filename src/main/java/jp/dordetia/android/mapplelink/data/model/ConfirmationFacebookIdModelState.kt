/*
 * Lists the five states used as the state of CmFacebookIdModel.
 */
package jp.dordetia.android.mapplelink.data.model

enum class ConfirmationFacebookIdModelState {
    NOT_LOGIN,
    NOT_FACEBOOKUSER,
    SUCCESS,
    FAILED,
    NONE
}
