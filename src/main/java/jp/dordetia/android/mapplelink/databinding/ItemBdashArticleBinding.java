/*
 * Gives typed access to the views of the item_bdash_article layout and creates or attaches its
 * binding. inflate builds a new view tree from the layout, and bind wraps an existing one. The
 * overloads without a component fall through to the deprecated ones with DataBindingUtil's default
 * component.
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
 * Recommended-article card.
 */
public abstract class ItemBdashArticleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView favIcon;

  @NonNull
  public final androidx.cardview.widget.CardView imageCard;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The views arrive in the order the subclass casts them from mapBindings, slots 1 to 4: favIcon,
   * imageCard, ivImage, tvTitle.
   */
  protected ItemBdashArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView favIcon, androidx.cardview.widget.CardView imageCard, android.widget.ImageView ivImage, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favIcon = favIcon;
    this.imageCard = imageCard;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemBdashArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root becomes the parent or only supplies layout params.
    return ViewDataBinding.<ItemBdashArticleBinding>inflateInternal(inflater, R.layout.item_bdash_article, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBdashArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the view comes back unattached.
    return ViewDataBinding.<ItemBdashArticleBinding>inflateInternal(inflater, R.layout.item_bdash_article, null, false, component);
  }

  public static ItemBdashArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBdashArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the layout up by id, and the view must be the root of item_bdash_article for the
    // result to be this type.
    return (ItemBdashArticleBinding)bind(component, view, R.layout.item_bdash_article);
  }
}
