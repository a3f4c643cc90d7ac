/*
 * Holds typed references to the views of the fragment_faq_contact layout and an optional
 * FaqContactViewModel, built on the AndroidX ViewDataBinding base. Callers get an instance in one
 * of two ways: an inflate overload builds the view tree from the layout, and bind attaches to a
 * tree already inflated from it. Both routes end in the base class and return a concrete subclass,
 * since this class is abstract and leaves setViewModel without a body. The constructor receives
 * every view already located and stores it in a final field, so the fields never change for the
 * life of the binding. The subclass stores the view model, and getViewModel reads it back.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel;
import jp.dordetia.android.mapplelink.widget.TextInput;
import jp.dordetia.android.mapplelink.widget.TitleText;

public abstract class FragmentFaqContactBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRemovePictureOne;

  @NonNull
  public final Button btnRemovePictureTwo;

  @NonNull
  public final Button btnSelectImageOne;

  @NonNull
  public final Button btnSelectImageTwo;

  /**
   * The eight edt fields share the TextInput type, so a mix-up between them in the constructor's
   * argument list still compiles.
   */
  @NonNull
  public final TextInput edtBlame;

  @NonNull
  public final TextInput edtConfirmEmail;

  @NonNull
  public final TextInput edtEmail;

  @NonNull
  public final TextInput edtMei;

  @NonNull
  public final TextInput edtName;

  @NonNull
  public final TextInput edtPhone;

  @NonNull
  public final TextInput edtQuestion;

  @NonNull
  public final TextInput edtSurName;

  @NonNull
  public final Guideline guideline;

  /**
   * guidelineOne and guidelineTwo are typed as plain View, unlike guideline, so only View methods
   * reach them without a cast.
   */
  @NonNull
  public final View guidelineOne;

  @NonNull
  public final View guidelineTwo;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView ivRequire;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layoutAppName;

  @NonNull
  public final ConstraintLayout layoutCustomerInfo;

  @NonNull
  public final LinearLayout layoutInfoPictureOne;

  @NonNull
  public final LinearLayout layoutInfoPictureTwo;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView titleRequireItem;

  @NonNull
  public final TextView tvBlameError;

  @NonNull
  public final TextView tvConfirmEmailError;

  @NonNull
  public final TextView tvCustomerInfor;

  /**
   * Four of the labels are TitleText rather than TextView, so TextView-only calls do not apply to
   * them directly.
   */
  @NonNull
  public final TitleText tvEmailAddressForConfirmation;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TitleText tvFurigana;

  @NonNull
  public final TextView tvImageErr;

  @NonNull
  public final TitleText tvMailAddress;

  @NonNull
  public final TextView tvMeiError;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessagePreview;

  @NonNull
  public final TitleText tvName;

  @NonNull
  public final TextView tvNameImageOne;

  @NonNull
  public final TextView tvNameImageTwo;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvQuestionError;

  @NonNull
  public final TextView tvSingleError;

  @NonNull
  public final TextView tvSizeImageOne;

  @NonNull
  public final TextView tvSizeImageTwo;

  @NonNull
  public final TextView tvSurnameErr;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected FaqContactViewModel mViewModel;

  /**
   * Arguments are positional and follow the alphabetical field order. Many of them share a type
   * (eight TextInput, many TextView), so two same-typed views passed in the wrong order compile
   * but wire the wrong view to a field.
   */
  protected FragmentFaqContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNext, Button btnRemovePictureOne, Button btnRemovePictureTwo,
      Button btnSelectImageOne, Button btnSelectImageTwo, TextInput edtBlame,
      TextInput edtConfirmEmail, TextInput edtEmail, TextInput edtMei, TextInput edtName,
      TextInput edtPhone, TextInput edtQuestion, TextInput edtSurName, Guideline guideline,
      View guidelineOne, View guidelineTwo, HeaderView headerView, ImageView imageOne,
      ImageView imageTwo, ImageView ivRequire, LinearLayout layout4, LinearLayout layout5,
      LinearLayout layoutAppName, ConstraintLayout layoutCustomerInfo,
      LinearLayout layoutInfoPictureOne, LinearLayout layoutInfoPictureTwo,
      LinearLayout layoutMessage, TextView titleRequireItem, TextView tvBlameError,
      TextView tvConfirmEmailError, TextView tvCustomerInfor,
      TitleText tvEmailAddressForConfirmation, TextView tvEmailError, TitleText tvFurigana,
      TextView tvImageErr, TitleText tvMailAddress, TextView tvMeiError, TextView tvMessage,
      TextView tvMessagePreview, TitleText tvName, TextView tvNameImageOne,
      TextView tvNameImageTwo, TextView tvPhoneError, TextView tvPhoneNumber,
      TextView tvQuestionError, TextView tvSingleError, TextView tvSizeImageOne,
      TextView tvSizeImageTwo, TextView tvSurnameErr, TextView tvTitle) {
    // _localFieldCount sizes the base class's table of observable fields that the subclass may
    // register for change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.btnRemovePictureOne = btnRemovePictureOne;
    this.btnRemovePictureTwo = btnRemovePictureTwo;
    this.btnSelectImageOne = btnSelectImageOne;
    this.btnSelectImageTwo = btnSelectImageTwo;
    this.edtBlame = edtBlame;
    this.edtConfirmEmail = edtConfirmEmail;
    this.edtEmail = edtEmail;
    this.edtMei = edtMei;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.edtQuestion = edtQuestion;
    this.edtSurName = edtSurName;
    this.guideline = guideline;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.headerView = headerView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.ivRequire = ivRequire;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layoutAppName = layoutAppName;
    this.layoutCustomerInfo = layoutCustomerInfo;
    this.layoutInfoPictureOne = layoutInfoPictureOne;
    this.layoutInfoPictureTwo = layoutInfoPictureTwo;
    this.layoutMessage = layoutMessage;
    this.titleRequireItem = titleRequireItem;
    this.tvBlameError = tvBlameError;
    this.tvConfirmEmailError = tvConfirmEmailError;
    this.tvCustomerInfor = tvCustomerInfor;
    this.tvEmailAddressForConfirmation = tvEmailAddressForConfirmation;
    this.tvEmailError = tvEmailError;
    this.tvFurigana = tvFurigana;
    this.tvImageErr = tvImageErr;
    this.tvMailAddress = tvMailAddress;
    this.tvMeiError = tvMeiError;
    this.tvMessage = tvMessage;
    this.tvMessagePreview = tvMessagePreview;
    this.tvName = tvName;
    this.tvNameImageOne = tvNameImageOne;
    this.tvNameImageTwo = tvNameImageTwo;
    this.tvPhoneError = tvPhoneError;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvQuestionError = tvQuestionError;
    this.tvSingleError = tvSingleError;
    this.tvSizeImageOne = tvSizeImageOne;
    this.tvSizeImageTwo = tvSizeImageTwo;
    this.tvSurnameErr = tvSurnameErr;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete subclass supplies the body, which stores the model into mViewModel; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable FaqContactViewModel viewModel);

  /**
   * Returns whatever was last stored, which is null before any model is set.
   */
  @Nullable
  public FaqContactViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The inflater uses root for layout parameters, and it adds the new tree to root only when
   * attachToRoot is true. This overload uses the default binding component.
   */
  @NonNull
  public static FragmentFaqContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is the DataBindingComponent handed to binding adapters and may be null; the layout
   * id fixes which layout is inflated.
   */
  @NonNull
  @Deprecated
  public static FragmentFaqContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqContactBinding>inflateInternal(inflater, R.layout.fragment_faq_contact, root, attachToRoot, component);
  }

  /**
   * This overload has no parent, so the tree comes back detached and gets no parent-derived layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static FragmentFaqContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, which is what the single-argument overload
    // relies on.
    return ViewDataBinding.<FragmentFaqContactBinding>inflateInternal(inflater, R.layout.fragment_faq_contact, null, false, component);
  }

  /**
   * Use this for a view that is the root of a tree already inflated from fragment_faq_contact,
   * such as a fragment's view. It uses the default component.
   */
  public static FragmentFaqContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaqContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding for the layout id, so the result is cast to this
    // type.
    return (FragmentFaqContactBinding)bind(component, view, R.layout.fragment_faq_contact);
  }
}
