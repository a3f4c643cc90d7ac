/*
 * Declares the data-binding type for the fragment_qr_book_info layout. It exposes fourteen typed
 * views, among them three DropDown widgets, a HeaderView and Next/Cancel buttons, along with one
 * bindable QRBookInfoViewModel. Every static inflate and bind overload passes
 * R.layout.fragment_qr_book_info to ViewDataBinding. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). How the model drives these views is decided by the
 * subclass that implements setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel;
import jp.dordetia.android.mapplelink.widget.DropDown;

public abstract class FragmentQrBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final DropDown dropdownSelectBook;

  @NonNull
  public final DropDown dropdownSeriesArea;

  @NonNull
  public final DropDown dropdownSeriesName;

  @NonNull
  public final TextView edtMail;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView icRequire;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final LinearLayout layoutCustomerInfo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the model assigned through the subclass setter; it is null until then, and getViewModel
   * returns it as is.
   */
  @Bindable
  protected QRBookInfoViewModel mViewModel;

  /**
   * Forwards the binding component, root and local field count to ViewDataBinding, then stores
   * each view in the field of the same name. The fourteen view arguments must be passed in this
   * order, because adjacent parameters share types such as DropDown and TextView, and a swapped
   * pair would still compile.
   */
  protected FragmentQrBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNext, DropDown dropdownSelectBook, DropDown dropdownSeriesArea,
      DropDown dropdownSeriesName, TextView edtMail, HeaderView headerView, ImageView icRequire,
      ConstraintLayout layout1, LinearLayout layoutCustomerInfo, TextView tvMessage,
      TextView tvText1, TextView tvText2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.dropdownSelectBook = dropdownSelectBook;
    this.dropdownSeriesArea = dropdownSeriesArea;
    this.dropdownSeriesName = dropdownSeriesName;
    this.edtMail = edtMail;
    this.headerView = headerView;
    this.icRequire = icRequire;
    this.layout1 = layout1;
    this.layoutCustomerInfo = layoutCustomerInfo;
    this.tvMessage = tvMessage;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so whether assigning a model also requests a rebind depends on the generated
   * subclass.
   */
  public abstract void setViewModel(@Nullable QRBookInfoViewModel viewModel);

  @Nullable
  public QRBookInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQrBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; root and attachToRoot are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and wraps it in its binding, adding it to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentQrBookInfoBinding>inflateInternal(inflater, R.layout.fragment_qr_book_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation with no parent and no attachment; the caller is responsible for placing getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so layout params from a parent are not applied at inflation
    // time.
    return ViewDataBinding.<FragmentQrBookInfoBinding>inflateInternal(inflater, R.layout.fragment_qr_book_info, null, false, component);
  }

  @NonNull
  public static FragmentQrBookInfoBinding bind(@NonNull View view) {
    // Use this for a view tree already inflated from fragment_qr_book_info; it uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrBookInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding creates for the given view, and the
    // result is cast back to this type.
    return (FragmentQrBookInfoBinding)bind(component, view, R.layout.fragment_qr_book_info);
  }
}
