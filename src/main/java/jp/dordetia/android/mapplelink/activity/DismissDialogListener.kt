/*
 * When clicked, this listener dismisses the MappleDialog it was built with, so it can serve as a
 * plain close action.
 */
package jp.dordetia.android.mapplelink.activity

import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 *ダイアログ非表示リスナー
 *【クラス】
 * 　DismissDialogListener
 */
class DismissDialogListener(private val mappleDialog: MappleDialog) :
    MappleDialog.OnClickListener {
    override fun onClick() {
        mappleDialog.dismiss()
    }
}
