/*
 * Stores login credentials, app flags, counters, subscription status and JSON-encoded lists in one
 * private SharedPreferences file, and exposes them through the SharePreferenceProvider overrides.
 * Every getter passes a fixed default, so an absent key yields "", false, true, 0 or an empty
 * collection rather than null. Most setters go through the private save helpers, which open an
 * editor, put one value, then call apply and commit. Lists and maps are turned into JSON strings
 * with Gson on write and parsed back on read. The stored key strings are the contract with data
 * already on the device, so renaming a constant makes earlier values unreadable.
 */
package jp.dordetia.android.mapplelink.di.sharepreference

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusData
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel

/**
 * Each instance reads and writes the same named preferences file, so separate instances built from
 * any Context of the app see the same values.
 */
class SharePreferenceHelper(val context: Context) : SharePreferenceProvider {

    companion object {
        /**
         * Only some keys are built from this prefix and the rest are stored bare; both kinds live
         * in the same file, and the stored key is the full concatenated string, e.g.
         * "MappleShareKey_token".
         */
        private const val PREFIX = "MappleShareKey_"

        const val PREF_KEY_CURRENT_ACCESS_TOKEN = PREFIX + "token"
        const val PREF_USER_NAME = PREFIX + "userName"
        const val KEY_MEMBER_ID = PREFIX + "memberId"
        const val KEY_IS_OPEN_TUTORIAL = PREFIX + "isOpenTutorial"
        const val KEY_STARTUP_PROCESS_VERSION = PREFIX + "startupProcessVersion"
        const val KEY_IS_AGREE_TERMS = PREFIX + "isAgreeTerms"
        const val KEY_IS_PERMISSON_CHECKED = PREFIX + "isPermissionChecked"
        /**
         * Keys are arbitrary strings, so the spaces in this one and in the database-time and SNS
         * keys are part of the stored name and must be kept exactly.
         */
        const val KEY_IS_ON_NOTIFICATION = PREFIX + "is on notification"
        const val KEY_ACCEPTED_TOS = "acceptedTOS"
        const val KEY_ALLOW_NOTIFICATION = "allowNotification"
        const val KEY_ALLOW_LOCATION = "allowLocation"
        const val KEY_LAST_TIME_SAVE_DB = "last time save database"
        const val KEY_DEVICE_TOKEN = "device_token"
        const val KEY_ADV_ID = "adv_id"
        const val KEY_SESSION_COUNT = "session_count"
        const val KEY_ALREADY_READ_RESTORE_PURCHASE_GUIDE = "already_read_restore_purchase_guide"
        const val KEY_IS_FIRST_INSTALL = "is_first_install"
        const val KEY_IS_FIRST_LAUNCH = "is_first_launch"
        const val KEY_MIGRATION_FINISHED = "migration_finished"
        const val KEY_PREV_EPUB_OUTLINE_BUTTON_ACTION = "prev_epub_outline_button_action"
        const val KEY_SELECTED_MY_AREA = "selected_my_area"

        const val KEY_APP_USER_ID = "app_user_id"
        const val KeyIsValidSubscriber = PREFIX + "isValidSubscriber"
        const val KeySubscriptionType = PREFIX + "subscriptionType"
        const val KeySubscriptionTypeNew = PREFIX + "subscriptionTypeNew"
        const val KeySubscriptionItemCode = PREFIX + "subscriptionItemCode"
        const val KeySubscriptionOS = PREFIX + "subscriptionOS"
        const val KeySubscriptionExpiresDate = PREFIX + "subscriptionExpiresDate"
        const val KeySubscriptionItemCodes = PREFIX + "subscriptionItemCodes"
        const val KEY_AUTH_CODE = "auth_code"

        const val KEY_PASSWORD = PREFIX + "password"
        const val KEY_HISTORY_SEARCH = PREFIX + "historySearch"
        const val KEY_STATE_NOTIFICATION = PREFIX + "state_notification"
        //login type
        const val KEY_IS_FACEBOOK_LOGIN = "is_facebook_login"
        const val KEY_IS_LOGIN_SNS = PREFIX + "is login sns"
    }

    /**
     * Name of the single preferences file that holds every key in this class, opened as
     * MODE_PRIVATE to the app.
     */
    private val prefsName = "MappleShare"

    /**
     * The file is opened on the first read or write, not at construction, so the Context must
     * still be usable at that later point.
     */
    private val mPrefs by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    //========================= save xxx
    private fun saveString(key: String, value: String) {
        // Shared by every single-value string setter; after apply returns, later reads through
        // mPrefs already see the new value.
        val editor = mPrefs.edit()
        editor.putString(key, value)
        editor.apply()
        editor.commit()
    }

    private fun saveBoolean(key: String, value: Boolean) {
        val editor = mPrefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
        editor.commit()
    }

    private fun saveInt(key: String, value: Int) {
        val editor = mPrefs.edit()
        editor.putInt(key, value)
        editor.apply()
        editor.commit()
    }

    //========================= get xxx
    override fun getAccessToken(): String {
        // getString returns the default for an absent key, so a missing token comes back as "" and
        // the !! does not throw in that case.
        return mPrefs.getString(PREF_KEY_CURRENT_ACCESS_TOKEN, "")!!
    }

    override fun getEmail(): String {
        return mPrefs.getString(PREF_USER_NAME, "")!!
    }

    override fun getPassword(): String {
        return mPrefs.getString(KEY_PASSWORD, "")!!
    }

    /**
     * Returns the raw JSON text written by saveStateNotification without decoding it; callers must
     * parse it themselves.
     */
    override fun getStateNotificationList(): String {
        return mPrefs.getString(KEY_STATE_NOTIFICATION, "")!!
    }

    override fun getMemberId(): String {
        return mPrefs.getString(KEY_MEMBER_ID, "")!!
    }

    override fun isFirstOpenTutorial(): Boolean {
        return mPrefs.getBoolean(KEY_IS_OPEN_TUTORIAL, false)
    }

    override fun getStartupProcessVersion(): String {
        return mPrefs.getString(KEY_STARTUP_PROCESS_VERSION, "")!!
    }

    override fun isAgreeTerms(): Boolean {
        return mPrefs.getBoolean(KEY_IS_AGREE_TERMS, false)
    }

    override fun isPermissionChecked(): Boolean {
        return mPrefs.getBoolean(KEY_IS_PERMISSON_CHECKED, false)
    }

    override fun isLoginSNS(): Boolean {
        return mPrefs.getBoolean(KEY_IS_LOGIN_SNS, false)
    }

    override fun isOnNotification(): Boolean {
        // Defaults to true, unlike most flags here, so notifications count as on until
        // saveOnNotification(false) is called.
        return mPrefs.getBoolean(KEY_IS_ON_NOTIFICATION, true)
    }

    override fun getAuthCode(): String {
        return mPrefs.getString(KEY_AUTH_CODE, "")!!
    }

    override fun getAppUserId(): String {
        return mPrefs.getString(KEY_APP_USER_ID, "")!!
    }

    override fun getDeviceToken(): String {
        return mPrefs.getString(KEY_DEVICE_TOKEN, "")!!
    }

    override fun getAdvId(): String {
        return mPrefs.getString(KEY_ADV_ID, "")!!
    }

    override fun getSessionCount(): Int {
        // An install that never called increaseSessionCount reads 0.
        return mPrefs.getInt(KEY_SESSION_COUNT, 0)
    }

    override fun getAlreadyReadRestorePurchaseGuide(): Boolean {
        return mPrefs.getBoolean(KEY_ALREADY_READ_RESTORE_PURCHASE_GUIDE, false)
    }

    override fun isFirstInstall(): Boolean {
        // Defaults to true, so the flag reads as a first install until saveIsFirstInstall(false)
        // is stored; isFirstLaunch below works the same way.
        return mPrefs.getBoolean(KEY_IS_FIRST_INSTALL, true)
    }

    override fun isFirstLaunch(): Boolean {
        return mPrefs.getBoolean(KEY_IS_FIRST_LAUNCH, true)
    }

    override fun getPrevEpubOutlineButtonAction(): String {
        return mPrefs.getString(KEY_PREV_EPUB_OUTLINE_BUTTON_ACTION, "")!!
    }

    override fun getSelectedMyArea():Int {
        return mPrefs.getInt(KEY_SELECTED_MY_AREA, 0)
    }

    //======================  others
    override fun saveAccountInfo(userName: String, password: String, token: String) {
        // Writes user name, password and token in one editor and a single commit, so all three are
        // stored together synchronously, unlike the per-key helpers.
        val editor = mPrefs.edit()
        editor.putString(PREF_USER_NAME, userName)
        editor.putString(KEY_PASSWORD, password)
        editor.putString(PREF_KEY_CURRENT_ACCESS_TOKEN, token)
        editor.commit()
    }

    override fun isFacebookLogin(): Boolean {
        return mPrefs.getBoolean(KEY_IS_FACEBOOK_LOGIN, false)
    }

    //========================= set xxx
    override fun setAccessToken(token: String?) {
        // A null token is stored as "", the same value deleteToken writes, so getAccessToken
        // cannot tell a cleared token from one never set.
        saveString(PREF_KEY_CURRENT_ACCESS_TOKEN, token ?: "")
    }

    override fun deleteToken() {
        saveString(PREF_KEY_CURRENT_ACCESS_TOKEN, "")
    }

    override fun saveMemberId(memberId: String) {
        saveString(KEY_MEMBER_ID, memberId)
    }

    override fun deleteMemberId() {
        saveString(KEY_MEMBER_ID, "")
    }

    override fun saveAcceptedTOS(acceptedTOS: Boolean) {
        saveBoolean(KEY_ACCEPTED_TOS, acceptedTOS)
    }

    override fun getAcceptedTOS(): Boolean {
        return mPrefs.getBoolean(KEY_ACCEPTED_TOS, false)
    }

    override fun saveAllowNotification(allowNotification: Boolean) {
        saveBoolean(KEY_ALLOW_NOTIFICATION, allowNotification)
    }

    override fun getAllowNotification(): Boolean {
        return mPrefs.getBoolean(KEY_ALLOW_NOTIFICATION, false)
    }

    override fun saveLastTimeUpdateDb(millis: Long) {
        // The only Long value in this class; it is written with apply alone, and
        // getLastTimeUpdateDb returns 0 when nothing was saved.
        mPrefs.edit().putLong(KEY_LAST_TIME_SAVE_DB, millis).apply()
    }

    override fun getLastTimeUpdateDb(): Long {
        return mPrefs.getLong(KEY_LAST_TIME_SAVE_DB, 0)
    }

    override fun saveAllowLocation(allowLocation: Boolean) {
        saveBoolean(KEY_ALLOW_LOCATION, allowLocation)
    }

    override fun getAllowLocation(): Boolean {
        return mPrefs.getBoolean(KEY_ALLOW_LOCATION, false)
    }

    override fun saveFirstOpenTutorial(isFirstOpenTutorial: Boolean) {
        saveBoolean(KEY_IS_OPEN_TUTORIAL, isFirstOpenTutorial)
    }

    override fun saveStartupProcessVersion(startupProcessVersion: String) {
        saveString(KEY_STARTUP_PROCESS_VERSION, startupProcessVersion)
    }

    override fun saveAgreeTerms(isAgreeTerms: Boolean) {
        saveBoolean(KEY_IS_AGREE_TERMS, isAgreeTerms)
    }

    override fun savePermissionChecked(isPermissionChecked: Boolean) {
        saveBoolean(KEY_IS_PERMISSON_CHECKED, isPermissionChecked)
    }

    override fun saveLoginSNS(isLoginSNS: Boolean) {
        saveBoolean(KEY_IS_LOGIN_SNS, isLoginSNS)
    }

    override fun saveOnNotification(isOnNotification: Boolean) {
        saveBoolean(KEY_IS_ON_NOTIFICATION, isOnNotification)
    }

    override fun saveAuthCode(authCode: String) {
        saveString(KEY_AUTH_CODE, authCode)
    }

    override fun saveAppUserId(appUserId: String) {
        saveString(KEY_APP_USER_ID, appUserId)
    }

    override fun saveDeviceToken(deviceToken: String) {
        saveString(KEY_DEVICE_TOKEN, deviceToken)
    }

    override fun saveAdvId(advId: String) {
        saveString(KEY_ADV_ID, advId)
    }

    override fun increaseSessionCount() {
        // Reads, adds one and writes back in two separate steps, e.g. stored 4 becomes 5 and an
        // absent key becomes 1; Int addition past Int.MAX_VALUE wraps to a negative number.
        val session = getSessionCount() + 1
        saveInt(KEY_SESSION_COUNT, session)
    }

    override fun saveAlreadyReadRestorePurchaseGuide(value: Boolean) {
        saveBoolean(KEY_ALREADY_READ_RESTORE_PURCHASE_GUIDE, value)
    }

    override fun saveIsFirstInstall(value: Boolean) {
        saveBoolean(KEY_IS_FIRST_INSTALL, value)
    }

    override fun saveIsFirstLaunch(value: Boolean) {
        saveBoolean(KEY_IS_FIRST_LAUNCH, value)
    }

    override fun savePrevEpubOutlineButtonAction(value: String) {
        saveString(KEY_PREV_EPUB_OUTLINE_BUTTON_ACTION, value)
    }

    override fun getHistorySearch(): MutableList<HistorySearchModel> {
        val json = mPrefs.getString(KEY_HISTORY_SEARCH, "")!!

        // An empty string means nothing was saved, giving a fresh empty list; otherwise the JSON
        // array is parsed as an array and copied into a mutable list.
        return if (json.isNotEmpty()) {
            Gson().fromJson(json, Array<HistorySearchModel>::class.java).toMutableList()
        } else ArrayList()
    }

    override fun saveHistorySearch(list: List<HistorySearchModel>) {
        // Gson writes the list as a JSON array, the shape getHistorySearch parses, so an empty
        // list is stored as "[]" and reads back empty.
        val json = Gson().toJson(list)
        saveString(KEY_HISTORY_SEARCH, json)
    }

    override fun saveStateNotification(data: MutableList<String>?) {
        val editor = mPrefs.edit()
        // Gson serializes a null list as the text "null", so getStateNotificationList then returns
        // "null" rather than "".
        editor.putString(KEY_STATE_NOTIFICATION, Gson().toJson(data))
        editor.apply()
        editor.commit()
    }

    override fun saveSelectedMyArea(postion: Int) {
        saveInt(KEY_SELECTED_MY_AREA, postion)
    }

    override fun isValidSubscriber(): Boolean {
        return mPrefs.getBoolean(KeyIsValidSubscriber, false)
    }

    override fun getSubscriptionType(): String {
        return mPrefs.getString(KeySubscriptionType, "")!!
    }

    override fun getSubscriptionExpiresDate(): String {
        return mPrefs.getString(KeySubscriptionExpiresDate, "")!!
    }

    override fun getSubscriptionItemCode(): String {
        return mPrefs.getString(KeySubscriptionItemCode, "")!!
    }

    override fun getSubscriptionTypeNew(): String {
        return mPrefs.getString(KeySubscriptionTypeNew, "")!!
    }

    override fun getSubscriptionOs(): String {
        return mPrefs.getString(KeySubscriptionOS, "")!!
    }

    override fun saveSubscriptionItemCodes(subscriptionItemCodes: Map<String, String>) {
        val json = Gson().toJson(subscriptionItemCodes)
        saveString(KeySubscriptionItemCodes, json)
    }

    override fun getSubscriptionItemCodes(): Map<String, String> {
        val json = mPrefs.getString(KeySubscriptionItemCodes, "")!!
        return if (json.isNotEmpty()) {
            // A TypeToken keeps the Map<String, String> type arguments that erasure would drop,
            // which a plain class literal cannot express for a generic map.
            val type = object : TypeToken<Map<String, String>>() {}.type
            // Copies the parsed map into a mutable map, although callers receive it through the
            // read-only Map type.
            Gson().fromJson<Map<String, String>>(json, type).toMutableMap()
        } else {
            mutableMapOf()
        }
    }

    override fun saveIsValidSubscriber(isValidSubscriber: Boolean) {
        saveBoolean(KeyIsValidSubscriber, isValidSubscriber)
    }

    override fun saveSubscriptionType(subscriptionType: String) {
        saveString(KeySubscriptionType, subscriptionType)
    }

    override fun saveSubscriptionExpiresDate(subscriptionExpiresDate: String) {
        saveString(KeySubscriptionExpiresDate, subscriptionExpiresDate)
    }

    override fun saveSubscriptionItemCode(subscriptionItemCode: String) {
        saveString(KeySubscriptionItemCode, subscriptionItemCode)
    }

    override fun saveSubscriptionOS(subscriptionOS: String) {
        saveString(KeySubscriptionOS, subscriptionOS)
    }

    override fun saveMemberStatusData(data: SubscriptionMemberStatusData?) {
        // A null status resets validity to false and clears type, expiry date and OS; the item
        // code, item-code map and new type key are left unchanged in both branches.
        if (data == null) {
            saveIsValidSubscriber(false)
            saveSubscriptionType("")
            saveSubscriptionExpiresDate("")
            saveSubscriptionOS("")
        } else {
            // Each field falls back to the same value as the null branch, so a status object with
            // null fields clears exactly as a null object does; each save is a separate edit, not
            // one batch.
            saveIsValidSubscriber(data.isValidSubscriber ?: false)
            saveSubscriptionType(data.subscriptionType ?: "")
            saveSubscriptionExpiresDate(data.expiresDate ?: "")
            saveSubscriptionOS(data.subscriptionOs ?: "")
        }
    }

    override fun saveFacebookLogin(isFacebookLogin: Boolean) {
        saveBoolean(KEY_IS_FACEBOOK_LOGIN, isFacebookLogin)
    }

    /**
     * Writes KeySubscriptionTypeNew, a separate key from the one saveSubscriptionType writes, and
     * is read back only by getSubscriptionTypeNew.
     */
    override fun savesubscriptionTypeNew(subscriptionType: String) {
        saveString(KeySubscriptionTypeNew, subscriptionType)
    }
}
