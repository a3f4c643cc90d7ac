/*
 * Creates view models for ViewModelProvider by comparing the requested class against a fixed list
 * and building the match with its no-argument constructor. It then hands the shared Navigator and
 * DataManager to the ones that are BaseViewModel subclasses. ViewModelProvider calls create only
 * when its store has no instance for the key, so each view model is built and injected once per
 * store. This lets view models get their dependencies without taking constructor parameters.
 */
package jp.dordetia.android.mapplelink.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.area.AreaSelectViewModel
import jp.dordetia.android.mapplelink.fragments.area.MyAreaViewModel
import jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel
import jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordViewModel
import jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel
import jp.dordetia.android.mapplelink.fragments.faq.FaqCompleteViewModel
import jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel
import jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel
import jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailViewModel
import jp.dordetia.android.mapplelink.fragments.genre.GenreSelectViewModel
import jp.dordetia.android.mapplelink.fragments.map.MapViewModel
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel
import jp.dordetia.android.mapplelink.fragments.notification.ListNotificationViewModel
import jp.dordetia.android.mapplelink.fragments.notification.ListPushNotificationViewModel
import jp.dordetia.android.mapplelink.fragments.notification.LocalNotificationViewModel
import jp.dordetia.android.mapplelink.fragments.notification.NotificationDetailViewModel
import jp.dordetia.android.mapplelink.fragments.notification.NotificationViewModel
import jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_success.QRSuccessViewModel
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel
import jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordViewModel
import jp.dordetia.android.mapplelink.fragments.search_result.SearchArticleResultViewModel
import jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel
import jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel
import jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel
import jp.dordetia.android.mapplelink.fragments.subscription.MemberStatusViewModel
import jp.dordetia.android.mapplelink.fragments.subscription.PlanSelectionViewModel
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionViewModel
import jp.dordetia.android.mapplelink.viewmodel.FavoriteFolderDetailsViewModel
import jp.dordetia.android.mapplelink.viewmodel.FavoriteViewModel

/**
 * Both dependencies are passed unchanged to every BaseViewModel this factory creates.
 */
class ViewModelFactory(private val navigator: Navigator, private val dataManger: DataManager) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses ==, so only the exact class is recognised. A subclass, or any class absent
        // from this list, falls to else and throws IllegalArgumentException with the simple class
        // name, and ViewModelProvider passes that exception on to its caller.
        val viewModel: ViewModel = when {
            modelClass == MapViewModel::class.java -> MapViewModel()
            modelClass == MyPageViewModel::class.java -> MyPageViewModel()
            modelClass == EditProfileViewModel::class.java -> EditProfileViewModel()
            modelClass == NotificationViewModel::class.java -> NotificationViewModel()
            modelClass == ListNotificationViewModel::class.java -> ListNotificationViewModel()
            modelClass == ListPushNotificationViewModel::class.java -> ListPushNotificationViewModel()
            modelClass == NotificationDetailViewModel::class.java -> NotificationDetailViewModel()
            modelClass == ChangePasswordViewModel::class.java -> ChangePasswordViewModel()
            modelClass == ChangeEmailViewModel::class.java -> ChangeEmailViewModel()
            modelClass == QRCodeTopViewModel::class.java -> QRCodeTopViewModel()
            modelClass == QRBookInfoViewModel::class.java -> QRBookInfoViewModel()
            modelClass == QRBookPreviewViewModel::class.java -> QRBookPreviewViewModel()
            modelClass == FaqTopViewModel::class.java -> FaqTopViewModel()
            modelClass == FaqContactViewModel::class.java -> FaqContactViewModel()
            modelClass == FaqCompleteViewModel::class.java -> FaqCompleteViewModel()
            modelClass == QRPersonalViewModel::class.java -> QRPersonalViewModel()
            modelClass == QRSuccessViewModel::class.java -> QRSuccessViewModel()
            modelClass == NotificationSettingViewModel::class.java -> NotificationSettingViewModel()
            modelClass == LocationSettingViewModel::class.java -> LocationSettingViewModel()
            modelClass == PolicyViewModel::class.java -> PolicyViewModel()
            modelClass == LocalNotificationViewModel::class.java -> LocalNotificationViewModel()
            modelClass == FavoriteViewModel::class.java -> FavoriteViewModel()
            modelClass == FavoriteFolderDetailsViewModel::class.java -> FavoriteFolderDetailsViewModel()
            modelClass == FolderDetailViewModel::class.java -> FolderDetailViewModel()
            modelClass == AreaSelectViewModel::class.java -> AreaSelectViewModel()
            modelClass == MyAreaViewModel::class.java -> MyAreaViewModel()
            modelClass == SearchTopViewModel::class.java -> SearchTopViewModel()
            // This list is independent of ScreenId: a view model gets built here whether or not
            // any screen id names it.
            modelClass == GenreSelectViewModel::class.java -> GenreSelectViewModel()
            modelClass == SearchFreeWordViewModel::class.java -> SearchFreeWordViewModel()
            modelClass == SearchSpotResultViewModel::class.java -> SearchSpotResultViewModel()
            modelClass == SearchArticleResultViewModel::class.java -> SearchArticleResultViewModel()
            modelClass == SubscriptionViewModel::class.java -> SubscriptionViewModel()
            modelClass == PlanSelectionViewModel::class.java -> PlanSelectionViewModel()
            modelClass == MemberStatusViewModel::class.java -> MemberStatusViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class ${modelClass.simpleName}")
        }
        // Injection happens after construction, so a BaseViewModel's constructor and init blocks
        // run before injectData is called.
        if (viewModel is BaseViewModel) {
            viewModel.injectData(navigator, dataManger)
        }
        // This unchecked cast holds because each branch builds an instance of exactly the class it
        // compared against. For example, a modelClass of MapViewModel yields a MapViewModel.
        return viewModel as T
    }
}
