/*
 * Holds typed references to the views of the fragment_search_article_result layout, plus a
 * SearchTopViewModel variable, on top of the data binding library's ViewDataBinding. The static
 * inflate overloads build that layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the others. The concrete subclass hands the found views
 * to the protected constructor and implements setViewModel, so getViewModel only returns what that
 * subclass last stored.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel;

public abstract class FragmentSearchArticleResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView articleCount;

  @NonNull
  public final TextView articleCountLabel;

  @NonNull
  public final TextView articleCountZero;

  @NonNull
  public final RecyclerView articleResultFooter;

  @NonNull
  public final LinearLayout articleResultFooterArea;

  @NonNull
  public final TextView freeWord;

  @NonNull
  public final RelativeLayout layoutViewPagerChild;

  /**
   * A LinearLayout that the implementation takes from binding slot 0, which is the layout's root
   * view itself rather than a child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final TextView searchArticleResult;

  @NonNull
  public final ImageView searchBackBtn;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TextView searchSpotResult;

  @NonNull
  public final RecyclerView searchWord;

  /**
   * Set by setViewModel in FragmentSearchArticleResultBindingImpl and read back by getViewModel;
   * it stays null until a model is set.
   */
  @Bindable
  protected SearchTopViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the implementation passes 0 because it
   * observes no fields. Every view argument is stored as given, so each must already have been
   * found in the inflated tree.
   */
  protected FragmentSearchArticleResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView articleCount, TextView articleCountLabel,
      TextView articleCountZero, RecyclerView articleResultFooter,
      LinearLayout articleResultFooterArea, TextView freeWord, RelativeLayout layoutViewPagerChild,
      LinearLayout root, RecyclerView rvArticle, TextView searchArticleResult,
      ImageView searchBackBtn, CardView searchBar, TextView searchSpotResult,
      RecyclerView searchWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleCount = articleCount;
    this.articleCountLabel = articleCountLabel;
    this.articleCountZero = articleCountZero;
    this.articleResultFooter = articleResultFooter;
    this.articleResultFooterArea = articleResultFooterArea;
    this.freeWord = freeWord;
    this.layoutViewPagerChild = layoutViewPagerChild;
    this.root = root;
    this.rvArticle = rvArticle;
    this.searchArticleResult = searchArticleResult;
    this.searchBackBtn = searchBackBtn;
    this.searchBar = searchBar;
    this.searchSpotResult = searchSpotResult;
    this.searchWord = searchWord;
  }

  public abstract void setViewModel(@Nullable SearchTopViewModel viewModel);

  @Nullable
  public SearchTopViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. The view fields are filled on
   * return, but the view model is null until setViewModel is called.
   */
  @NonNull
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchArticleResultBinding>inflateInternal(inflater, R.layout.fragment_search_article_result, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the tree is not
   * attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchArticleResultBinding>inflateInternal(inflater, R.layout.fragment_search_article_result, null, false, component);
  }

  /**
   * For a view already inflated from fragment_search_article_result.
   */
  public static FragmentSearchArticleResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchArticleResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding class.
    return (FragmentSearchArticleResultBinding)bind(component, view, R.layout.fragment_search_article_result);
  }
}
