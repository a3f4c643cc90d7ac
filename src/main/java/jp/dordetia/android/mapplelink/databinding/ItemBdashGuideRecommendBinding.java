/*
 * A typed handle on the four views of the item_bdash_guide_recommend layout: two images, a title
 * and a RelativeLayout. The inflate overloads build a fresh view tree from the layout, and bind
 * wraps one already inflated. Each non-deprecated form forwards to its deprecated twin with
 * DataBindingUtil's default component.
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
 * Small guide-recommendation card.
 */
public abstract class ItemBdashGuideRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final android.widget.TextView cardTitle;

  @NonNull
  public final android.widget.ImageView favIcon;

  @NonNull
  public final android.widget.RelativeLayout relativeLayout;

  protected ItemBdashGuideRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cardImage, android.widget.TextView cardTitle, android.widget.ImageView favIcon, android.widget.RelativeLayout relativeLayout) {
    // The superclass receives the local field count. The public view fields are final, so the view
    // references are fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.favIcon = favIcon;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public static ItemBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout params, and the returned binding's root
    // is not added to it.
    return ViewDataBinding.<ItemBdashGuideRecommendBinding>inflateInternal(inflater, R.layout.item_bdash_guide_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned without a parent.
    return ViewDataBinding.<ItemBdashGuideRecommendBinding>inflateInternal(inflater, R.layout.item_bdash_guide_recommend, null, false, component);
  }

  public static ItemBdashGuideRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBdashGuideRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_bdash_guide_recommend and that its binding is
    // of this type.
    return (ItemBdashGuideRecommendBinding)bind(component, view, R.layout.item_bdash_guide_recommend);
  }
}
