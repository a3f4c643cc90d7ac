/*
 * On confirmation, marks the map fragment's selected clip for deletion, adds any given notes to it
 * and asks the view model to delete it.
 */
package jp.dordetia.android.mapplelink.fragments.map

import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

class DeleteClipConfirmListener(
    val fragment: MapFragment,
    val list: List<TripnoteNoteModel>?
) : MappleDialog.OnClickListener {
    override fun onClick() {
        fragment.targetClip?.let { it ->
            it.deleteFlg = true
            list?.let { notes -> it.noteList.addAll(notes) }
            fragment.tripnoteViewModel!!.deleteTripnoteClip(it)
        }
    }
}
