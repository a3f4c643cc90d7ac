/*
 * Shows a single modal login dialog and reports its outcome through CallbackLogin. showLogInDialog
 * closes any earlier dialog, inflates the layout and wires each button. Email and password login
 * is checked locally by checkLoginEditText, posted through Retrofit, and on success the token and
 * member id are stored in AppDataManager before the dialog is dismissed. Because the dialog, data
 * manager and error label are held in static fields, one dialog is live at a time, and closeDialog
 * or a new showLogInDialog call replaces it.
 */
package jp.dordetia.android.mapplelink.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.ApiService;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.UserAuthProfileAPI;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserAuthProfileModels;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserModel;
import jp.dordetia.android.mapplelink.WebViewInternalActivity;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.task.TwitterOauthTask;
import jp.dordetia.android.mapplelink.utils.RxBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginDialog {
    /**
     * Holds the most recently created dialog; closeDialog and the close button dismiss whatever
     * this refers to at that moment.
     */
    private static AlertDialog alertDialog = null;
    /**
     * Set only when the application is a MappleApplication; otherwise the value from an earlier
     * call stays in place.
     */
    private static AppDataManager dataManager;
    private static boolean signUpEditText;
    /**
     * Result of the last checkLoginEditText run, also returned by it.
     */
    private static boolean loginEditText;
    /**
     * Error label of the latest dialog, written by both the validation and the login response
     * callbacks.
     */
    private static TextView login_signup_fail;
    /**
     * Kept in step by the dialog's show and dismiss listeners.
     */
    public static boolean isShowing = false;


    /**
     * callback when login
     */
    public interface CallbackLogin {
        /**
         * Email and password are read from the fields when the response arrives; token and member
         * id come from the response body.
         */
        void onLoginSuccess(String loginEmail, String loginPassword, String mToken, Long member_id);
        /**
         * Called only from the close button, not on other dismissals.
         */
        void onCloseDialog();
    }

    public static void showLogInDialog(Activity context, FragmentManager fm, CallbackLogin callbackLogin) {
        closeDialog();

        LayoutInflater layoutInflater = context.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = layoutInflater.inflate(R.layout.login_dialog, null);
        // Back press and outside touches do not dismiss, so the dialog ends only through the close
        // button, a successful login or closeDialog.
        builder.setCancelable(false);
        builder.setView(view);

        // Without this cast succeeding, the static dataManager keeps its earlier value, which the
        // click handlers below still use.
        if (context.getApplication() instanceof MappleApplication) {
            dataManager = ((MappleApplication)context.getApplication()).dataManager;
        }

        ImageButton closeButton = (ImageButton)view.findViewById(R.id.login_dialog_close_btn);
        ImageButton faceBookButton = (ImageButton)view.findViewById(R.id.login_dialog_fb_btn);
        // The visible image button below forwards its click to this hidden SDK button, so the
        // SDK's own button runs the login flow.
        LoginButton faceBookInvisibleButton = (LoginButton)view.findViewById(R.id.login_dialog_fb_btn_invisible);
        ImageButton twitterButton = (ImageButton)view.findViewById(R.id.login_dialog_twitter_btn);
        Button changeFacebookIdButton = (Button)view.findViewById(R.id.change_facebookid);
        Button loginButton = (Button)view.findViewById(R.id.login_dialog_btn_login);
        Button signupButton = (Button)view.findViewById(R.id.login_dialog_btn_signUp);
        EditText email = (EditText)view.findViewById(R.id.login_dialog_editText_email);
        EditText password = (EditText)view.findViewById(R.id.login_dialog_editText_password);
        CompositeDisposable busDisposables = new CompositeDisposable();
        // Any UserModel posted on the bus while the dialog is open fills the email and password
        // fields; the subscription is added to busDisposables so dismissal can end it.
        RxBus.INSTANCE.listen(UserModel.class).subscribe(new Observer<UserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                busDisposables.add(d);
            }

            @Override
            public void onNext(UserModel userModel) {
                if(userModel != null) {
                    email.setText(userModel.getEmail());
                    password.setText(userModel.getPassWord());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
        login_signup_fail = (TextView)view.findViewById(R.id.login_dialog_textView_fail);
        // Hidden until a validation or server error needs to be shown.
        login_signup_fail.setVisibility(View.GONE);
        TextView login_recommend = (TextView)view.findViewById(R.id.login_dialog_textView_5);
        login_recommend.setText(context.getString(R.string.password_recommend));

        // currentDialog is captured for the login response, because the static field may point to
        // a newer dialog by the time the response arrives.
        AlertDialog currentDialog = builder.create();
        alertDialog = currentDialog;

        closeButton.setOnClickListener(v -> {
            if(callbackLogin != null)
                callbackLogin.onCloseDialog();

            alertDialog.dismiss();
        });

        alertDialog.setOnShowListener(dialog -> {
            isShowing = true;
        });

        // Disposing here stops later bus events from writing into this dialog's fields.
        alertDialog.setOnDismissListener(dialog -> {
            isShowing = false;
            busDisposables.dispose();
        });

        changeFacebookIdButton.setOnClickListener(view1 -> {
            // Clears the saved flag and the SDK session before the browser page opens, then closes
            // this dialog.
            dataManager.saveFacebookLogin(false);
            LoginManager.getInstance().logOut();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/facebook-confirmation/check-nofbid")));
            closeDialog();
        });

        faceBookButton.setOnClickListener(view1 -> {
            // 先にログアウトさせる
            dataManager.saveFacebookLogin(true);
            LoginManager.getInstance().logOut();
            faceBookInvisibleButton.performClick();
        });

        //Twitter Oauth Task
        twitterButton.setOnClickListener(view12 -> {
            TwitterOauthTask twitterOauthTask = new TwitterOauthTask(context);
            // An empty Uri.Builder array is passed, so the task receives no builder arguments.
            twitterOauthTask.execute(new Uri.Builder[0]);
        });

        // signUp
        signupButton.setOnClickListener(view13 -> {
            String password1 = password.getText().toString();
            String email1 = email.getText().toString();
            // Passes the values typed so far so the sign-up dialog can start from them.
            SignUpDialog.displaySignUpDialog(context, dataManager, callbackLogin, password1, email1);
        });

        loginButton.setOnClickListener(v -> {
            ((MappleApplication)context.getApplication()).getEventLogger().sendEvent("login", Collections.emptyList());

        	String login_password = password.getText().toString();
            String login_emailText =  email.getText().toString();

            HashMap<String, Object> hmap = new HashMap<>();

            // The request is sent only when validation passes; otherwise checkLoginEditText has
            // already shown the reason in the error label.
            if (checkLoginEditText(login_password, login_emailText)) {
                hmap.put("email", login_emailText);
                hmap.put("password", login_password);
                // Sent alongside the credentials so the server gets this install's app user id.
                hmap.put("app_user_id", dataManager.getAppUserId());
                AppDataManager dataManager = ((MappleApplication) context.getApplication()).dataManager;
                // enqueue runs the call asynchronously; onResponse and onFailure run later, after
                // the click handler has returned.
                new ApiService().getRetrofit().create(UserAuthProfileAPI.class).postUserLogIn(hmap).enqueue(new Callback<UserAuthProfileModels.UserLogIn>() {


                    public void onResponse(Call<UserAuthProfileModels.UserLogIn> call, Response<UserAuthProfileModels.UserLogIn> response) {
                        System.out.println("Login response status: " + response);
                        // Retrofit returns a null body for non-2xx responses, so HTTP errors fall
                        // through to the generic error below.
                        if (response.body() != null) {
                            // Success is recognised only by this exact message text; any other
                            // wording, even with a token, is treated as an error.
                            if (response.body().getMessage().equals("You are logged in now!!")){
                                String getEmail = email.getText().toString();
                                String getPassword = password.getText().toString();

                                String getMToken = response.body().getToken();
                                Long member_id = response.body().getMember_id();
                                // The same token is stored through setToken, saveAccountInfo and
                                // setAccessToken, and the member id is saved as a string.
                                dataManager.setToken(getMToken);

                                dataManager.saveAccountInfo(getEmail, getPassword, getMToken);
                                dataManager.saveMemberId(member_id.toString());
                                dataManager.setAccessToken(response.body().getToken());
                                // ここで小Toastを表示

                                showToast(context, response.body().getMessage());

                                // The callback runs before the dialog is dismissed.
                                if(callbackLogin != null)
                                    callbackLogin.onLoginSuccess(getEmail, getPassword, getMToken, member_id);

                                currentDialog.dismiss();
                                Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));

                            } else if (response.body().getMessage().equals("User account is not active.")) {
                                login_signup_fail.setVisibility(View.VISIBLE);
                                login_signup_fail.setText(R.string.error_user_not_active);
                            } else if (response.body().getMessage().equals("Validate error!!")) {
                                login_signup_fail.setVisibility(View.VISIBLE);
                                login_signup_fail.setText(R.string.error_user_validate);
                            } else if (response.body().getMessage().equals("The email address or password is incorrect.")) {
                                login_signup_fail.setVisibility(View.VISIBLE);
                                login_signup_fail.setText(R.string.error_incorrect_email_password);
                            } else {
                                login_signup_fail.setVisibility(View.VISIBLE);
                                login_signup_fail.setText(R.string.error_auth_other_error);
                            }
                    } else {
                        login_signup_fail.setVisibility(View.VISIBLE);
                        login_signup_fail.setText(R.string.error_auth_other_error);
                    }
                }

                    // Network or conversion failures show the same generic error as an unknown
                    // server reply.
                    public void onFailure(Call<UserAuthProfileModels.UserLogIn> call, Throwable throwable) {
                    System.out.println("Failure " + throwable.getMessage());
                    login_signup_fail.setVisibility(View.VISIBLE);
                    login_signup_fail.setText(R.string.error_auth_other_error);
                }
            });
            }


        });

        TextView pointTitle = (TextView)view.findViewById(R.id.login_dialog_textView_6);
        pointTitle.setOnClickListener(view14 -> {
            // The page address is passed to WebViewInternalActivity under the "INTERNAL" extra.
            Intent intent = new Intent(context, WebViewInternalActivity.class);
            intent.putExtra("INTERNAL", "https://web.example/email");
            context.startActivity(intent);
        });

        // Shown only after every listener is set, so the show listener is already in place when it
        // fires.
        alertDialog.show();

    }

    public static void closeDialog() {
        // The reference is cleared only when the dialog was showing; a dialog already dismissed
        // stays referenced until the next call replaces it.
        if(alertDialog != null) {
            if(alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }
    }

    private static void showToast(final Activity activity, final String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * メールアドレスの有効性をチェック
     * @param str 文字列をチェック
     * @return 有効な場合にtrue
     */
    private static boolean isValidEmail(final String str) {
        Pattern pattern = Pattern
                .compile("^[a-zA-Z0-9.!#$%&'*+\\/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$");
        return pattern.matcher(str).matches();
    }

    /**
     * パスワードが英字・数字混じりか
     * @param str パスワード文字列
     * @return ただしい場合true
     */
    private static boolean isValidPassword(final String str) {
        // The lookaheads require at least one letter or listed symbol and at least one digit, and
        // the whole string must be 6 to 32 allowed characters. "abc123" and "#####1" pass;
        // "123456" fails with no letter or symbol, "abc 123" fails on the space.
        Pattern pattern = Pattern.compile("^(?=.*?[a-zA-Z#%&\\+\\-\\*\\/\\?!@_])(?=.*?\\d)[a-zA-Z#%&\\+\\-\\*\\/\\?!@_\\d]{6,32}$");
        return pattern.matcher(str).matches();
    }

    //check validation Login edit text

    private static boolean checkLoginEditText(String login_password, String login_emailText) {

        // Checks run in order and only the first failure is shown. If just the email is empty, a
        // valid password like "abc123" passes the password checks and isValidEmail("") then
        // reports a format error.
        if(TextUtils.isEmpty(login_emailText) && TextUtils.isEmpty(login_password)){
            login_signup_fail.setVisibility(View.VISIBLE);
            login_signup_fail.setText("メールアドレスとパスワードを入力してください");
            loginEditText = false;
        } else if(login_password.length() < 6 || login_password.length() > 32){
            login_signup_fail.setVisibility(View.VISIBLE);
            login_signup_fail.setText("パスワードは6文字\u301c32文字以内で入力してください");
            loginEditText = false;
        } else if (!isValidPassword(login_password)){
            login_signup_fail.setVisibility(View.VISIBLE);
            login_signup_fail.setText("パスワードは半角数字と、アルファベットまたは記号（#%&+-*/?!@_）を組み合わせて入力してください");
            loginEditText = false;
        } else if (!isValidEmail(login_emailText)){
            login_signup_fail.setVisibility(View.VISIBLE);
            login_signup_fail.setText("メールアドレスの形式ではありません");
            loginEditText = false;
        }else if (login_emailText.length()>255){
            login_signup_fail.setVisibility(View.VISIBLE);
            login_signup_fail.setText("メールアドレスは255字以内で入力して下さい");
            loginEditText = false;
        }else {
            // Clears any earlier error from a previous attempt.
            login_signup_fail.setVisibility(View.GONE);
            loginEditText = true;
        }
        return loginEditText;
    }


}
