/*
 * Binds the sign-up page 1 dialog layout to typed fields. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up each required child by ID and builds one
 * instance that holds all twenty of them. Callers then reach the header, text fields, buttons,
 * gender radio buttons and their group, spinner and labels through public final fields, and the
 * whole tree through getRoot. The first missing ID aborts the build with a NullPointerException
 * that names it, so no instance exists unless every view was found.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class SignupPage1DialogBinding implements ViewBinding {
  /**
   * The top view of the tree, the same object bind received; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableRow layoutHeader;

  /**
   * Declared as a Button, not an EditText, so this entry offers no typed input of its own.
   */
  @NonNull
  public final Button signUpPage1BirthYear;

  @NonNull
  public final ImageButton signUpPage1CloseBtn;

  @NonNull
  public final EditText signUpPage1EmailAddress;

  @NonNull
  public final LinearLayout signUpPage1LinearLayout1;

  @NonNull
  public final Button signUpPage1NextBtn;

  @NonNull
  public final EditText signUpPage1NickName;

  /**
   * The three gender buttons are bound one by one as well as through their RadioGroup below, so a
   * caller can test or set a single button directly.
   */
  @NonNull
  public final RadioButton signUpPage1RadioButtonFemale;

  @NonNull
  public final RadioButton signUpPage1RadioButtonMale;

  @NonNull
  public final RadioButton signUpPage1RadioButtonOther;

  @NonNull
  public final RadioGroup signUpPage1RadioGroup;

  @NonNull
  public final Spinner signUpPage1SpinnerLiving;

  @NonNull
  public final TextView signUpPage1TextView1;

  @NonNull
  public final TextView signUpPage1TextView2;

  @NonNull
  public final TextView signUpPage1TextView3;

  @NonNull
  public final TextView signUpPage1TextView4;

  @NonNull
  public final TextView signUpPage1TextView5;

  @NonNull
  public final TextView signUpPage1TextView6;

  @NonNull
  public final TextView signUpPage1TextView7;

  @NonNull
  public final TextView signUpPage1TextView8;

  private SignupPage1DialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow layoutHeader, @NonNull Button signUpPage1BirthYear,
      @NonNull ImageButton signUpPage1CloseBtn, @NonNull EditText signUpPage1EmailAddress,
      @NonNull LinearLayout signUpPage1LinearLayout1, @NonNull Button signUpPage1NextBtn,
      @NonNull EditText signUpPage1NickName, @NonNull RadioButton signUpPage1RadioButtonFemale,
      @NonNull RadioButton signUpPage1RadioButtonMale, @NonNull RadioButton signUpPage1RadioButtonOther,
      @NonNull RadioGroup signUpPage1RadioGroup, @NonNull Spinner signUpPage1SpinnerLiving,
      @NonNull TextView signUpPage1TextView1, @NonNull TextView signUpPage1TextView2,
      @NonNull TextView signUpPage1TextView3, @NonNull TextView signUpPage1TextView4,
      @NonNull TextView signUpPage1TextView5, @NonNull TextView signUpPage1TextView6,
      @NonNull TextView signUpPage1TextView7, @NonNull TextView signUpPage1TextView8) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.signUpPage1BirthYear = signUpPage1BirthYear;
    this.signUpPage1CloseBtn = signUpPage1CloseBtn;
    this.signUpPage1EmailAddress = signUpPage1EmailAddress;
    this.signUpPage1LinearLayout1 = signUpPage1LinearLayout1;
    this.signUpPage1NextBtn = signUpPage1NextBtn;
    this.signUpPage1NickName = signUpPage1NickName;
    this.signUpPage1RadioButtonFemale = signUpPage1RadioButtonFemale;
    this.signUpPage1RadioButtonMale = signUpPage1RadioButtonMale;
    this.signUpPage1RadioButtonOther = signUpPage1RadioButtonOther;
    this.signUpPage1RadioGroup = signUpPage1RadioGroup;
    this.signUpPage1SpinnerLiving = signUpPage1SpinnerLiving;
    this.signUpPage1TextView1 = signUpPage1TextView1;
    this.signUpPage1TextView2 = signUpPage1TextView2;
    this.signUpPage1TextView3 = signUpPage1TextView3;
    this.signUpPage1TextView4 = signUpPage1TextView4;
    this.signUpPage1TextView5 = signUpPage1TextView5;
    this.signUpPage1TextView6 = signUpPage1TextView6;
    this.signUpPage1TextView7 = signUpPage1TextView7;
    this.signUpPage1TextView8 = signUpPage1TextView8;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument; this is the view to attach or
   * set as content when the page is shown.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static SignupPage1DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPage1DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching is asked for. Passing parent still lets the
    // inflater build layout params for the root, and the addView below does the attaching. Because
    // of this the view handed to bind is always the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.signup_page_1_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws before any
      // binding happens.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks a required ID fails here
    // rather than on first use.
    return bind(root);
  }

  /**
   * Wraps a view tree that already exists. rootView must itself be a ConstraintLayout and must
   * hold every required ID among its descendants.
   */
  @NonNull
  public static SignupPage1DialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    missingId: {
      // The checks run in this order, so when several views are missing, only the first one found
      // missing, starting with the header, is named in the error.
      id = R.id.layout_header;
      // findChildViewById searches the descendants of rootView. A view that has this ID but
      // another class fails with ClassCastException at the assignment, not with the missing-view
      // message.
      TableRow layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_birthYear;
      Button signUpPage1BirthYear = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1BirthYear == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_close_btn;
      ImageButton signUpPage1CloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1CloseBtn == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_emailAddress;
      EditText signUpPage1EmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1EmailAddress == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_linear_layout_1;
      LinearLayout signUpPage1LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_next_btn;
      Button signUpPage1NextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1NextBtn == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_nickName;
      EditText signUpPage1NickName = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1NickName == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_radioButton_female;
      RadioButton signUpPage1RadioButtonFemale = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1RadioButtonFemale == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_radioButton_male;
      RadioButton signUpPage1RadioButtonMale = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1RadioButtonMale == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_radioButton_other;
      RadioButton signUpPage1RadioButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1RadioButtonOther == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_radioGroup;
      RadioGroup signUpPage1RadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1RadioGroup == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_spinner_living;
      Spinner signUpPage1SpinnerLiving = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1SpinnerLiving == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView1;
      TextView signUpPage1TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView1 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView2;
      TextView signUpPage1TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView2 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView3;
      TextView signUpPage1TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView3 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView4;
      TextView signUpPage1TextView4 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView4 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView5;
      TextView signUpPage1TextView5 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView5 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView6;
      TextView signUpPage1TextView6 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView6 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView7;
      TextView signUpPage1TextView7 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView7 == null) {
        break missingId;
      }

      id = R.id.signUp_page_1_textView8;
      TextView signUpPage1TextView8 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage1TextView8 == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all twenty lookups have passed.
      return new SignupPage1DialogBinding((ConstraintLayout) rootView, layoutHeader,
          signUpPage1BirthYear, signUpPage1CloseBtn, signUpPage1EmailAddress,
          signUpPage1LinearLayout1, signUpPage1NextBtn, signUpPage1NickName,
          signUpPage1RadioButtonFemale, signUpPage1RadioButtonMale, signUpPage1RadioButtonOther,
          signUpPage1RadioGroup, signUpPage1SpinnerLiving, signUpPage1TextView1,
          signUpPage1TextView2, signUpPage1TextView3, signUpPage1TextView4, signUpPage1TextView5,
          signUpPage1TextView6, signUpPage1TextView7, signUpPage1TextView8);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing header reads "Missing
    // required view with ID: jp.dordetia.android.mapplelink:id/layout_header".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The exception is thrown instead of returning null, so callers
    // never get a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
