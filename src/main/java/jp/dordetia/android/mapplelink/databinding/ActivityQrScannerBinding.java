/*
 * Declares the single view field of activity_qr_scanner, the FragmentContainerView, for a data
 * binding that has no variables. The static inflate and bind methods pass the layout id to the
 * data binding library, which returns the concrete binding for it. Overloads without a component
 * pass DataBindingUtil's default component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Root of activity_qr_scanner. QrScannerActivity adds no fragment itself, so the layout hosts
 * QrScannerFragment in a FragmentContainerView.
 */
public abstract class ActivityQrScannerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.fragment.app.FragmentContainerView qrScannerFragment;

  /**
   * The container is stored as passed; _localFieldCount goes to the base class unchanged.
   */
  protected ActivityQrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.fragment.app.FragmentContainerView qrScannerFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrScannerFragment = qrScannerFragment;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ActivityQrScannerBinding>inflateInternal(inflater, R.layout.activity_qr_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityQrScannerBinding>inflateInternal(inflater, R.layout.activity_qr_scanner, null, false, component);
  }

  public static ActivityQrScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_qr_scanner.
    return (ActivityQrScannerBinding)bind(component, view, R.layout.activity_qr_scanner);
  }
}
