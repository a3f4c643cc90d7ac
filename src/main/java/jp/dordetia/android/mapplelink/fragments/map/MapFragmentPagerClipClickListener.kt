/*
 * Handles clicks on clip cards in the map's pager. A plain click opens SpotDetails in the bottom
 * container with the clip as spot-model JSON, the calling class name and the display source
 * "MapFragment", which tells it apart from the modal list's "MapFragment.modal". A secondary click
 * needs a signed-in user. The clip then becomes the fragment's target clip and is either
 * registered or has its notes counted.
 */
package jp.dordetia.android.mapplelink.fragments.map

import android.view.View
import androidx.core.os.bundleOf
import com.google.gson.Gson
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailFragment

class MapFragmentPagerClipClickListener(val fragment: MapFragment) :
    TripnoteClipPagerAdapter.OnClipClickListener {
    override fun onClick(item: TripnoteClipModel, pos: Int) {
        Navigation.openFragmentWithBackStack(
            fragment.parentFragmentManager,
            fragment,
            SpotDetails.newInstance(
                bundleOf(Pair("spotModel", Gson().toJson(item.convertToSpotModel())), Pair("caller", MapFragment::class.simpleName), Pair("displaySource", "MapFragment"))
            ),
            R.id.bottom_container, TripnoteNoteDetailFragment::class.simpleName, intArrayOf(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        )
    }

    override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
        // A signed-out user gets only the login dialog, and targetClip stays as it was.
        if (!fragment.checkIfLoggedIn()) {
            LoginDialog.showLogInDialog(fragment.activity, fragment.childFragmentManager, fragment)
        } else {
            fragment.targetClip = item
            // A clip that is not yet registered is updated with only its mgCd and false. A
            // registered clip is looked up by mgCd and clipId to count its notes.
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

    override fun onClickWinkerMap(item: TripnoteClipModel, pos: Int) {
    }

}
