/*
 * Starts a Twitter OAuth sign-in by fetching a request token off the main thread and then sending
 * the user to the authorization page. onPostExecute closes the login dialog and saves the token
 * and its secret in the "DataSave" preferences, where TwitterOauthGetAccessTokenTask later reads
 * them. It then launches a view intent for the authorization URL, using
 * MainActivity.REQUEST_CODE_TWITTER_OAUTH as the request code.
 */
package jp.dordetia.android.mapplelink.task;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import jp.dordetia.android.mapplelink.MainActivity;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.login.LoginDialog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

public class TwitterOauthTask extends AsyncTask<Uri.Builder, Void, String> {

    private Activity mainActivity;
    /**
     * Set in the background step and checked on the main thread; it stays null if the request
     * fails.
     */
    private RequestToken requestToken;
    private String url;

    public TwitterOauthTask(Activity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    protected String doInBackground(Uri.Builder... uri) {

        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(mainActivity.getString(R.string.twitter_consumer_key),
                mainActivity.getString(R.string.twitter_consumer_secret));
        //リクエストトークンの取得
        try {
            //認証画面呼び出し(コールバック)
            requestToken = twitter.getOAuthRequestToken("mapplelinktwitterinfomaiton://");
        } catch (TwitterException e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(String o) {
        // When the request failed, nothing happens: the dialog stays open and no error is shown.
        if(requestToken != null){

            LoginDialog.closeDialog();

            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("DataSave",0);
            sharedPreferences.edit().putString("twitter_request_token",requestToken.getToken()).apply();
            // The two apply calls write to disk asynchronously, but they update the in-memory
            // preferences at once, so a later read in the same process sees the values.
            sharedPreferences.edit().putString("twitter_request_token_secret",requestToken.getTokenSecret()).apply();

            url = requestToken.getAuthorizationURL();
            Uri webPage = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webPage);
            mainActivity.startActivityForResult(myIntent,MainActivity.REQUEST_CODE_TWITTER_OAUTH);
        }
    }
}
