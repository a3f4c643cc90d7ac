/*
 * Exposes the FAQ row's five views as final typed fields and keeps the Faq it shows in mViewModel.
 * setViewModel is abstract, so a subclass decides how a new Faq is stored and pushed to the views,
 * while getViewModel only reads the field. The static inflate and bind factories all resolve to
 * R.layout.item_faq. The ones without a component use DataBindingUtil.getDefaultComponent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Typed view references for item_faq. The generated ItemFaqBindingImpl fills them from the
 * bindings array.
 */
public abstract class ItemFaqBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final net.cachapa.expandablelayout.ExpandableLayout expandableView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemFaq;

  @NonNull
  public final android.widget.ImageView ivExpand;

  @NonNull
  public final android.widget.TextView tvFaq;

  @Bindable
  protected jp.dordetia.android.mapplelink.data.Faq mViewModel;

  /**
   * The fields are final and set only here, so each refers to the same view for the binding's
   * whole life.
   */
  protected ItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView content, net.cachapa.expandablelayout.ExpandableLayout expandableView, androidx.constraintlayout.widget.ConstraintLayout itemFaq, android.widget.ImageView ivExpand, android.widget.TextView tvFaq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.expandableView = expandableView;
    this.itemFaq = itemFaq;
    this.ivExpand = ivExpand;
    this.tvFaq = tvFaq;
  }

  /**
   * Abstract so the subclass can pair storing the Faq with its own dirty flag and rebind request.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.Faq viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.data.Faq getViewModel() {
    // Plain field read, with no lock. It is null until a Faq is set.
    return mViewModel;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, the same as the deprecated overload called with
    // DataBindingUtil.getDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root. Otherwise root only provides
    // layout params.
    return ViewDataBinding.<ItemFaqBinding>inflateInternal(inflater, R.layout.item_faq, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemFaqBinding>inflateInternal(inflater, R.layout.item_faq, null, false, component);
  }

  public static ItemFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from item_faq. The cast relies
    // on that layout id.
    return (ItemFaqBinding)bind(component, view, R.layout.item_faq);
  }
}
