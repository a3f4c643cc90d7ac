/*
 * Binds the login dialog's view tree, a ScrollView root holding email and password fields, login,
 * sign-up and close buttons, social sign-in buttons, containers and text labels, each kept in a
 * final public field. inflate builds the tree from the login_dialog layout and passes it to bind.
 * bind looks up all twenty-two views by id in a fixed order and builds the binding only if every
 * one is present; otherwise it throws a NullPointerException naming the first missing id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;

import jp.dordetia.android.mapplelink.R;

public final class LoginDialogBinding implements ViewBinding {

	/**
	 * The layout's top view, returned by getRoot; it is the same object passed to bind, cast to
	 * ScrollView.
	 */
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final Button changeFacebookid;

	@NonNull
	public final LinearLayout linearLayout7;

	@NonNull
	public final Button loginDialogBtnLogin;

	@NonNull
	public final Button loginDialogBtnSignUp;

	@NonNull
	public final ImageButton loginDialogCloseBtn;

	@NonNull
	public final EditText loginDialogEditTextEmail;

	@NonNull
	public final EditText loginDialogEditTextPassword;

	@NonNull
	public final ImageButton loginDialogFbBtn;

	/**
	 * Typed as the Facebook SDK's LoginButton, so bind succeeds only if the view with this id is
	 * that class or a subclass.
	 */
	@NonNull
	public final LoginButton loginDialogFbBtnInvisible;

	@NonNull
	public final LinearLayout loginDialogLinearLayout1;

	@NonNull
	public final LinearLayout loginDialogLinearLayout2;

	@NonNull
	public final LinearLayout loginDialogLinearLayout3;

	@NonNull
	public final LinearLayout loginDialogLinearLayout8;

	@NonNull
	public final TextView loginDialogTextView1;

	@NonNull
	public final TextView loginDialogTextView2;

	@NonNull
	public final TextView loginDialogTextView3;

	@NonNull
	public final TextView loginDialogTextView4;

	@NonNull
	public final TextView loginDialogTextView5;

	@NonNull
	public final TextView loginDialogTextView6;

	@NonNull
	public final TextView loginDialogTextViewFail;

	@NonNull
	public final TextView loginDialogTitle;

	@NonNull
	public final ImageButton loginDialogTwitterBtn;

	/**
	 * Private, so instances come only from bind, which guarantees every argument was found.
	 */
	private LoginDialogBinding(@NonNull ScrollView rootView, @NonNull Button changeFacebookid,
			@NonNull LinearLayout linearLayout7, @NonNull Button loginDialogBtnLogin,
			@NonNull Button loginDialogBtnSignUp, @NonNull ImageButton loginDialogCloseBtn,
			@NonNull EditText loginDialogEditTextEmail, @NonNull EditText loginDialogEditTextPassword,
			@NonNull ImageButton loginDialogFbBtn, @NonNull LoginButton loginDialogFbBtnInvisible,
			@NonNull LinearLayout loginDialogLinearLayout1, @NonNull LinearLayout loginDialogLinearLayout2,
			@NonNull LinearLayout loginDialogLinearLayout3, @NonNull LinearLayout loginDialogLinearLayout8,
			@NonNull TextView loginDialogTextView1, @NonNull TextView loginDialogTextView2,
			@NonNull TextView loginDialogTextView3, @NonNull TextView loginDialogTextView4,
			@NonNull TextView loginDialogTextView5, @NonNull TextView loginDialogTextView6,
			@NonNull TextView loginDialogTextViewFail, @NonNull TextView loginDialogTitle,
			@NonNull ImageButton loginDialogTwitterBtn) {
		this.rootView = rootView;
		this.changeFacebookid = changeFacebookid;
		this.linearLayout7 = linearLayout7;
		this.loginDialogBtnLogin = loginDialogBtnLogin;
		this.loginDialogBtnSignUp = loginDialogBtnSignUp;
		this.loginDialogCloseBtn = loginDialogCloseBtn;
		this.loginDialogEditTextEmail = loginDialogEditTextEmail;
		this.loginDialogEditTextPassword = loginDialogEditTextPassword;
		this.loginDialogFbBtn = loginDialogFbBtn;
		this.loginDialogFbBtnInvisible = loginDialogFbBtnInvisible;
		this.loginDialogLinearLayout1 = loginDialogLinearLayout1;
		this.loginDialogLinearLayout2 = loginDialogLinearLayout2;
		this.loginDialogLinearLayout3 = loginDialogLinearLayout3;
		this.loginDialogLinearLayout8 = loginDialogLinearLayout8;
		this.loginDialogTextView1 = loginDialogTextView1;
		this.loginDialogTextView2 = loginDialogTextView2;
		this.loginDialogTextView3 = loginDialogTextView3;
		this.loginDialogTextView4 = loginDialogTextView4;
		this.loginDialogTextView5 = loginDialogTextView5;
		this.loginDialogTextView6 = loginDialogTextView6;
		this.loginDialogTextViewFail = loginDialogTextViewFail;
		this.loginDialogTitle = loginDialogTitle;
		this.loginDialogTwitterBtn = loginDialogTwitterBtn;
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflation never attaches; the view is added to parent afterwards, so attachToParent true
		// with a null parent fails at addView.
		final View root = inflater.inflate(R.layout.login_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after the optional addView, so a missing view throws only after the root is
		// already inside parent.
		return bind(root);
	}

	@NonNull
	public static LoginDialogBinding bind(@NonNull View rootView) {
		int viewId;
		// The labeled block replaces twenty-two nested ifs: each failed lookup breaks straight to
		// the throw, with viewId still holding the id just tried.
		missingId: {
			viewId = R.id.change_facebookid;
			// findChildViewById returns a generic type, so a view found under this id but of
			// another class throws ClassCastException here instead of reaching the missing-view
			// exception.
			Button changeFacebookid = ViewBindings.findChildViewById(rootView, viewId);
			if (changeFacebookid == null) {
				break missingId;
			}

			viewId = R.id.linearLayout7;
			LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, viewId);
			if (linearLayout7 == null) {
				break missingId;
			}

			// The login and sign-up buttons are only checked for presence and type; bind attaches
			// no listeners to any view.
			viewId = R.id.login_dialog_btn_login;
			Button loginDialogBtnLogin = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogBtnLogin == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_btn_signUp;
			Button loginDialogBtnSignUp = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogBtnSignUp == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_close_btn;
			ImageButton loginDialogCloseBtn = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogCloseBtn == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_editText_email;
			EditText loginDialogEditTextEmail = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogEditTextEmail == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_editText_password;
			EditText loginDialogEditTextPassword = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogEditTextPassword == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_fb_btn;
			ImageButton loginDialogFbBtn = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogFbBtn == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_fb_btn_invisible;
			LoginButton loginDialogFbBtnInvisible = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogFbBtnInvisible == null) {
				break missingId;
			}

			// The four containers are matched only by id; the other views are searched from
			// rootView, not through these layouts.
			viewId = R.id.login_dialog_linearLayout1;
			LinearLayout loginDialogLinearLayout1 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogLinearLayout1 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_linearLayout2;
			LinearLayout loginDialogLinearLayout2 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogLinearLayout2 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_linearLayout3;
			LinearLayout loginDialogLinearLayout3 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogLinearLayout3 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_linearLayout8;
			LinearLayout loginDialogLinearLayout8 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogLinearLayout8 == null) {
				break missingId;
			}

			// The six numbered labels are checked in order 1 to 6, so if several are absent the
			// lowest-numbered one is reported.
			viewId = R.id.login_dialog_textView_1;
			TextView loginDialogTextView1 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView1 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_2;
			TextView loginDialogTextView2 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView2 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_3;
			TextView loginDialogTextView3 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView3 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_4;
			TextView loginDialogTextView4 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView4 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_5;
			TextView loginDialogTextView5 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView5 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_6;
			TextView loginDialogTextView6 = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextView6 == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_textView_fail;
			TextView loginDialogTextViewFail = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTextViewFail == null) {
				break missingId;
			}

			viewId = R.id.login_dialog_title;
			TextView loginDialogTitle = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTitle == null) {
				break missingId;
			}

			// This is the last lookup; reaching the constructor call below means all twenty-two
			// ids resolved.
			viewId = R.id.login_dialog_twitter_btn;
			ImageButton loginDialogTwitterBtn = ViewBindings.findChildViewById(rootView, viewId);
			if (loginDialogTwitterBtn == null) {
				break missingId;
			}

			// The cast assumes the tree's root is a ScrollView; any other root type throws
			// ClassCastException even when every child was found.
			return new LoginDialogBinding((ScrollView) rootView, changeFacebookid, linearLayout7, loginDialogBtnLogin,
					loginDialogBtnSignUp, loginDialogCloseBtn, loginDialogEditTextEmail, loginDialogEditTextPassword,
					loginDialogFbBtn, loginDialogFbBtnInvisible, loginDialogLinearLayout1, loginDialogLinearLayout2,
					loginDialogLinearLayout3, loginDialogLinearLayout8, loginDialogTextView1, loginDialogTextView2,
					loginDialogTextView3, loginDialogTextView4, loginDialogTextView5, loginDialogTextView6,
					loginDialogTextViewFail, loginDialogTitle, loginDialogTwitterBtn);
		}
		// The message carries the full resource name, for example
		// "jp.dordetia.android.mapplelink:id/login_dialog_title".
		throw new NullPointerException(
				"Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
	}
}
