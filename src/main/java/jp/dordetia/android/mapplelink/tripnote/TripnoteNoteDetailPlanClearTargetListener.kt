/*
 * Dialog click handler that drops the plan fragment's pending target clip without deleting
 * anything.
 */
package jp.dordetia.android.mapplelink.tripnote

import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteDetailPlanClearTargetListener constructor(
    private val fragment: TripnoteNoteDetailPlanFragment
): MappleDialog.OnClickListener {

    override fun onClick() {
        fragment.targetClip = null
    }
}
