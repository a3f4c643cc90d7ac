/*
 * Base binding for a search-result article row: it keeps final references to five views and a
 * bindable SearchArticleResult, and leaves setViewModel to a subclass. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_search_article_result. The shorter forms fill in DataBindingUtil's default
 * component.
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
 * Typed view references for item_search_article_result. The generated
 * ItemSearchArticleResultBindingImpl fills them from the bindings array.
 */
public abstract class ItemSearchArticleResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView articleDetail;

  @NonNull
  public final android.widget.TextView articleName;

  @NonNull
  public final android.widget.ImageView imageArticle;

  @NonNull
  public final android.widget.ImageView imageFavorite;

  @NonNull
  public final android.widget.RelativeLayout layoutImage;

  @Bindable
  protected jp.dordetia.android.mapplelink.data.SearchArticleResult mViewModel;

  protected ItemSearchArticleResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView articleDetail, android.widget.TextView articleName, android.widget.ImageView imageArticle, android.widget.ImageView imageFavorite, android.widget.RelativeLayout layoutImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleDetail = articleDetail;
    this.articleName = articleName;
    this.imageArticle = imageArticle;
    this.imageFavorite = imageFavorite;
    this.layoutImage = layoutImage;
  }

  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.SearchArticleResult viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.data.SearchArticleResult getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so non-deprecated callers
    // never supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root; when it is false, root only supplies
    // layout parameters for the inflated view.
    return ViewDataBinding.<ItemSearchArticleResultBinding>inflateInternal(inflater, R.layout.item_search_article_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes are not resolved against a container and
    // the row stays detached.
    return ViewDataBinding.<ItemSearchArticleResultBinding>inflateInternal(inflater, R.layout.item_search_article_result, null, false, component);
  }

  public static ItemSearchArticleResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchArticleResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for that layout, and the result is cast to this type.
    return (ItemSearchArticleResultBinding)bind(component, view, R.layout.item_search_article_result);
  }
}
