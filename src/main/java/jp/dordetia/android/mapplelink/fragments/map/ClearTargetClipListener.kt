/*
 * A dialog click handler that forgets the clip selected on the map fragment.
 */
package jp.dordetia.android.mapplelink.fragments.map

import jp.dordetia.android.mapplelink.widget.MappleDialog

class ClearTargetClipListener(val fragment: MapFragment) : MappleDialog.OnClickListener {
    override fun onClick() {
        fragment.targetClip = null
    }
}
