/*
 * Finishes a Twitter OAuth sign-in and reports it to the app's backend. doInBackground rebuilds
 * the request token that TwitterOauthTask saved in the "DataSave" preferences, then exchanges it,
 * together with the verifier given to the constructor, for an access token, which it keeps in a
 * field. onPostExecute runs on the main thread. It shows an error toast if no token was obtained;
 * otherwise it posts the token, its secret and the app user id through Retrofit and passes the
 * HTTP response to MainActivity.snsLogin.
 */
package jp.dordetia.android.mapplelink.task;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import jp.dordetia.android.mapplelink.MainActivity;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.ApiService;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.UserAuthProfileAPI;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserAuthProfileModels;
import jp.dordetia.android.mapplelink.di.DataManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterOauthGetAccessTokenTask extends AsyncTask<Uri.Builder, Void, String> {

    private MainActivity mainActivity;
    private String oauthVerifier;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the value set in the background is visible on the main thread.
     */
    private AccessToken accessToken;
    private String url;
    private DataManager dataManager;

    public TwitterOauthGetAccessTokenTask(MainActivity mainActivity,
                                          String oauthVerifier,
                                          DataManager dataManager){
        this.mainActivity = mainActivity;
        this.oauthVerifier = oauthVerifier;
        this.dataManager = dataManager;
    }

    @Override
    protected String doInBackground(Uri.Builder... uri) {

        // The keys read here must match the ones TwitterOauthTask writes. If that task never
        // stored a token, both values are null.
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("DataSave",0);
        String token = sharedPreferences.getString("twitter_request_token", null);
        String tokenSecret = sharedPreferences.getString("twitter_request_token_secret", null);

        RequestToken requestToken = new RequestToken(token , tokenSecret);

        //リクエストトークンを使って認証キーを発行
        try {
            //発行
            Twitter twitter = new TwitterFactory().getInstance();
            // The consumer key and secret must be the same ones TwitterOauthTask used to get the
            // request token, or the exchange is refused.
            twitter.setOAuthConsumer(mainActivity.getString(R.string.twitter_consumer_key),
                    mainActivity.getString(R.string.twitter_consumer_secret));

            // If this throws, accessToken stays null, and onPostExecute treats that as the failure
            // signal.
            accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
        }catch (TwitterException e){

            Log.d("twitter",e.toString());
            e.printStackTrace();
        }

        // The result is always null, so onPostExecute has to rely on the accessToken field
        // instead.
        return null;
    }

    @Override
    protected void onPostExecute(String o) {

        // アクセストークンの取得に失敗した場合はエラーを表示して終了
        if (accessToken == null) {
            Toast.makeText(mainActivity, R.string.error_auth_other_error, Toast.LENGTH_LONG).show();
            return;
        }

        HashMap<String,Object> dic = new HashMap<String,Object>();
        dic.put("auth_token", accessToken.getToken());
        dic.put("auth_token_secret", accessToken.getTokenSecret());
        // The backend gets the user's app id along with the Twitter credentials, so it can link
        // the two.
        dic.put("app_user_id", dataManager.getAppUserId());


        ApiService retrofit = new ApiService();
        UserAuthProfileAPI api = retrofit.getRetrofit().create(UserAuthProfileAPI.class);
        Call<UserAuthProfileModels.SnsLogIn> com = api.postTwitterLogIn(dic);
        // Retrofit runs the call off the main thread and delivers callbacks on it. snsLogin
        // receives every HTTP response, including error status codes, while network failures are
        // printed and shown to the user.
        com.enqueue(new Callback<UserAuthProfileModels.SnsLogIn>() {
            @Override
            public void onResponse(Call<UserAuthProfileModels.SnsLogIn> call, Response<UserAuthProfileModels.SnsLogIn> response) {
                Log.d("twitter",response.toString());
                mainActivity.snsLogin(response);
            }
            @Override
            public void onFailure(Call<UserAuthProfileModels.SnsLogIn> call, Throwable t) {

                System.out.println("Failure "+t.getMessage()); // エラーをキャッチ
                Toast.makeText(mainActivity, R.string.error_auth_other_error, Toast.LENGTH_LONG).show();
            }
        });



    }
}
