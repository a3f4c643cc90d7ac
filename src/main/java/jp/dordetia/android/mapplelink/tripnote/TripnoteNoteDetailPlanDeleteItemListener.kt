/*
 * Dialog click handler that marks the clip it was built with as deleted and asks the fragment's
 * view model to delete it.
 */
package jp.dordetia.android.mapplelink.tripnote

import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteDetailPlanDeleteItemListener constructor(
    private val fragment: TripnoteNoteDetailPlanFragment,
    private val item: TripnoteClipModel
): MappleDialog.OnClickListener {

    /** 選択プランの削除処理. */
    override fun onClick() {
        // Does nothing when the fragment has no note loaded.
        fragment.note?.also {
            fragment.targetClip = item
            fragment.targetClip!!.deleteFlg = true
            fragment.tripnoteViewModel!!.deleteTripnotePlan(fragment.targetClip!!)
        }
    }
}
