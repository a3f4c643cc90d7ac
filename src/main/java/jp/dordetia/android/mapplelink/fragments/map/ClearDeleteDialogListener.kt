/*
 * A dialog click handler that drops the map fragment's reference to its delete dialog.
 */
package jp.dordetia.android.mapplelink.fragments.map

import jp.dordetia.android.mapplelink.widget.MappleDialog

class ClearDeleteDialogListener(private val fragment: MapFragment) : MappleDialog.OnClickListener {
    override fun onClick() {
        fragment.deleteDialog = null
    }
}
