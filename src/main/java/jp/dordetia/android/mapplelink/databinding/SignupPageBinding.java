/*
 * Holds typed references to the views of the signup_page layout, whose root is a ScrollView. Both
 * inflate overloads lead into bind, which looks up each required child by resource id and passes
 * them all to the private constructor. As a result, every public field is set once and is non-null
 * for the life of the object. A caller either inflates new views or hands an already inflated root
 * to bind, then uses getRoot to place that root in a window or container. If any required id is
 * not found, bind throws instead of returning a partial binding.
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

import jp.dordetia.android.mapplelink.R;

/**
 * Instances come only from bind, because the constructor is private, and no field changes after
 * construction.
 */
public final class SignupPageBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; it is typed ScrollView because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView loginDialogTextView4;

  @NonNull
  public final TextView loginDialogTitle;

  @NonNull
  public final Button signupDialogBtnBack;

  @NonNull
  public final Button signupDialogBtnSignup;

  @NonNull
  public final ImageButton signupDialogCloseBtn;

  @NonNull
  public final EditText signupDialogEditTextEmail;

  @NonNull
  public final EditText signupDialogEditTextPassword;

  @NonNull
  public final TextView signupDialogTextView5;

  @NonNull
  public final TextView signupDialogTextViewCarriermail;

  @NonNull
  public final TextView signupDialogTextViewDomain;

  @NonNull
  public final TextView signupDialogTextViewFail;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what backs
   * the NonNull annotations on the fields.
   */
  private SignupPageBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout7,
      @NonNull TextView loginDialogTextView4, @NonNull TextView loginDialogTitle,
      @NonNull Button signupDialogBtnBack, @NonNull Button signupDialogBtnSignup,
      @NonNull ImageButton signupDialogCloseBtn, @NonNull EditText signupDialogEditTextEmail,
      @NonNull EditText signupDialogEditTextPassword, @NonNull TextView signupDialogTextView5,
      @NonNull TextView signupDialogTextViewCarriermail,
      @NonNull TextView signupDialogTextViewDomain, @NonNull TextView signupDialogTextViewFail) {
    this.rootView = rootView;
    this.linearLayout7 = linearLayout7;
    this.loginDialogTextView4 = loginDialogTextView4;
    this.loginDialogTitle = loginDialogTitle;
    this.signupDialogBtnBack = signupDialogBtnBack;
    this.signupDialogBtnSignup = signupDialogBtnSignup;
    this.signupDialogCloseBtn = signupDialogCloseBtn;
    this.signupDialogEditTextEmail = signupDialogEditTextEmail;
    this.signupDialogEditTextPassword = signupDialogEditTextPassword;
    this.signupDialogTextView5 = signupDialogTextView5;
    this.signupDialogTextViewCarriermail = signupDialogTextViewCarriermail;
    this.signupDialogTextViewDomain = signupDialogTextViewDomain;
    this.signupDialogTextViewFail = signupDialogTextViewFail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static SignupPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the next step. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.signup_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, so leaving the block without returning
    // means a required view was absent. Example: if login_dialog_title is not found, id still
    // equals R.id.login_dialog_title at the break, and the exception message carries that resource
    // name.
    missingId: {
      id = R.id.linearLayout7;
      // findChildViewById searches the children of rootView, not rootView itself.
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.login_dialog_textView_4;
      TextView loginDialogTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogTextView4 == null) {
        break missingId;
      }

      id = R.id.login_dialog_title;
      TextView loginDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogTitle == null) {
        break missingId;
      }

      id = R.id.signup_dialog_btn_back;
      Button signupDialogBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogBtnBack == null) {
        break missingId;
      }

      id = R.id.signup_dialog_btn_signup;
      Button signupDialogBtnSignup = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogBtnSignup == null) {
        break missingId;
      }

      id = R.id.signup_dialog_close_btn;
      ImageButton signupDialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.signup_dialog_editText_email;
      EditText signupDialogEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogEditTextEmail == null) {
        break missingId;
      }

      id = R.id.signup_dialog_editText_password;
      EditText signupDialogEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogEditTextPassword == null) {
        break missingId;
      }

      id = R.id.signup_dialog_textView_5;
      TextView signupDialogTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogTextView5 == null) {
        break missingId;
      }

      id = R.id.signup_dialog_textView_carriermail;
      TextView signupDialogTextViewCarriermail = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogTextViewCarriermail == null) {
        break missingId;
      }

      id = R.id.signup_dialog_textView_domain;
      TextView signupDialogTextViewDomain = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogTextViewDomain == null) {
        break missingId;
      }

      id = R.id.signup_dialog_textView_fail;
      TextView signupDialogTextViewFail = ViewBindings.findChildViewById(rootView, id);
      if (signupDialogTextViewFail == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all twelve lookups succeed; a root of any other
      // type fails here with ClassCastException.
      return new SignupPageBinding((ScrollView) rootView, linearLayout7, loginDialogTextView4,
          loginDialogTitle, signupDialogBtnBack, signupDialogBtnSignup, signupDialogCloseBtn,
          signupDialogEditTextEmail, signupDialogEditTextPassword, signupDialogTextView5,
          signupDialogTextViewCarriermail, signupDialogTextViewDomain, signupDialogTextViewFail);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
