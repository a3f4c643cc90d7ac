/*
 * Turns ScreenId values into new fragment instances and shows them by running FragmentManager
 * transactions that replace the content of a container view. getInstanceFragment is the single
 * table from id to fragment, and switchFragment, switchSpotDetail and injectData all go through
 * it. The one-argument switchFragment and switchMapFragment instead take a fragment the caller has
 * already built. Each transaction tags its fragment with the fragment's simple class name, so
 * later lookups by tag or by back stack name depend on that naming. Every method uses the one
 * FragmentManager passed in and commits its own transaction.
 */
package jp.dordetia.android.mapplelink.base

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.area.AreaSelectFragment
import jp.dordetia.android.mapplelink.fragments.area.MyAreaFragment
import jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailFragment
import jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordFragment
import jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileFragment
import jp.dordetia.android.mapplelink.fragments.faq.FaqCompleteFragment
import jp.dordetia.android.mapplelink.fragments.faq.FaqContactFragment
import jp.dordetia.android.mapplelink.fragments.faq.FaqTopFragment
import jp.dordetia.android.mapplelink.fragments.favorite.FavoriteFolderDetailsFragment
import jp.dordetia.android.mapplelink.fragments.favorite.FavoritesFragment
import jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailFragment
import jp.dordetia.android.mapplelink.fragments.map.MapFragment
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment
import jp.dordetia.android.mapplelink.fragments.notification.ListNotificationFragment
import jp.dordetia.android.mapplelink.fragments.notification.ListPushNotificationFragment
import jp.dordetia.android.mapplelink.fragments.notification.LocalNotificationFragment
import jp.dordetia.android.mapplelink.fragments.notification.NotificationDetailFragment
import jp.dordetia.android.mapplelink.fragments.notification.NotificationFragment
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_success.QRSuccessFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopFragment
import jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchArticleResultFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchAreaFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchGenreFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopFragment
import jp.dordetia.android.mapplelink.fragments.settings.LocationSettingFragment
import jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingFragment
import jp.dordetia.android.mapplelink.fragments.subscription.MemberStatusFragment
import jp.dordetia.android.mapplelink.fragments.subscription.PlanSelectionFragment
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionFragment

/**
 * The FragmentManager must belong to a host whose layout holds the container ids used below
 * (bottom_container, container, or the id given to switchSpotDetail), because replace looks those
 * views up when the transaction runs.
 */
class FragmentBackStackManager(private val navigator: Navigator, private val fragmentManager: FragmentManager, private val dataManager: DataManager) {

    private val viewModelFactory: ViewModelFactory = ViewModelFactory(navigator, dataManager)

    /**
     * Builds a fresh fragment on every call, so no instance is reused between transactions. Ids
     * with no branch here, such as StoreFragment, fall through to else and give null, and the
     * callers treat that null as a request to do nothing.
     */
    private fun getInstanceFragment(screenId: ScreenId): BaseFragment<*, *>? {
        return when (screenId) {
            ScreenId.MapFragment -> MapFragment()
            ScreenId.MyPageFragment -> MyPageFragment()
            ScreenId.EditProfileFragment -> EditProfileFragment()
            ScreenId.NotificationFragment -> NotificationFragment()
            ScreenId.ListNotificationFragment -> ListNotificationFragment()
            ScreenId.ListPushNotificationFragment -> ListPushNotificationFragment()
            ScreenId.NotificationDetailFragment -> NotificationDetailFragment()
            ScreenId.ChangeEmail -> ChangeEmailFragment()
            ScreenId.ChangePassword -> ChangePasswordFragment()
            ScreenId.QRCodeFragment -> QRCodeTopFragment()
            ScreenId.QRBookInfo -> QRBookInfoFragment()
            ScreenId.QRBookPreview -> QRBookPreviewFragment()
            ScreenId.FaqTopFragment -> FaqTopFragment()
            ScreenId.FaqContactFragment -> FaqContactFragment()
            ScreenId.FaqCompleteFragment -> FaqCompleteFragment()
            ScreenId.QRPersonal -> QRPersonalFragment()
            ScreenId.QRSuccess -> QRSuccessFragment()
            ScreenId.NotificationSettingFragment -> NotificationSettingFragment()
            ScreenId.LocationSettingFragment -> LocationSettingFragment()
            ScreenId.PolicyFragment -> PolicyFragment()
            ScreenId.LocalNotificationFragment -> LocalNotificationFragment()
            ScreenId.FavoritesFragment -> FavoritesFragment()
            ScreenId.FavoriteFolderDetailsFragment -> FavoriteFolderDetailsFragment()
            ScreenId.FolderDetailFragment -> FolderDetailFragment()
            ScreenId.AreaSelectFragment -> AreaSelectFragment()
            ScreenId.MyAreaFragment -> MyAreaFragment()
            ScreenId.SearchTopFragment -> SearchTopFragment()
            ScreenId.SearchGenreFragment -> SearchGenreFragment()
            ScreenId.SearchFreeWordFragment -> SearchFreeWordFragment()
            ScreenId.SearchSpotResultFragment -> SearchSpotResultFragment()
            ScreenId.SearchArticleResultFragment -> SearchArticleResultFragment()
            ScreenId.SearchAreaFragment -> SearchAreaFragment()
            ScreenId.SubscriptionFragment -> SubscriptionFragment()
            ScreenId.PlanSelectionFragment -> PlanSelectionFragment()
            ScreenId.MemberStatusFragment -> MemberStatusFragment()
            else -> null
        }
    }

    /**
     *  Switch to different screen according to given screen id
     *  @param screenId    : Id to switch to screen
     *  @param animation   : Enable or disable animation when switch to screen
     *  @param addToBackStack : Set addToBackStack for new fragment
     *  @param bundle: extra data
     */
    fun switchFragment(
        screenId: ScreenId,
        animation: Boolean,
        addToBackStack: Boolean,
        bundle: Bundle?
    ) {
        // A null from getInstanceFragment ends the call before any transaction starts, so an
        // unmapped id leaves the screen unchanged.
        val fragment = getInstanceFragment(screenId) ?: return
        // Arguments are set before the fragment is added. A null bundle leaves the fragment with
        // no arguments.
        fragment.arguments = bundle
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (animation) {
            // The four resources are the enter, exit, pop-enter and pop-exit animations: the new
            // screen slides in from the right, and on back the direction reverses. This call comes
            // before replace because custom animations apply only to operations added after them.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
        // The tag is the bare class name. For example, a MapFragment gets the tag "MapFragment",
        // so findFragmentByTag("MapFragment") finds it. Two screens of the same class share one
        // tag.
        val fragmentTag = fragment.javaClass.simpleName
        // replace removes every fragment currently in bottom_container and then adds this one.
        fragmentTransaction.replace(R.id.bottom_container, fragment, fragmentTag)
        if (addToBackStack) {
            // The back stack entry gets the same name as the tag, so popBackStack("MapFragment",
            // ...) can return to it. When addToBackStack is false, back does not restore the
            // screen that was replaced.
            fragmentTransaction.addToBackStack(fragmentTag)
        }
        // commit is asynchronous, and it throws IllegalStateException if the host's state has
        // already been saved.
        fragmentTransaction.commit()
    }

    /**
     *  Replace the bottom container with the given fragment
     *  @param fragment    : Fragment to show
     */
    fun switchFragment(fragment: BaseFragment<*, *>) {
        // This uses no animation and adds no back stack entry, so pressing back cannot return to
        // the screen it replaces.
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragmentTag = fragment.javaClass.simpleName
        fragmentTransaction.replace(R.id.bottom_container, fragment, fragmentTag)
        fragmentTransaction.commit()
    }


    /**
     *  Replace the main container with the given fragment
     *  @param fragment    : Fragment to show
     */
    fun switchMapFragment(fragment: BaseFragment<*, *>) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragmentTag = fragment.javaClass.simpleName
        // This targets R.id.container, which is a different view from the bottom_container that
        // switchFragment uses.
        fragmentTransaction.replace(R.id.container, fragment, fragmentTag)
        fragmentTransaction.commit()
    }

    /**
     *  Switch to different screen according to given screen id
     *  @param screenId    : Id to switch to screen
     *  @param animation   : Enable or disable animation when switch to screen
     *  @param addToBackStack : Set addToBackStack for new fragment
     *  @param bundle: extra data
     *  @param rootView: root view for replace.
     */
    fun switchSpotDetail(
        screenId: ScreenId,
        animation: Boolean,
        addToBackStack: Boolean,
        bundle: Bundle?,
        rootView: Int
    ) {
        // Same flow as switchFragment, except that the target container is the caller's rootView
        // id and the back stack entry has no name.
        val fragment = getInstanceFragment(screenId) ?: return
        fragment.arguments = bundle
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (animation) {
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
        val fragmentTag = fragment.javaClass.simpleName
        // rootView must be the id of a view in the host's layout, not a layout resource.
        fragmentTransaction.replace(rootView, fragment, fragmentTag)
        if (addToBackStack) {
            // With a null name, the entry can be popped by plain back or by popBackStack(), but it
            // cannot be targeted by name the way switchFragment's entries can.
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    /**
     * Returns a new, unattached fragment for the id with no arguments and no transaction, so the
     * caller configures it and shows it, for example through the one-argument switchFragment.
     * Returns null for unmapped ids.
     */
    fun injectData(screenId: ScreenId): BaseFragment<*, *>? {
        return getInstanceFragment(screenId)
    }

}
