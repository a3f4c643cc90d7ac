/*
 * Declares the abstract binding for the custom text field layout: it holds that layout's edit box,
 * error text and title text, plus a set of bindable values that an implementing class turns into
 * view updates. Callers get an instance through the static inflate or bind methods, which all
 * resolve to the view_custom_text_field layout and return the concrete binding the data binding
 * library picks. Values are then pushed in through the abstract setters and read back through the
 * getters, which return the protected fields the setters store into.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class ViewCustomTextFieldBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtTextBox;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable state behind the getters below, written by the subclass setters. Reference fields
   * stay null and primitive fields stay 0 or false until a setter runs, and that is what the
   * getters return before then.
   */
  @Bindable
  protected String mLabel;

  @Bindable
  protected String mLabelHint;

  @Bindable
  protected String mLabelError;

  /**
   * Holds the observable whose string the edit box shows; the implementing class also writes typed
   * text back into it.
   */
  @Bindable
  protected ObservableField<String> mTextInput;

  @Bindable
  protected boolean mIsReview;

  @Bindable
  protected boolean mIsTitle;

  @Bindable
  protected Integer mInputType;

  @Bindable
  protected int mImeOptions;

  @Bindable
  protected int mMaxLines;

  @Bindable
  protected int mMinLines;

  @Bindable
  protected int mMaxLength;

  @Bindable
  protected TextUtils.TruncateAt mEllipsize;

  @Bindable
  protected int mEndIconMode;

  @Bindable
  protected boolean mPasswordToggleEnabled;

  @Bindable
  protected String mError;

  /**
   * Takes the views the implementing class has already located, and passes the binding component,
   * root view and count of observed local fields on to ViewDataBinding.
   */
  protected ViewCustomTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtTextBox, TextView tvError, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtTextBox = edtTextBox;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  /**
   * Each abstract setter is implemented by the concrete binding, which decides whether and how the
   * value reaches the views.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setLabelHint(@Nullable String labelHint);

  @Nullable
  public String getLabelHint() {
    return mLabelHint;
  }

  public abstract void setLabelError(@Nullable String labelError);

  @Nullable
  public String getLabelError() {
    return mLabelError;
  }

  public abstract void setTextInput(@Nullable ObservableField<String> textInput);

  @Nullable
  public ObservableField<String> getTextInput() {
    return mTextInput;
  }

  public abstract void setIsReview(boolean isReview);

  public boolean getIsReview() {
    return mIsReview;
  }

  public abstract void setIsTitle(boolean isTitle);

  public boolean getIsTitle() {
    return mIsTitle;
  }

  public abstract void setInputType(@Nullable Integer inputType);

  @Nullable
  public Integer getInputType() {
    return mInputType;
  }

  public abstract void setImeOptions(int imeOptions);

  public int getImeOptions() {
    return mImeOptions;
  }

  public abstract void setMaxLines(int maxLines);

  public int getMaxLines() {
    return mMaxLines;
  }

  public abstract void setMinLines(int minLines);

  public int getMinLines() {
    return mMinLines;
  }

  public abstract void setMaxLength(int maxLength);

  public int getMaxLength() {
    return mMaxLength;
  }

  public abstract void setEllipsize(@Nullable TextUtils.TruncateAt ellipsize);

  @Nullable
  public TextUtils.TruncateAt getEllipsize() {
    return mEllipsize;
  }

  public abstract void setEndIconMode(int endIconMode);

  public int getEndIconMode() {
    return mEndIconMode;
  }

  public abstract void setPasswordToggleEnabled(boolean passwordToggleEnabled);

  public boolean getPasswordToggleEnabled() {
    return mPasswordToggleEnabled;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  /**
   * Inflates with the default binding component, delegating to the four-argument form below.
   */
  @NonNull
  public static ViewCustomTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates view_custom_text_field into root and returns its binding; attachToRoot has the usual
   * LayoutInflater meaning.
   */
  @Deprecated
  @NonNull
  public static ViewCustomTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCustomTextFieldBinding>inflateInternal(inflater, R.layout.view_custom_text_field, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ViewCustomTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCustomTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCustomTextFieldBinding>inflateInternal(inflater, R.layout.view_custom_text_field, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one; the view must be the root of a
   * view_custom_text_field layout.
   */
  public static ViewCustomTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCustomTextFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCustomTextFieldBinding)bind(component, view, R.layout.view_custom_text_field);
  }
}
