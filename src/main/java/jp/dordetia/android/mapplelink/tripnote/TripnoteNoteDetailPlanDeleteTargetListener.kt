/*
 * Dialog click handler that deletes whatever clip the fragment currently holds as its target.
 */
package jp.dordetia.android.mapplelink.tripnote

import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteDetailPlanDeleteTargetListener constructor(
    private val fragment: TripnoteNoteDetailPlanFragment
): MappleDialog.OnClickListener {

    /** 対象プランの削除処理. */
    override fun onClick() {
        // Acts only when a note and a target clip both exist; otherwise the click is ignored.
        fragment.note?.takeIf { fragment.targetClip != null }?.also {
            fragment.targetClip!!.deleteFlg = true
            fragment.tripnoteViewModel!!.deleteTripnotePlan(fragment.targetClip!!)
        }
    }
}
