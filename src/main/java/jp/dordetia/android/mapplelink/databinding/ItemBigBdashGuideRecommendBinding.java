/*
 * Holds typed references to the four named views of the big guide-recommendation card and supplies
 * static factories that inflate or bind its layout. Each inflate overload ends in inflateInternal
 * with R.layout.item_big_bdash_guide_recommend. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent. No @Bindable property is declared, so the binding only
 * exposes views.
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
 * Large guide-recommendation card.
 */
public abstract class ItemBigBdashGuideRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final android.widget.TextView cardTitle;

  @NonNull
  public final android.widget.ImageView favIcon;

  @NonNull
  public final android.widget.RelativeLayout relativeLayout;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. Views are stored
   * exactly as passed, so the caller must already have cast them to these widget types.
   */
  protected ItemBigBdashGuideRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cardImage, android.widget.TextView cardTitle, android.widget.ImageView favIcon, android.widget.RelativeLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.favIcon = favIcon;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public static ItemBigBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so custom binding adapters registered there also apply
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBigBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. With attachToRoot true the inflated view is also added to root;
    // with false it is only measured against it.
    return ViewDataBinding.<ItemBigBdashGuideRecommendBinding>inflateInternal(inflater, R.layout.item_big_bdash_guide_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBigBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBigBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, null and false are passed, so the new view gets no parent layout params and
    // the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ItemBigBdashGuideRecommendBinding>inflateInternal(inflater, R.layout.item_big_bdash_guide_recommend, null, false, component);
  }

  public static ItemBigBdashGuideRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBigBdashGuideRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_big_bdash_guide_recommend; a view from another
    // layout yields a binding of a different type or none.
    return (ItemBigBdashGuideRecommendBinding)bind(component, view, R.layout.item_big_bdash_guide_recommend);
  }
}
