/*
 * Runs a sign-up flow made of AlertDialogs. A credentials dialog checks the email and password
 * locally and posts them to a register endpoint. On success it stores the returned token in the
 * DataManager and shows a confirmation dialog. Two profile dialogs collect nickname, birth year,
 * prefecture, gender, marital status, job and mail preference into the static profileMap, and the
 * second posts that map with the stored access token. All state sits in static fields shared by
 * every call, so page 2 relies on page 1 having filled the maps and on a token saved earlier.
 */
package jp.dordetia.android.mapplelink.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.ApiService;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.UserAuthProfileAPI;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserAuthProfileModels;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserModel;
import jp.dordetia.android.mapplelink.RetrofitAPIs.SessionManager;
import jp.dordetia.android.mapplelink.di.DataManager;
import jp.dordetia.android.mapplelink.utils.RxBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpDialog {

    /**
     * Each dialog handle is static and is overwritten by every new display call, so a listener
     * reads whichever dialog the field holds at click time.
     */
    private static AlertDialog signUp_page_dialog;
    private static AlertDialog signUp_page_1_dialog;
    private static AlertDialog signUp_page_2_dialog;
    private static AlertDialog confirm_page_dialog;

    /**
     * signUpMap gets email and password on page 1. profileMap gathers fields from both profile
     * pages and the prefecture spinner and is never cleared, so values from an earlier run stay
     * until they are overwritten.
     */
    private static HashMap<String, Object> signUpMap = new HashMap<>();
    private static HashMap<String, Object> profileMap = new HashMap<>();
    private static SessionManager sessionManager;

    /**
     * selectYear holds only the year of the picked date and feeds birth_year; selectedDate is the
     * full year-month-day text shown on the date button.
     */
    private static String selectYear;
    private static String selectedDate;

    /**
     * Holds the text of the last profession checkbox clicked; it stays null if none was clicked,
     * so page 2 then puts a null job into profileMap.
     */
    private static CharSequence selectedProfession;
    /**
     * Seven slots that displaySignUpDialog2 fills before attaching listeners; the shared click
     * listener walks every slot, so all must be set first.
     */
    private static CheckBox[] chkArray = new CheckBox[7];

    /**
     * Error label of the credentials dialog; checkSignUpEditText writes to it, so
     * displaySignUpDialog must assign it before any validation runs.
     */
    private static TextView fail_textview;


    /**
     * Shows the registration dialog prefilled with the given email and password; its sign-up
     * button validates, registers and, on success, replaces itself with the confirmation dialog.
     */
    public static void displaySignUpDialog(Activity context, DataManager dataManager, LoginDialog.CallbackLogin callbackLogin, String passwordStr, String emailStr) {

        LayoutInflater inflater = context.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.signup_page, null);

        builder.setCancelable(false);
        builder.setView(view);

        signUp_page_dialog = builder.create();
        // Makes the dialog span the full screen width while its height follows the inflated
        // content; the same setup is repeated for every dialog in this class.
        Objects.requireNonNull(signUp_page_dialog.getWindow()).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        signUp_page_dialog.show();

        fail_textview = view.findViewById(R.id.signup_dialog_textView_fail);
        TextView textview_password_recommend = view.findViewById(R.id.signup_dialog_textView_5);
        ImageButton close_btn = view.findViewById(R.id.signup_dialog_close_btn);
        Button signupButton = view.findViewById(R.id.signup_dialog_btn_signup);
        Button back_button = view.findViewById(R.id.signup_dialog_btn_back);
        EditText editText_email = view.findViewById(R.id.signup_dialog_editText_email);
        EditText editText_password = view.findViewById(R.id.signup_dialog_editText_password);

        // The error label stays hidden until local validation or a server reply puts a message in
        // it.
        fail_textview.setVisibility(View.GONE);
        textview_password_recommend.setText(context.getString(R.string.password_recommend));

        editText_email.setText(emailStr);
        editText_password.setText(passwordStr);

        close_btn.setOnClickListener(v -> signUp_page_dialog.dismiss());

        // Back closes the dialog and publishes the typed email and password through RxBus without
        // validating them, so subscribers get whatever is in the fields.
        back_button.setOnClickListener(v -> {
            String password = editText_password.getText().toString();
            String email = editText_email.getText().toString();
            signUp_page_dialog.dismiss();
            publishValue(email, password);
        });

        signupButton.setOnClickListener(v -> {
            String password = editText_password.getText().toString();
            String email = editText_email.getText().toString();

            // The request is sent only when local checks pass; on failure checkSignUpEditText has
            // already shown the reason in the error label.
            if (checkSignUpEditText(password, email)) {
                HashMap<String, Object> jsonParams = new HashMap<>();
                jsonParams.put("email", email);
                jsonParams.put("password", password);
                // The app user id from DataManager is sent with the credentials in the same JSON
                // map.
                jsonParams.put("app_user_id", dataManager.getAppUserId());

                ApiService api = new ApiService();
                UserAuthProfileAPI service =
                        api.getRetrofit().create(UserAuthProfileAPI.class);

                // The button is hidden while the request is in flight so repeated taps can't send
                // duplicates; both onResponse and onFailure make it visible again.
                signupButton.setVisibility(View.INVISIBLE);
                service.postUserRegister(jsonParams).enqueue(new Callback<UserAuthProfileModels.UserSignUp>() {
                    @Override
                    public void onResponse(Call<UserAuthProfileModels.UserSignUp> call, Response<UserAuthProfileModels.UserSignUp> response) {
                        signupButton.setVisibility(View.VISIBLE);
                        System.out.println("SignUp response code: " + response.code());
                        // Retrofit gives a null body for non-2xx responses, so those show the
                        // generic error text. The error branches below only run for a 2xx body
                        // whose success is false.
                        if (response.body() == null) {
                            fail_textview.setVisibility(View.VISIBLE);
                            fail_textview.setText(context.getString(R.string.error_auth_other_error));
                            fail_textview.setTextColor(Color.parseColor("#ff0000"));
                            return;
                        }
                        System.out.println("SignUp response Success: " + Objects.requireNonNull(response.body()).getSuccess());
                        System.out.println("SignUp response Error: " + response.errorBody());


                        // The error object may be null, so each branch below checks it before
                        // reading its member text.
                        UserAuthProfileModels.UserSignUpError signUp_error = Objects.requireNonNull(response.body()).getError();

                        // On success a "register" event is logged, and the token is saved as both
                        // access token and token. displaySignUpDialog2 later sends the access
                        // token as "Token <value>".
                        if (Objects.requireNonNull(response.body()).getSuccess()) {
                            MappleApplication app = (MappleApplication) context.getApplication();
                            app.getEventLogger().sendEvent("register", Collections.emptyList());

                            dataManager.setAccessToken(Objects.requireNonNull(response.body()).getToken());
                            dataManager.setToken(Objects.requireNonNull(response.body()).getToken());
                            showToast(context, Objects.requireNonNull(response.body()).getMessage());
                            signUp_page_dialog.dismiss();

                            displayConfirmDialog(context, context.getString(R.string.register_finished), context.getString(R.string.register_finished_sub));
                        } else {
                            // メールが既に存在している場合
                            // メールのフォーマットが正しくない場合

                            if(signUp_error != null && signUp_error.getMember()!= null && signUp_error.getMember().equals("Member with this email already exist!!")) {
                                // Branches compare exact server strings in order. The
                                // duplicate-email member text wins over the "Validate error!!"
                                // message, and any other reply falls through to the generic error
                                // text.
                                fail_textview.setVisibility(View.VISIBLE);
                                fail_textview.setText(context.getString(R.string.error_user_already_registered));
                                fail_textview.setTextColor(Color.parseColor("#ff0000"));
                            } else if (Objects.requireNonNull(response.body()).getMessage().equals("Validate error!!")) {
                                fail_textview.setVisibility(View.VISIBLE);
                                fail_textview.setText(context.getString(R.string.error_user_validate));
                                fail_textview.setTextColor(Color.parseColor("#ff0000"));
                            } else if(signUp_error != null && signUp_error.getMember()!= null && signUp_error.getMember().equals("User creation failed!!")){
                                fail_textview.setVisibility(View.VISIBLE);
                                fail_textview.setText(context.getString(R.string.error_auth_creation_error));
                                fail_textview.setTextColor(Color.parseColor("#ff0000"));
                            }
                            else {
                                fail_textview.setVisibility(View.VISIBLE);
                                fail_textview.setText(context.getString(R.string.error_auth_other_error));
                                fail_textview.setTextColor(Color.parseColor("#ff0000"));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<UserAuthProfileModels.UserSignUp> call, Throwable throwable) {
                        // A network failure only logs the message and restores the button; the
                        // error label is left as it was.
                        System.out.println("SignUp response Success: " + throwable.getMessage());
                        signupButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

    }

    /**
     * Shows the first profile page. Next stores its values in the static maps, opens page 2 and
     * hides this dialog instead of dismissing it, so page 2's return button can show it again with
     * its entries intact.
     */
    public static void displaySignUpDialog1(Activity context, DataManager dataManager) {

        LayoutInflater inflater = context.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.signup_page_1_dialog, null);

        builder.setCancelable(false);
        builder.setView(view);

        signUp_page_1_dialog = builder.create();
        Objects.requireNonNull(signUp_page_1_dialog.getWindow()).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        signUp_page_1_dialog.show();


        EditText nickName_editText = view.findViewById(R.id.signUp_page_1_nickName);
        EditText signUpEmail_editText = view.findViewById(R.id.signUp_page_1_emailAddress);
        ImageButton close_btn = view.findViewById(R.id.signUp_page_1_close_btn);
        Spinner spinner = view.findViewById(R.id.signUp_page_1_spinner_living);

        close_btn.setOnClickListener(v -> signUp_page_1_dialog.dismiss());

        // The email field is prefilled from DataManager and can still be edited before Next reads
        // it.
        String emailText = dataManager.getEmail();
        signUpEmail_editText.setText(emailText);

        Button yearButton = view.findViewById(R.id.signUp_page_1_birthYear);
        // DatePicker months are zero-based, hence the +1. Picking 15 March 1995 arrives as month
        // 2, giving selectedDate "1995-3-15" with no zero padding and selectYear "1995".
        DatePickerDialog.OnDateSetListener listener = (view1, year, month, dayOfMonth) -> {
            selectedDate = year + "-" +  (month + 1) + "-" + dayOfMonth;
            selectYear = String.valueOf(year);
            yearButton.setText(selectedDate);
        };

        DatePickerDialog datePickerDialog;

        // The picker opens at year 2000, month index 1 (February in the zero-based scheme), day 1.
        datePickerDialog = new DatePickerDialog(context, listener, 2000, 1, 1);
        yearButton.setOnClickListener(v -> {
            // The isShowing guard stops a second show call when the button is tapped while the
            // picker is already open.
            if (!datePickerDialog.isShowing()) {
                datePickerDialog.show();
            }
        });
        // Prefecture names come from the address.json asset; loadAddress returns null if reading
        // the asset throws.
        String[] strings = loadAddress(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the same array the adapter was built from, so
                // the stored prefecture is the text shown in the spinner.
                profileMap.put("prefecture", strings[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sessionManager = new SessionManager(context);

        RadioGroup radioGroup = view.findViewById(R.id.signUp_page_1_radioGroup);

        Button next_button = view.findViewById(R.id.signUp_page_1_next_btn);

        next_button.setOnClickListener(v -> {
            // With no gender chosen, getCheckedRadioButtonId returns -1, findViewById(-1) returns
            // null, and gender is stored as an empty string.
            int radioType = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = view.findViewById(radioType);

            String emailText1 = signUpEmail_editText.getText() == null ? "" : signUpEmail_editText.getText().toString();
            String passText = "123456";
            signUpMap.put("email", emailText1);
            signUpMap.put("password", passText);

            // A null Editable is stored as an empty nickname, so the key is always present after
            // Next.
            String nickName = nickName_editText.getText() == null ? "" : nickName_editText.getText().toString();
            profileMap.put("nickname", nickName);

            // birth_year is empty only if no date has been picked since the class loaded, because
            // selectYear is static and keeps a date picked in an earlier run.
            profileMap.put("birth_year", (selectYear == null) ? "" : selectYear);

            String radioText;
            if (radioButton != null) {
                radioText = radioButton.getText().toString();
            } else {
                radioText = "";
            }
            profileMap.put("gender", radioText);

            // Page 2 is shown before page 1 is hidden; page 1 keeps its views and values because
            // hide does not dismiss it.
            displaySignUpDialog2
                    (context, dataManager);
            signUp_page_1_dialog.hide();
        });

    }

    /**
     * Shows the second profile page, keeps the seven profession checkboxes as a single choice, and
     * on Complete posts the full profileMap to the profile-update endpoint.
     */
    public static void displaySignUpDialog2(Activity context, DataManager dataManager) {

        sessionManager = new SessionManager(context);

        LayoutInflater inflater = context.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.signup_page_2, null);

        builder.setCancelable(false);
        builder.setView(view);

        signUp_page_2_dialog = builder.create();
        Objects.requireNonNull(signUp_page_2_dialog.getWindow()).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        signUp_page_2_dialog.show();

        RadioGroup marriedStatus_radioGroup = view.findViewById(R.id.signUp_page_2_radioGroup_marriedStatus);
        RadioGroup magazine_radioGroup = view.findViewById(R.id.signUp_page_2_radioGroup_magazine);
        Button complete_btn = view.findViewById(R.id.signUp_page_2_btn_complete);
        Button return_btn = view.findViewById(R.id.signUp_page_2_btn_return);
        ImageButton close_btn = view.findViewById(R.id.signUp_page_2_close_btn);

        // Close dismisses both pages, because page 1 is only hidden while page 2 is open.
        close_btn.setOnClickListener(v -> {
            signUp_page_2_dialog.dismiss();
            signUp_page_1_dialog.dismiss();
        });

        CheckBox employee = view.findViewById(R.id.signUp_page_2_radioButton_employee);
        CheckBox self_employed = view.findViewById(R.id.signUp_page_2_radioButton_selfEmployed);
        CheckBox freeLance = view.findViewById(R.id.signUp_page_2_radioButton_freeLance);
        CheckBox student = view.findViewById(R.id.signUp_page_2_radioButton_student);
        CheckBox houseWife = view.findViewById(R.id.signUp_page_2_radioButton_houseWife);
        CheckBox unEmployed = view.findViewById(R.id.signUp_page_2_radioButton_unEmployed);
        CheckBox otherButton = view.findViewById(R.id.signUp_page_2_radioButton_other);

        chkArray[0] = employee;
        chkArray[1] = self_employed;
        chkArray[2] = freeLance;
        chkArray[3] = student;
        chkArray[4] = houseWife;
        chkArray[5] = unEmployed;
        chkArray[6] = otherButton;

        // Checkboxes act as a single-choice group
        View.OnClickListener listener = v -> {
            // A CheckBox toggles itself before its click listener runs. Setting the clicked box to
            // true and all others to false keeps exactly one checked, and clicking the checked box
            // again leaves it checked.
            int id = v.getId();
            for (CheckBox checkBox : chkArray) {
                if (checkBox.getId() == id) {
                    checkBox.setChecked(true);
                    selectedProfession = checkBox.getText();
                } else {
                    checkBox.setChecked(false);
                }
            }
        };

        // All seven boxes share the one listener, so a click on any of them resets the others.
        chkArray[0].setOnClickListener(listener);
        chkArray[1].setOnClickListener(listener);
        chkArray[2].setOnClickListener(listener);
        chkArray[3].setOnClickListener(listener);
        chkArray[5].setOnClickListener(listener);
        chkArray[4].setOnClickListener(listener);
        chkArray[6].setOnClickListener(listener);

        // Return closes page 2 and shows the hidden page 1 again; pressing Next there builds a
        // fresh page 2 and refills chkArray.
        return_btn.setOnClickListener(v -> {
            signUp_page_2_dialog.dismiss();
            signUp_page_1_dialog.show();
        });


        complete_btn.setOnClickListener(v -> {
            int radioType = marriedStatus_radioGroup.getCheckedRadioButtonId();
            int radioType1 = magazine_radioGroup.getCheckedRadioButtonId();
            RadioButton marriedStatus_select = view.findViewById(radioType);
            RadioButton magazine_select = view.findViewById(radioType1);

            // member_id is read from DataManager when Complete is pressed, not when the page
            // opens.
            profileMap.put("member_id", dataManager.getMemberId());

            // Marital status is stored as fixed Japanese words. If neither button is checked the
            // key is not written, so profileMap keeps any earlier value or lacks the key.
            if (radioType == R.id.signUp_page_2_radioButton_married) {
                profileMap.put("married", "既婚");
            } else if (radioType == R.id.signUp_page_2_radioButton_unMarried) {
                profileMap.put("married", "未婚");
            }

            profileMap.put("job", selectedProfession);

            // Mail permission is sent as 1 or 0. As with marital status, no choice leaves any
            // earlier value in profileMap unchanged.
            if (radioType1 == R.id.signUp_page_2_radioButton_magazine_on) {
                profileMap.put("allow_mail", 1);
            } else if (radioType1 == R.id.signUp_page_2_radioButton_magazine_off) {
                profileMap.put("allow_mail", 0);
            }

            // The header uses the access token saved by a successful registration; without one it
            // carries whatever DataManager returns.
            String profileUpdateToken = "Token " + dataManager.getAccessToken();

            ApiService api = new ApiService();
            UserAuthProfileAPI service =
                    api.getRetrofit().create(UserAuthProfileAPI.class);
            service.postUserProfileUpdate(profileUpdateToken, profileMap).enqueue(new Callback<UserAuthProfileModels.UserProfile>() {
                @Override
                public void onResponse(Call<UserAuthProfileModels.UserProfile> call, Response<UserAuthProfileModels.UserProfile> response) {
                    System.out.println("Profile Update response : " + response.body());
                    // A null body, which Retrofit gives for non-2xx replies, is ignored. Success
                    // is recognised only by the exact message text; any other message is shown as
                    // a toast and both dialogs stay open.
                    if (response.body() != null) {
                        if (response.body().getMessage().equals("Profile Updated successfully.!!")) {
                            showToast(context, response.body().getMessage());
                            signUp_page_1_dialog.dismiss();
                            signUp_page_2_dialog.dismiss();

                        } else {
                            showToast(context, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserAuthProfileModels.UserProfile> call, Throwable throwable) {
                    System.out.println("Failure : " + throwable.getMessage());
                    // A network failure shows the generic error toast and leaves the dialogs open
                    // so the user can retry.
                    showToast(context, context.getString(R.string.error_auth_other_error));
                }
            });

        });
    }


    /**
     * Shows a non-cancelable dialog with the given title and subtitle that closes only through its
     * OK button.
     */
    public static void displayConfirmDialog(Activity context, String title, String subTitle) {
        LayoutInflater inflater = context.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.confirm_page, null);

        TextView textView1 = view.findViewById(R.id.confirm_dialog_textView_1);
        TextView textView2 = view.findViewById(R.id.confirm_dialog_textView_2);

        textView1.setText(title);
        textView2.setText(subTitle);

        builder.setCancelable(false);
        builder.setView(view);

        confirm_page_dialog = builder.create();
        Objects.requireNonNull(confirm_page_dialog.getWindow()).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        confirm_page_dialog.show();

        Button ok_button = view.findViewById(R.id.confirm_dialog_btn_ok);

        ok_button.setOnClickListener(v -> confirm_page_dialog.dismiss());

    }

    private static void showToast(Activity context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private static boolean checkSignUpEditText(String signUp_password, String signUp_emailText) {

        boolean mailStatus = false;

        // The explicit length test gives out-of-range passwords their own message before the
        // pattern, which also allows only 6–32 characters, is tried.
        if (!(TextUtils.isEmpty(signUp_password)) && (signUp_password.length() >= 6) && (signUp_password.length() <= 32)) {
            if (!isValidPassword(signUp_password)) {
                fail_textview.setVisibility(View.VISIBLE);
                fail_textview.setText("パスワードは半角数字と、アルファベット" +
                        "または記号（#%&+-*/?!@_）を組み合わせて入力してください");

                fail_textview.setTextColor(Color.parseColor("#ff0000"));


            } else if (isCarrierEmail(signUp_emailText)) {
                // The carrier test runs before the format test, so an address on a listed carrier
                // domain is rejected with the carrier message even though it would match the
                // general format.
                fail_textview.setVisibility(View.VISIBLE);
                fail_textview.setText("キャリアドメインメール（例@docomo.ne.jp,@ezweb.ne.jp," +
                        "@softbank.ne.jpなど）は、ご利用いただけません。");
                fail_textview.setTextColor(Color.parseColor("#ff0000"));
            } else if (isValidEmail(signUp_emailText) || (isCarrierEmail(signUp_emailText))) {
                if (!(TextUtils.isEmpty(signUp_emailText))) {
                    // Addresses longer than 255 characters are rejected even when the format
                    // matches; exactly 255 is accepted.
                    if (signUp_emailText.length() > 255) {
                        fail_textview.setVisibility(View.VISIBLE);
                        fail_textview.setText("メールアドレスは255字以内で入力して下さい");
                        fail_textview.setTextColor(Color.parseColor("#ff0000"));


                    } else {
                        mailStatus = true;
                    }

                } else {
                    fail_textview.setVisibility(View.VISIBLE);
                    fail_textview.setText("メールアドレスの形式ではありません");
                    fail_textview.setTextColor(Color.parseColor("#ff0000"));

                }

            } else {
                fail_textview.setVisibility(View.VISIBLE);
                fail_textview.setText("メールアドレスの形式ではありません");
                fail_textview.setTextColor(Color.parseColor("#ff0000"));

            }

        } else {
            fail_textview.setVisibility(View.VISIBLE);
            fail_textview.setText("パスワードは6文字〜32文字以内で入力してください");
            fail_textview.setTextColor(Color.parseColor("#ff0000"));
        }

        return mailStatus;
    }


    private static boolean isValidEmail(final String email) {
        final String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+\\/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$";
        final Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * The address must end in one of the listed mobile-carrier domains as a whole, because
     * matches() anchors the full string; a domain with an extra label in front or behind does not
     * match.
     */
    private static boolean isCarrierEmail(final String email) {
        final String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+\\/=?^_`{|}~-]+@" +
                "(softbank.ne.jp|docomo.ne.jp|au.com|ezweb.ne.jp|" +
                "i.softbank.jp|d.vodafone.ne.jp|h.vodafone.ne.jp|" +
                "t.vodafone.ne.jp|c.vodafone.ne.jp|k.vodafone.ne.jp|" +
                "r.vodafone.ne.jp|n.vodafone.ne.jp|s.vodafone.ne.jp|" +
                "q.vodafone.ne.jp|disney.ne.jp|yahoo.ne.jp|" +
                "ymobile.ne.jp|y-mobile.ne.jp|rakuten.jp|willcom.com|" +
                "wcm.ne.jp|pdx.ne.jp|di.pdx.ne.jp|dj.pdx.ne.jp|" +
                "dk.pdx.ne.jp|wm.pdx.ne.jp|emnet.ne.jp|emobile.ne.jp)";
        final Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The lookaheads require at least one letter or allowed symbol and at least one digit, and the
     * character class limits every character and a length of 6–32. "abc123" passes, "123456" fails
     * with no letter or symbol, "abcdef" fails with no digit, and "abc 123" fails on the space.
     */
    private static boolean isValidPassword(final String password) {
        final String PW_PATTERN = "^(?=.*?[a-zA-Z#%&\\+\\-\\*\\/\\?!@_])(?=.*?\\d)[a-zA-Z#%&\\+\\-\\*\\/\\?!@_\\d]{6,32}$";
        final Pattern pattern = Pattern.compile(PW_PATTERN);
        final Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Reads the whole address.json asset into a buffer sized by available(), decodes it as UTF-8
     * and parses it as a JSON string array. It returns null on an IOException and prints the stack
     * trace.
     */
    public static String[] loadAddress(Context context) {

        String json;
        try {
            InputStream inputStream = context.getAssets().open("address.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, String[].class);
    }

    /**
     * Wraps the email and password in a UserModel and publishes it on the shared RxBus instance
     * for any subscriber.
     */
    private static void publishValue(String email, String pass){
        RxBus.INSTANCE.publish(new UserModel(email, pass));
    }
}
