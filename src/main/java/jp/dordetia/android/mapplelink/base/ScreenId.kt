/*
 * Identifies each screen that navigation can request. FragmentBackStackManager maps every value to
 * a fragment except StoreFragment, which yields null, so switching to it does nothing. A new value
 * has no effect until it gets a matching branch in getInstanceFragment.
 */
package jp.dordetia.android.mapplelink.base

enum class ScreenId {
    MapFragment,
    MyPageFragment,
    NotificationFragment,
    ListPushNotificationFragment,
    ListNotificationFragment,
    NotificationDetailFragment,
    EditProfileFragment,
    ChangeEmail,
    ChangePassword,
    QRCodeFragment,
    QRBookInfo,
    QRBookPreview,
    FaqTopFragment,
    FaqContactFragment,
    FaqCompleteFragment,
    QRPersonal,
    QRSuccess,
    NotificationSettingFragment,
    LocationSettingFragment,
    PolicyFragment,
    LocalNotificationFragment,
    FavoritesFragment,
    FavoriteFolderDetailsFragment,
    FolderDetailFragment,
    AreaSelectFragment,
    MyAreaFragment,
    SearchTopFragment,
    SearchFreeWordFragment,
    SearchSpotResultFragment,
    SearchArticleResultFragment,
    SearchAreaFragment,
    SearchGenreFragment,
    SubscriptionFragment,
    PlanSelectionFragment,
    MemberStatusFragment,
    StoreFragment
}
