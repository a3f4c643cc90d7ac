/*
 * When clicked, this dialog listener sets the given MapsOfflineActivity's targetClip to null, so
 * no clip stays chosen for deletion.
 */
package jp.dordetia.android.mapplelink.activity

import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 *断章リスト削除ダイアログの処理をするクラス（削除対象のクリップをクリア）
 *【クラス】
 * ClearTargetClipListener
 */
class ClearTargetClipListener(private val activity: MapsOfflineActivity) :
    MappleDialog.OnClickListener {
    override fun onClick() {
        activity.targetClip = null
    }
}
