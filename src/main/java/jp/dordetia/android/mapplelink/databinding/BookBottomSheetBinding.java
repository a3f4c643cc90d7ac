/*
 * Declares the view fields of the book_bottom_sheet layout: a title TextView and four TextViews
 * used as actions. Every static inflate and bind entry point passes R.layout.book_bottom_sheet to
 * ViewDataBinding and uses DataBindingUtil's default component when none is supplied. The concrete
 * subclass resolves the five views and hands them in through the protected constructor.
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
 * Views of book_bottom_sheet. BookDetailsFragment inflates the layout directly and finds these
 * views by id.
 */
public abstract class BookBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dialogTitle;

  @NonNull
  public final android.widget.TextView txtBuy;

  @NonNull
  public final android.widget.TextView txtCancel;

  @NonNull
  public final android.widget.TextView txtPurchaseList;

  @NonNull
  public final android.widget.TextView txtQrCode;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * binding tracks; the subclass shown passes 0. Each view argument is stored as given, in the
   * same order as the fields.
   */
  protected BookBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView dialogTitle, android.widget.TextView txtBuy, android.widget.TextView txtCancel, android.widget.TextView txtPurchaseList, android.widget.TextView txtQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.txtBuy = txtBuy;
    this.txtCancel = txtCancel;
    this.txtPurchaseList = txtPurchaseList;
    this.txtQrCode = txtQrCode;
  }

  @NonNull
  public static BookBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching happens inside inflateInternal. With attachToRoot true, root is the parent the
    // inflated view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookBottomSheetBinding>inflateInternal(inflater, R.layout.book_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static BookBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it goes through the component overload with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means the inflated view gets no layout params from a
    // container.
    return ViewDataBinding.<BookBottomSheetBinding>inflateInternal(inflater, R.layout.book_bottom_sheet, null, false, component);
  }

  public static BookBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component, so a custom DataBindingComponent is only applied through the
    // two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.book_bottom_sheet returning a
    // BookBottomSheetBinding subtype; any other result throws ClassCastException.
    return (BookBottomSheetBinding)bind(component, view, R.layout.book_bottom_sheet);
  }
}
