/*
 * On the dialog's OK click, this listener marks the activity's targetClip as deleted, adds the
 * given notes to it and passes it to the tripnote view model for deletion.
 */
package jp.dordetia.android.mapplelink.activity

import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 *断章リスト削除ダイアログの処理をするクラス（ＯＫボタン押下時）
 *【クラス】
 * DeleteClipListener
 */
class DeleteClipListener(
    private val activity: MapsOfflineActivity,
    private val list: List<TripnoteNoteModel>?
) : MappleDialog.OnClickListener {
    override fun onClick() {
        // Returns early when no clip is chosen, so nothing is flagged or sent.
        if (activity.targetClip == null) {
            return
        }
        val clip = activity.targetClip
        clip!!.deleteFlg = true //削除フラグセット
        // A null list leaves noteList as it is.
        list?.let { clip.noteList.addAll(list) } //削除対象のクリップの断章を全て入れる
        activity.tripnoteViewModel!!.deleteTripnoteClip(clip)
    }
}
