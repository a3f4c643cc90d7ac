/*
 * Binds the sign-up page 2 layout to typed fields. inflate loads the layout resource and passes
 * its root to bind, which fetches each required child by ID and wraps them in one instance. The
 * fields cover the close, return and complete buttons, a magazine on/off RadioGroup and a
 * married/unmarried RadioGroup. They also cover seven profession CheckBoxes, three LinearLayouts
 * named as profession groups, and labels. The first missing ID aborts with a NullPointerException
 * that names it, so every returned instance has all twenty-seven children set.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class SignupPage2Binding implements ViewBinding {
  /**
   * The top view of the tree, kept private and handed out only through getRoot; it is the same
   * object given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its ID uses a different prefix from the rest of this page, but it is looked up and required
   * like every other field.
   */
  @NonNull
  public final TextView screen18TextView8;

  /**
   * The complete and return buttons are bound as separate fields, so each can be given its own
   * behaviour. Their container is bound only as a LinearLayout.
   */
  @NonNull
  public final Button signUpPage2BtnComplete;

  @NonNull
  public final LinearLayout signUpPage2BtnLinearLayout;

  @NonNull
  public final Button signUpPage2BtnReturn;

  @NonNull
  public final ImageButton signUpPage2CloseBtn;

  @NonNull
  public final LinearLayout signUpPage2LinearLayout1;

  @NonNull
  public final TextView signUpPage2MagazineSetting;

  @NonNull
  public final TextView signUpPage2Married;

  @NonNull
  public final TextView signUpPage2Profession;

  /**
   * Despite RadioButton in their names, the seven profession fields are CheckBox views, so each
   * keeps its own checked state. Reading the profession choice means calling isChecked on each
   * one, and no RadioGroup among these fields covers them.
   */
  @NonNull
  public final CheckBox signUpPage2RadioButtonEmployee;

  @NonNull
  public final CheckBox signUpPage2RadioButtonFreeLance;

  @NonNull
  public final CheckBox signUpPage2RadioButtonHouseWife;

  /**
   * The magazine off and on buttons are RadioButtons that sit alongside
   * signUpPage2RadioGroupMagazine. Binding each one on its own lets a caller preset or test either
   * button directly.
   */
  @NonNull
  public final RadioButton signUpPage2RadioButtonMagazineOff;

  @NonNull
  public final RadioButton signUpPage2RadioButtonMagazineOn;

  /**
   * Married and unmarried are RadioButtons, matching the RadioGroup field
   * signUpPage2RadioGroupMarriedStatus, unlike the profession fields, which are CheckBoxes.
   */
  @NonNull
  public final RadioButton signUpPage2RadioButtonMarried;

  @NonNull
  public final CheckBox signUpPage2RadioButtonOther;

  @NonNull
  public final CheckBox signUpPage2RadioButtonSelfEmployed;

  @NonNull
  public final CheckBox signUpPage2RadioButtonStudent;

  @NonNull
  public final CheckBox signUpPage2RadioButtonUnEmployed;

  @NonNull
  public final RadioButton signUpPage2RadioButtonUnMarried;

  @NonNull
  public final RadioGroup signUpPage2RadioGroupMagazine;

  @NonNull
  public final RadioGroup signUpPage2RadioGroupMarriedStatus;

  /**
   * The three profession containers are plain LinearLayouts, not RadioGroups, so they impose no
   * single-choice rule. They are bound only as layouts.
   */
  @NonNull
  public final LinearLayout signUpPage2RadioGroupProfession1;

  @NonNull
  public final LinearLayout signUpPage2RadioGroupProfession2;

  @NonNull
  public final LinearLayout signUpPage2RadioGroupProfession3;

  @NonNull
  public final TextView signUpPage2TextView1;

  @NonNull
  public final TextView signUpPage2TextView2;

  /**
   * Private, and called only from bind once all twenty-seven lookups have succeeded. Many
   * parameters share a type, such as ten TextViews and seven CheckBoxes, so swapping two of them
   * in the call would still compile but would bind the wrong view.
   */
  private SignupPage2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView screen18TextView8,
      @NonNull Button signUpPage2BtnComplete, @NonNull LinearLayout signUpPage2BtnLinearLayout,
      @NonNull Button signUpPage2BtnReturn, @NonNull ImageButton signUpPage2CloseBtn,
      @NonNull LinearLayout signUpPage2LinearLayout1, @NonNull TextView signUpPage2MagazineSetting,
      @NonNull TextView signUpPage2Married, @NonNull TextView signUpPage2Profession,
      @NonNull CheckBox signUpPage2RadioButtonEmployee,
      @NonNull CheckBox signUpPage2RadioButtonFreeLance,
      @NonNull CheckBox signUpPage2RadioButtonHouseWife,
      @NonNull RadioButton signUpPage2RadioButtonMagazineOff,
      @NonNull RadioButton signUpPage2RadioButtonMagazineOn,
      @NonNull RadioButton signUpPage2RadioButtonMarried, @NonNull CheckBox signUpPage2RadioButtonOther,
      @NonNull CheckBox signUpPage2RadioButtonSelfEmployed,
      @NonNull CheckBox signUpPage2RadioButtonStudent,
      @NonNull CheckBox signUpPage2RadioButtonUnEmployed,
      @NonNull RadioButton signUpPage2RadioButtonUnMarried,
      @NonNull RadioGroup signUpPage2RadioGroupMagazine,
      @NonNull RadioGroup signUpPage2RadioGroupMarriedStatus,
      @NonNull LinearLayout signUpPage2RadioGroupProfession1,
      @NonNull LinearLayout signUpPage2RadioGroupProfession2,
      @NonNull LinearLayout signUpPage2RadioGroupProfession3, @NonNull TextView signUpPage2TextView1,
      @NonNull TextView signUpPage2TextView2) {
    this.rootView = rootView;
    this.screen18TextView8 = screen18TextView8;
    this.signUpPage2BtnComplete = signUpPage2BtnComplete;
    this.signUpPage2BtnLinearLayout = signUpPage2BtnLinearLayout;
    this.signUpPage2BtnReturn = signUpPage2BtnReturn;
    this.signUpPage2CloseBtn = signUpPage2CloseBtn;
    this.signUpPage2LinearLayout1 = signUpPage2LinearLayout1;
    this.signUpPage2MagazineSetting = signUpPage2MagazineSetting;
    this.signUpPage2Married = signUpPage2Married;
    this.signUpPage2Profession = signUpPage2Profession;
    this.signUpPage2RadioButtonEmployee = signUpPage2RadioButtonEmployee;
    this.signUpPage2RadioButtonFreeLance = signUpPage2RadioButtonFreeLance;
    this.signUpPage2RadioButtonHouseWife = signUpPage2RadioButtonHouseWife;
    this.signUpPage2RadioButtonMagazineOff = signUpPage2RadioButtonMagazineOff;
    this.signUpPage2RadioButtonMagazineOn = signUpPage2RadioButtonMagazineOn;
    this.signUpPage2RadioButtonMarried = signUpPage2RadioButtonMarried;
    this.signUpPage2RadioButtonOther = signUpPage2RadioButtonOther;
    this.signUpPage2RadioButtonSelfEmployed = signUpPage2RadioButtonSelfEmployed;
    this.signUpPage2RadioButtonStudent = signUpPage2RadioButtonStudent;
    this.signUpPage2RadioButtonUnEmployed = signUpPage2RadioButtonUnEmployed;
    this.signUpPage2RadioButtonUnMarried = signUpPage2RadioButtonUnMarried;
    this.signUpPage2RadioGroupMagazine = signUpPage2RadioGroupMagazine;
    this.signUpPage2RadioGroupMarriedStatus = signUpPage2RadioGroupMarriedStatus;
    this.signUpPage2RadioGroupProfession1 = signUpPage2RadioGroupProfession1;
    this.signUpPage2RadioGroupProfession2 = signUpPage2RadioGroupProfession2;
    this.signUpPage2RadioGroupProfession3 = signUpPage2RadioGroupProfession3;
    this.signUpPage2TextView1 = signUpPage2TextView1;
    this.signUpPage2TextView2 = signUpPage2TextView2;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument; this is the view to attach or
   * set as content when showing the page.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached until the
   * caller places it.
   */
  @NonNull
  public static SignupPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attaching is wanted. The parent still supplies layout
    // params for the root, and the addView below attaches it. So bind always receives the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.signup_page_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding right after inflating means a layout without a required ID fails here rather than at
    // first use of the missing field.
    return bind(root);
  }

  /**
   * Wraps an existing view tree. rootView must be a ConstraintLayout whose descendants include
   * every required ID, or this throws.
   */
  @NonNull
  public static SignupPage2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    missingId: {
      // Each lookup is independent of the others, so the order only decides which ID an error
      // names; screen18_textView8 comes first and is reported first when it is missing.
      id = R.id.screen18_textView8;
      // findChildViewById searches the descendants of rootView. A view with the right ID but a
      // different class fails with ClassCastException at the assignment.
      TextView screen18TextView8 = ViewBindings.findChildViewById(rootView, id);
      if (screen18TextView8 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_btn_complete;
      Button signUpPage2BtnComplete = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2BtnComplete == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_btn_linearLayout;
      LinearLayout signUpPage2BtnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2BtnLinearLayout == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_btn_return;
      Button signUpPage2BtnReturn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2BtnReturn == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_close_btn;
      ImageButton signUpPage2CloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2CloseBtn == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_linear_layout_1;
      LinearLayout signUpPage2LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_magazineSetting;
      TextView signUpPage2MagazineSetting = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2MagazineSetting == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_married;
      TextView signUpPage2Married = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2Married == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_profession;
      TextView signUpPage2Profession = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2Profession == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_employee;
      // If the layout declares this ID as a RadioButton rather than a CheckBox, the assignment
      // throws ClassCastException. Both classes extend CompoundButton, but neither is the other.
      CheckBox signUpPage2RadioButtonEmployee = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonEmployee == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_freeLance;
      CheckBox signUpPage2RadioButtonFreeLance = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonFreeLance == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_houseWife;
      CheckBox signUpPage2RadioButtonHouseWife = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonHouseWife == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_magazine_off;
      RadioButton signUpPage2RadioButtonMagazineOff = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonMagazineOff == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_magazine_on;
      RadioButton signUpPage2RadioButtonMagazineOn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonMagazineOn == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_married;
      RadioButton signUpPage2RadioButtonMarried = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonMarried == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_other;
      CheckBox signUpPage2RadioButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonOther == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_selfEmployed;
      CheckBox signUpPage2RadioButtonSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonSelfEmployed == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_student;
      CheckBox signUpPage2RadioButtonStudent = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonStudent == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_unEmployed;
      CheckBox signUpPage2RadioButtonUnEmployed = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonUnEmployed == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioButton_unMarried;
      RadioButton signUpPage2RadioButtonUnMarried = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioButtonUnMarried == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioGroup_magazine;
      // Only the magazine and married-status groups are fetched as RadioGroup; a layout that
      // declares either as a LinearLayout fails here with ClassCastException.
      RadioGroup signUpPage2RadioGroupMagazine = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioGroupMagazine == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioGroup_marriedStatus;
      RadioGroup signUpPage2RadioGroupMarriedStatus = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioGroupMarriedStatus == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioGroup_profession1;
      // Fetched as LinearLayout, so a RadioGroup in the layout would also pass, since RadioGroup
      // extends LinearLayout, but the field would expose only LinearLayout methods.
      LinearLayout signUpPage2RadioGroupProfession1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioGroupProfession1 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioGroup_profession2;
      LinearLayout signUpPage2RadioGroupProfession2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioGroupProfession2 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_radioGroup_profession3;
      LinearLayout signUpPage2RadioGroupProfession3 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2RadioGroupProfession3 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_textView1;
      TextView signUpPage2TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2TextView1 == null) {
        break missingId;
      }

      id = R.id.signUp_page_2_textView2;
      TextView signUpPage2TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (signUpPage2TextView2 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all twenty-seven lookups have passed.
      return new SignupPage2Binding((ConstraintLayout) rootView, screen18TextView8,
          signUpPage2BtnComplete, signUpPage2BtnLinearLayout, signUpPage2BtnReturn,
          signUpPage2CloseBtn, signUpPage2LinearLayout1, signUpPage2MagazineSetting,
          signUpPage2Married, signUpPage2Profession, signUpPage2RadioButtonEmployee,
          signUpPage2RadioButtonFreeLance, signUpPage2RadioButtonHouseWife,
          signUpPage2RadioButtonMagazineOff, signUpPage2RadioButtonMagazineOn,
          signUpPage2RadioButtonMarried, signUpPage2RadioButtonOther,
          signUpPage2RadioButtonSelfEmployed, signUpPage2RadioButtonStudent,
          signUpPage2RadioButtonUnEmployed, signUpPage2RadioButtonUnMarried,
          signUpPage2RadioGroupMagazine, signUpPage2RadioGroupMarriedStatus,
          signUpPage2RadioGroupProfession1, signUpPage2RadioGroupProfession2,
          signUpPage2RadioGroupProfession3, signUpPage2TextView1, signUpPage2TextView2);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing complete button reads
    // "Missing required view with ID:
    // jp.dordetia.android.mapplelink:id/signUp_page_2_btn_complete".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break from the block reaches this line. Throwing here, instead of returning null,
    // means callers never receive a binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
