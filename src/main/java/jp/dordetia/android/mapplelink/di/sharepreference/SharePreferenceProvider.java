/*
 * Declares the store through which the app saves and reads its persisted values: the access token
 * and member id, consent and permission flags, tutorial and launch markers, device and advertising
 * ids, a session counter, search history, the last database update time, the selected area and
 * subscription state. Many values have a save method in the setup group and a matching getter in
 * the getter group, so callers write with one and read with the other. A few have only one side
 * here, such as getEmail and getPassword, which have no save method of the same name.
 */
package jp.dordetia.android.mapplelink.di.sharepreference;

import java.util.List;
import java.util.Map;

import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusData;
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel;

public interface SharePreferenceProvider {
    //setup
    void setAccessToken(String token);
    void deleteToken();
    void saveMemberId(String memberId);
    void deleteMemberId();
    void saveAcceptedTOS(boolean acceptedTOS);
    boolean getAcceptedTOS();
    void saveAllowNotification(boolean allowNotification);
    boolean getAllowNotification();
    void saveAllowLocation(boolean allowLocation);
    boolean getAllowLocation();
    void saveFirstOpenTutorial(boolean isFirstOpenTutorial);
    void saveStartupProcessVersion(String startupProcessVersion);
    void saveAgreeTerms(boolean isAgreeTerms);
    void savePermissionChecked(boolean isPermissionChecked);

    void saveLoginSNS(boolean isLoginSNS);
    void saveOnNotification(boolean isOnNotification);
    void saveAuthCode(String authCode);
    void saveAppUserId(String appUserId);
    void saveDeviceToken(String deviceToken);
    void saveAdvId(String advId);

    /**
     * Takes no value, so how far the count moves on each call is up to the implementation;
     * getSessionCount reads the result back.
     */
    void increaseSessionCount();
    void saveAlreadyReadRestorePurchaseGuide(boolean value);
    void saveIsFirstInstall(boolean value);
    void saveIsFirstLaunch(boolean value);
    void savePrevEpubOutlineButtonAction(String value);
    void saveHistorySearch(List<HistorySearchModel> list);

    //getter
    String getAccessToken();
    String getMemberId();
    boolean isFirstOpenTutorial();
    String getStartupProcessVersion();
    boolean isAgreeTerms();
    boolean isPermissionChecked();
    boolean isLoginSNS();
    boolean isOnNotification();
    String getAuthCode();
    String getAppUserId();
    String getDeviceToken();
    String getAdvId();

    int getSessionCount();
    boolean getAlreadyReadRestorePurchaseGuide();
    boolean isFirstInstall();
    boolean isFirstLaunch();
    String getPrevEpubOutlineButtonAction();

    List<HistorySearchModel> getHistorySearch();

    String getEmail();
    String getPassword();

    String getStateNotificationList();
    long getLastTimeUpdateDb();
    void saveLastTimeUpdateDb(long millis);

    /**
     * Takes a list of strings, while getStateNotificationList returns a single String, so the
     * implementation decides how the list is turned into that string.
     */
    void saveStateNotification(List<String> data);
    int getSelectedMyArea();
    void saveSelectedMyArea(int position);

    boolean isValidSubscriber();
    void saveIsValidSubscriber(boolean isValidSubscriber);
    String getSubscriptionType();
    void saveSubscriptionType(String subscriptionType);
    String getSubscriptionExpiresDate();
    void saveSubscriptionExpiresDate(String subscriptionExpiresDate);
    String getSubscriptionItemCode();
    void saveSubscriptionItemCode(String subscriptionItemCode);
    Map<String, String> getSubscriptionItemCodes();
    void saveSubscriptionItemCodes(Map<String, String> subscriptionItemCodes);
    String getSubscriptionOs();
    String getSubscriptionTypeNew();
    void saveSubscriptionOS(String value);
    /**
     * Takes the whole status object in one call, unlike the per-field subscription savers above
     * it.
     */
    void saveMemberStatusData(SubscriptionMemberStatusData data);
    void saveAccountInfo(String userName, String password, String token);

    boolean isFacebookLogin();
    void saveFacebookLogin(boolean isFacebookLogin);
    void savesubscriptionTypeNew(String value);

}
