/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging and passes their
 * content into the application. handleIntent sees each incoming intent first. If its "push" extra
 * equals "firebase", handleIntent builds a deep-link string, wraps it with the notification title,
 * body and image in a ContentInfo, and delivers it through the application's didBeaconFound. Any
 * other intent goes to the base class's default handling. onMessageReceived only logs messages
 * that carry a "push" key, and it delivers a parsed "valnerio" JSON payload to didBeaconFound as a
 * one-item list. onNewToken registers each new token with BbManager and with the application's
 * data manager.
 */
package jp.dordetia.android.mapplelink.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.valnerio.entities.coordination.ContentInfo;
import jp.valnerio.entities.coordination.ContentSendSettingInfo;
import jp.valnerio.manager.BbManager;
import jp.dordetia.android.mapplelink.MappleApplication;

/**
 * Subclass of FirebaseMessagingService that handles FCM messages and tokens
 * for MappleLink and ValneRio.
 */
public class ValneRioFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for the TAG-based lines; the other log lines use the fixed tag "■".
     */
    private static final String TAG = ValneRioFirebaseMessagingService.class.getSimpleName();

    /**
     * ここに pushメッセージを　受け取る
     *
     * @param remoteMessage
     *            受け取ったメッセージ
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with a "push" key are MappleLink messages and are only logged here. All other
        // messages are treated as ValneRio content and are dropped unless they carry a
        // "valnerio" JSON entry that parses.
        Log.d(TAG, "onMessageReceived() remoteMessage: " + remoteMessage);

        Log.d("■","onMessageReceived() remoteMessage: " + remoteMessage);
        Log.d("■","onMessageReceived() remoteMessage: " + remoteMessage.getData());

        // Whether the "push" key is present decides which of the two branches below runs.
        String push = remoteMessage.getData().get("push");
        Log.d("■","onMessageReceived() pushType: " + push);

        //MappleLink通信
        if(push != null){
            String type = remoteMessage.getData().get("type");
            Log.d("■","onMessageReceived() type: " + type);
            if(type != null){
                Log.d(TAG, "Message Notification type: " + type);
                Log.d("■","Message Notification type: " + type);
                // Message Notification
                if (remoteMessage.getNotification() != null) {
                    Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                    Log.d(TAG, "Message Notification getTitle: " + remoteMessage.getNotification().getTitle());
                    Log.d("■","Message Notification Body: " + remoteMessage.getNotification().getBody());
                    Log.d("■","Message Notification getTitle: " + remoteMessage.getNotification().getTitle());
                }
                // The message id is read here but not passed on.
                String messageId = remoteMessage.getMessageId();

                //通信１ 記事ID
                if(type == "article" || type.equals("article") ) {
                    String articleid = remoteMessage.getData().get("articleid");
                    Log.d(TAG, "Message Notification articleid: " + articleid);
                    Log.d("■","Message Notification articleid: " + articleid);
                    //通信２ URL
                }else if ( type == "URL_BROWSER" || type.equals("URL_BROWSER") ){
                    Log.d(TAG, "Message Notification urlString: " + remoteMessage.getData().get("URL"));
                }else if ( type == "URL_INAPP" || type.equals("URL_INAPP") ){
                    Log.d(TAG, "Message Notification urlString: " + remoteMessage.getData().get("URL"));
                }else{
                    Log.d("■", "通った:不一致： " + type);
                }
            }

        }else{
            String valneRioJson = remoteMessage.getData().get("valnerio");
            if (valneRioJson == null) {
                return;
            }
            // A payload that fails to parse yields null and is dropped quietly.
            ContentInfo contentInfo = ContentInfo.fromRemoteJson(valneRioJson);
            if (contentInfo == null) {
                return;
            }
            List<ContentInfo> contentArray = new ArrayList<>();
            contentArray.add(contentInfo);

            if (getApplication() instanceof MappleApplication) {
                MappleApplication app = (MappleApplication) getApplication();
                // Only the content list carries data; the two leading numbers are 0 and the other
                // collections are empty.
                app.didBeaconFound(0,0,new ArrayList<>(),new ArrayList<>(),contentArray,new HashMap<>());
            }
        }
    }

    /**
     * The refreshed token goes to both ValneRio and the MappleLink data manager. The cast
     * requires the application to be a MappleApplication and throws ClassCastException otherwise.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "onNewToken()"+s);
        Log.d("■", "onNewToken()"+s);

        // The token goes to BbManager before the cast below, so it is registered even if that cast
        // later throws.
        BbManager.getInstance(getApplicationContext()).registerFcmToken(s);

        //MappleLink通信
        ((MappleApplication)this.getApplication()).dataManager.saveDeviceToken(s);

    }


    /**
     * Overrides the base entry point for incoming intents, so intents chosen here never reach the
     * base class's dispatch.
     */
    @Override
    public void handleIntent(Intent intent) {

        // An intent with no extras has nothing to inspect, so it gets the default handling.
        if(intent.getExtras() == null){
            super.handleIntent(intent);
        }
        else{
            Log.d("■", "intent:"+intent.getExtras());

            String type = intent.getStringExtra("type");
            // MappleLink の型　firebase または null
            String key = intent.getStringExtra("push");
            // FCM の形 notification.body または null
            String body = intent.getStringExtra("gcm.notification.body");
            // FCM の title または null
            String gcmTitle = intent.getStringExtra("gcm.notification.title");
            // FCM の image または null
            String gcmImageUrl = intent.getStringExtra("gcm.notification.image");

            // The comparison is done on the extra's value, so a "push" key with any other value
            // falls through to the default handling.
            if( key == "firebase" || "firebase".equals(key) ){
                //MappleLink通信
                Log.d("■", "通信１:");

                // Stays empty when type is null, is not one of the four cases, or its required
                // extra is missing or empty. In those cases an empty string is still passed on
                // below.
                String type_phpArg = "";
                if (type != null) {
                    switch (type) {
                        case "article" :
                            String articleid = intent.getStringExtra("articleid");
                            if(articleid != null && !articleid.isEmpty()){
                                String app_uri_scheme = "mapplelinkbeacon";
                                String type_android = "5";
                                String articleid_phpArg = "articleid";
                                type_phpArg = app_uri_scheme + "://" + "?type=" + type_android + "&" + articleid_phpArg + "=" + articleid;
                            }
                            break;

                        case "URL_BROWSER":
                            String url_BROWSER = intent.getStringExtra("URL");
                            if(url_BROWSER != null && !url_BROWSER.isEmpty()){
                                String app_uri_scheme = "mapplelinkbeacon";
                                String type_android ="3";
                                String url_phpArg = "url";
                                // The URL extra is appended with no encoding, after "type=3&url=".
                                type_phpArg = app_uri_scheme + "://" + "?type=" + type_android + "&" + url_phpArg + "=" + url_BROWSER;
                            }
                            break;

                        case "URL_INAPP":
                            String url_INAPP = intent.getStringExtra("URL");
                            if(url_INAPP != null && !url_INAPP.isEmpty()){
                                String app_uri_scheme = "mapplelinkbeacon";
                                String type_android ="4";
                                String url_phpArg = "url";
                                // Same format as URL_BROWSER, with type 4 instead of 3.
                                type_phpArg = app_uri_scheme + "://" + "?type=" + type_android + "&" + url_phpArg + "=" + url_INAPP;
                            }
                            break;

                        case "store" :
                            String tabid = intent.getStringExtra("tabid");
                            if(tabid != null && !tabid.isEmpty()){
                                String app_uri_scheme = "mapplelinkbeacon";
                                String type_android ="7";
                                String tabid_phpArg = "tabid";
                                type_phpArg = app_uri_scheme + "://" + "?type=" + type_android + "&" + tabid_phpArg + "=" + tabid;
                            }
                            break;

                    }
                }
                // Runs for every "firebase" intent, even when no deep link was built.
                fcmPushMessageSetContent(type_phpArg, gcmTitle,body,gcmImageUrl);
            }
            else {
                Log.d("■", "通信２:");
                //FCM通信
                super.handleIntent(intent);
            }


        }

    }

    /**
     * Builds a single ContentInfo from the notification fields, using fixed defaults for
     * everything else, and delivers it to the application.
     */
    private void fcmPushMessageSetContent(String content_url_android, String gcmTitle, String body,String gcmImageUrl){

        // The id is a 12-digit number made of year, month, day, hour and minute in the device's
        // default time zone; the locale sets only the formatting symbols. Two pushes that arrive
        // in the same minute get the same id.
        String contentId = new SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN).format(new Date());
        String targetDevice = "";
        String targetGender = "";
        String content_type = "";
        String name = "";
        long startDate = 0;
        long endDate = 568133522L;
        String image = "";
        String description = "";

        float distance = (float) 0.0;
        String wifiSsid = "";
        int readCount = 0;
        int delay = 0;

        List<ContentSendSettingInfo> replaceInfo = new ArrayList<>();

        // Each of the four inputs may be null, and each is turned into an empty string so the
        // constructor never receives null here.
        if( content_url_android == null ){
            content_type = "";
        }else{
            content_type = content_url_android;
        }

        if( gcmTitle == null ){
            name = "";
        }else{
            name = gcmTitle;
        }

        if( body == null ){
            description = "";
        }else{
            description = body;
        }

        if( gcmImageUrl == null ){
            image = "";
        }else{
            image = gcmImageUrl;
        }

        // contentId holds only digits, so parseLong succeeds. The deep-link string is passed in
        // both the second and third argument positions.
        ContentInfo contentInfo = new ContentInfo( Long.parseLong(contentId), content_type, content_type ,image, name, description, targetGender, readCount, delay, distance, targetDevice, wifiSsid, replaceInfo, startDate, endDate  );

        List<ContentInfo> contentArray = new ArrayList<>();
        contentArray.add(contentInfo);

        // Unlike onMessageReceived, this passes 2L as the first argument. If the application is
        // not a MappleApplication, the content is dropped without a message.
        if(getApplication() instanceof MappleApplication) {
            ((MappleApplication) getApplication()).didBeaconFound(2L, 0, new ArrayList<>(), new ArrayList<>(), contentArray, new HashMap<>());
        }
    }
}
