/*
 * Holds the six views of the dialog_mapple layout for data binding, as an abstract ViewDataBinding
 * subclass that callers reach only through the static inflate and bind methods, because the
 * constructor is protected. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * pass R.layout.dialog_mapple to ViewDataBinding, which does the actual inflating or binding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class DialogMappleBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineButton;

  /**
   * Passes the component, root and local field count up to ViewDataBinding before storing the
   * views; the view fields are final, so they keep the same references for the life of the
   * binding.
   */
  protected DialogMappleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftButton, TextView message, TextView rightButton, TextView title,
      View viewLine, View viewLineButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.message = message;
    this.rightButton = rightButton;
    this.title = title;
    this.viewLine = viewLine;
    this.viewLineButton = viewLineButton;
  }

  @NonNull
  public static DialogMappleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload behaves like the deprecated one called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMappleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMappleBinding>inflateInternal(inflater, R.layout.dialog_mapple, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMappleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMappleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new views are attached nowhere and the caller must
    // add the root to a hierarchy itself.
    return ViewDataBinding.<DialogMappleBinding>inflateInternal(inflater, R.layout.dialog_mapple, null, false, component);
  }

  public static DialogMappleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMappleBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding returns a general binding for the layout id, so the result is cast to this
    // type here.
    return (DialogMappleBinding)bind(component, view, R.layout.dialog_mapple);
  }
}
