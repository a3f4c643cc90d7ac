/*
 * Binds the fragment_faq_top layout: six views are kept in final fields next to an optional
 * FaqTopViewModel. FragmentFaqTopBindingImpl locates the views and passes them to the constructor.
 * It also implements setViewModel and applies the model's state to the views. The static inflate
 * and bind overloads all resolve to the base ViewDataBinding with the fragment_faq_top layout id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel;

public abstract class FragmentFaqTopBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView faq;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView newYearText;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final TextView tvContact;

  /**
   * Null until setViewModel runs. FragmentFaqTopBindingImpl writes it and reads it again on each
   * bind and each click.
   */
  @Bindable
  protected FaqTopViewModel mViewModel;

  /**
   * Views arrive positionally in alphabetical field order; four of the six are TextView-based, so
   * order mistakes compile silently.
   */
  protected FragmentFaqTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, TextView faq, HeaderView headerView, TextView newYearText,
      RecyclerView rvFaq, TextView tvContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.faq = faq;
    this.headerView = headerView;
    this.newYearText = newYearText;
    this.rvFaq = rvFaq;
    this.tvContact = tvContact;
  }

  /**
   * In FragmentFaqTopBindingImpl this stores the model, marks it dirty, announces the change and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable FaqTopViewModel viewModel);

  @Nullable
  public FaqTopViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout parameters, and the tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentFaqTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqTopBinding>inflateInternal(inflater, R.layout.fragment_faq_top, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static FragmentFaqTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqTopBinding>inflateInternal(inflater, R.layout.fragment_faq_top, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from fragment_faq_top; the view must be that tree's root.
   */
  public static FragmentFaqTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaqTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaqTopBinding)bind(component, view, R.layout.fragment_faq_top);
  }
}
