/*
 * Dialog click handler that does nothing when clicked.
 */
package jp.dordetia.android.mapplelink.tripnote

import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteDetailPlanNoOpListener constructor(
): MappleDialog.OnClickListener {

    override fun onClick() {
    }
}
