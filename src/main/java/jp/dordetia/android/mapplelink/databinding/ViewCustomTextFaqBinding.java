/*
 * Declares the binding contract for the view_custom_text_faq layout: one TextView reachable by
 * field, a bindable String label, and static inflate and bind methods that build a binding from
 * that layout. setLabel is abstract, so a subclass stores the label and refreshes the view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class ViewCustomTextFaqBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIcon;

  /**
   * Null until setLabel runs; getLabel returns it as stored.
   */
  @Bindable
  protected String mLabel;

  /**
   * Stores tvIcon as given; the component, root and field count go to ViewDataBinding unchanged.
   */
  protected ViewCustomTextFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIcon = tvIcon;
  }

  /**
   * Subclasses must store the value in mLabel, because getLabel reads only that field.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  /**
   * Supplies DataBindingUtil's default component to the four-argument form, which inflates
   * R.layout.view_custom_text_faq.
   */
  @NonNull
  public static ViewCustomTextFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomTextFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCustomTextFaqBinding>inflateInternal(inflater, R.layout.view_custom_text_faq, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ViewCustomTextFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomTextFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCustomTextFaqBinding>inflateInternal(inflater, R.layout.view_custom_text_faq, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static ViewCustomTextFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomTextFaqBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCustomTextFaqBinding)bind(component, view, R.layout.view_custom_text_faq);
  }
}
