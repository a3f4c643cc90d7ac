package jp.dordetia.android.mapplelink.di.sharepreference

import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusData
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel

interface SharePreferenceProvider {
    //setup
    fun setAccessToken(token: String?)
    fun deleteToken()
    fun saveMemberId(memberId: String)
    fun deleteMemberId()
    fun saveAcceptedTOS(acceptedTOS: Boolean)
    fun getAcceptedTOS(): Boolean
    fun saveAllowNotification(allowNotification: Boolean)
    fun getAllowNotification(): Boolean
    fun saveAllowLocation(allowLocation: Boolean)
    fun getAllowLocation(): Boolean
    fun saveFirstOpenTutorial(isFirstOpenTutorial: Boolean)
    fun saveStartupProcessVersion(startupProcessVersion: String)
    fun saveAgreeTerms(isAgreeTerms: Boolean)
    fun savePermissionChecked(isPermissionChecked: Boolean)

    fun saveLoginSNS(isLoginSNS: Boolean)
    fun saveOnNotification(isOnNotification: Boolean)
    fun saveAuthCode(authCode: String)
    fun saveAppUserId(appUserId: String)
    fun saveDeviceToken(deviceToken: String)
    fun saveAdvId(advId: String)

    fun increaseSessionCount()
    fun saveAlreadyReadRestorePurchaseGuide(value: Boolean)
    fun saveIsFirstInstall(value: Boolean)
    fun saveIsFirstLaunch(value: Boolean)
    fun savePrevEpubOutlineButtonAction(value: String)
    fun saveHistorySearch(list: List<HistorySearchModel>)

    //getter
    fun getAccessToken(): String
    fun getMemberId(): String
    fun isFirstOpenTutorial(): Boolean
    fun getStartupProcessVersion(): String
    fun isAgreeTerms(): Boolean
    fun isPermissionChecked(): Boolean
    fun isLoginSNS(): Boolean
    fun isOnNotification(): Boolean
    fun getAuthCode(): String
    fun getAppUserId(): String
    fun getDeviceToken(): String
    fun getAdvId(): String

    fun getSessionCount(): Int
    fun getAlreadyReadRestorePurchaseGuide(): Boolean
    fun isFirstInstall(): Boolean
    fun isFirstLaunch(): Boolean
    fun getPrevEpubOutlineButtonAction(): String

    fun getHistorySearch(): MutableList<HistorySearchModel>

    fun getEmail(): String
    fun getPassword(): String

    fun getStateNotificationList(): String
    fun getLastTimeUpdateDb(): Long
    fun saveLastTimeUpdateDb(millis: Long)

    fun saveStateNotification(data: MutableList<String>?)
    fun getSelectedMyArea(): Int
    fun saveSelectedMyArea(position: Int)

    fun isValidSubscriber(): Boolean
    fun saveIsValidSubscriber(isValidSubscriber: Boolean)
    fun getSubscriptionType(): String
    fun saveSubscriptionType(subscriptionType: String)
    fun getSubscriptionExpiresDate(): String
    fun saveSubscriptionExpiresDate(subscriptionExpiresDate: String)
    fun getSubscriptionItemCode(): String
    fun saveSubscriptionItemCode(subscriptionItemCode: String)
    fun getSubscriptionItemCodes(): Map<String, String>
    fun saveSubscriptionItemCodes(subscriptionItemCodes: Map<String, String>)
    fun getSubscriptionOs(): String
    fun getSubscriptionTypeNew(): String
    fun saveSubscriptionOS(value: String)
    fun saveMemberStatusData(data: SubscriptionMemberStatusData?)
    fun saveAccountInfo(userName: String, password: String, token: String)

    fun isFacebookLogin(): Boolean
    fun saveFacebookLogin(isFacebookLogin: Boolean)
    fun savesubscriptionTypeNew(value: String)

}
