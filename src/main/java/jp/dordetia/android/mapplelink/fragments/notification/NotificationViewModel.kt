/*
 * Adds nothing to BaseViewModel; NotificationFragment uses it as its view model.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import jp.dordetia.android.mapplelink.base.BaseViewModel

class NotificationViewModel(

) : BaseViewModel()
