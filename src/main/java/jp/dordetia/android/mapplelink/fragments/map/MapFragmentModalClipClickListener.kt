/*
 * Handles clicks on clips shown in the map's modal list. A plain click opens SpotDetails in the
 * bottom container. It passes the clip as spot-model JSON, the calling class name and the display
 * source "MapFragment.modal". A secondary click shows the login dialog to a signed-out user. For a
 * signed-in user it records the clip as the fragment's target. It then registers the clip or asks
 * for its note count, depending on whether the clip is already registered.
 */
package jp.dordetia.android.mapplelink.fragments.map

import android.view.View
import androidx.core.os.bundleOf
import com.google.gson.Gson
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailFragment

class MapFragmentModalClipClickListener(val fragment: MapFragment) :
    TripnoteClipAdapter.OnClipClickListener {
    override fun onClick(item: TripnoteClipModel, pos: Int) {
        Navigation.openFragmentWithBackStack(
            fragment.parentFragmentManager,
            fragment, SpotDetails.newInstance(bundleOf(Pair("spotModel", Gson().toJson(item.convertToSpotModel())), Pair("caller", MapFragment::class.simpleName), Pair("displaySource", "MapFragment.modal"))),
            R.id.bottom_container, TripnoteNoteDetailFragment::class.simpleName, intArrayOf(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        )
    }

    override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
        if (!fragment.checkIfLoggedIn()) {
            LoginDialog.showLogInDialog(fragment.activity, fragment.childFragmentManager, fragment)
        } else {
            // Stored before the request so that the dialog listeners in this package, which read
            // or clear targetClip, act on this clip.
            fragment.targetClip = item
            if (!item.clipRegisteredFlg) {
                fragment.tripnoteViewModel!!.updateTripnoteClip(
                    null,
                    item.data.mgCd,
                    null,
                    null,
                    null,
                    false
                )
            } else {
                fragment.tripnoteViewModel!!.countTripnoteNotesOnClip(
                    null,
                    item.data.mgCd,
                    item.data.clipId
                )
            }
        }
    }
}
