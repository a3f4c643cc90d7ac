/*
 * When clicked, this dialog listener sets the given MapsOfflineActivity's deleteDialog to null,
 * dropping the activity's reference to that dialog.
 */
package jp.dordetia.android.mapplelink.activity

import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 *断章リスト削除ダイアログの参照をクリアするクラス
 *【クラス】
 * ClearDeleteDialogListener
 */
class ClearDeleteDialogListener(private val activity: MapsOfflineActivity) :
    MappleDialog.OnClickListener {
    override fun onClick() {
        activity.deleteDialog = null
    }
}
