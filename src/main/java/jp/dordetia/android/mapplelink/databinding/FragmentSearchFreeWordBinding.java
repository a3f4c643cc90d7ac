/*
 * Holds typed references to the views of the fragment_search_free_word layout, plus a
 * SearchFreeWordViewModel variable, on top of the data binding library's ViewDataBinding. Callers
 * create it through the inflate overloads, which build that layout with
 * ViewDataBinding.inflateInternal, or wrap an existing view through bind. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass passes the found views to the
 * protected constructor and stores the model in setViewModel, which getViewModel reads back.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordViewModel;

public abstract class FragmentSearchFreeWordBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaLabel;

  @NonNull
  public final ScrollView fragmentSearchFreeWordScrollView;

  /**
   * An EditText here, taking text input, whereas the article-result layout's free_word view is a
   * TextView.
   */
  @NonNull
  public final EditText freeWord;

  @NonNull
  public final RecyclerView freeWordFooter;

  @NonNull
  public final LinearLayout freeWordFooterArea;

  @NonNull
  public final TextView genreLabel;

  @NonNull
  public final RelativeLayout layoutViewPagerChild;

  @NonNull
  public final RecyclerView rvSearchArea;

  @NonNull
  public final RecyclerView rvSearchGenre;

  @NonNull
  public final ImageView searchBackBtn;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final RecyclerView searchWord;

  /**
   * Null until setViewModel is called on the subclass; getViewModel returns it unchanged.
   */
  @Bindable
  protected SearchFreeWordViewModel mViewModel;

  /**
   * Unlike the article-result binding, no root LinearLayout is passed; the subclass keeps the root
   * in a private field of its own.
   */
  protected FragmentSearchFreeWordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView areaLabel, ScrollView fragmentSearchFreeWordScrollView,
      EditText freeWord, RecyclerView freeWordFooter, LinearLayout freeWordFooterArea,
      TextView genreLabel, RelativeLayout layoutViewPagerChild, RecyclerView rvSearchArea,
      RecyclerView rvSearchGenre, ImageView searchBackBtn, CardView searchBar,
      RecyclerView searchWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaLabel = areaLabel;
    this.fragmentSearchFreeWordScrollView = fragmentSearchFreeWordScrollView;
    this.freeWord = freeWord;
    this.freeWordFooter = freeWordFooter;
    this.freeWordFooterArea = freeWordFooterArea;
    this.genreLabel = genreLabel;
    this.layoutViewPagerChild = layoutViewPagerChild;
    this.rvSearchArea = rvSearchArea;
    this.rvSearchGenre = rvSearchGenre;
    this.searchBackBtn = searchBackBtn;
    this.searchBar = searchBar;
    this.searchWord = searchWord;
  }

  public abstract void setViewModel(@Nullable SearchFreeWordViewModel viewModel);

  @Nullable
  public SearchFreeWordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the tree is attached to root; the view model stays null until it is
   * set.
   */
  @NonNull
  public static FragmentSearchFreeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchFreeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchFreeWordBinding>inflateInternal(inflater, R.layout.fragment_search_free_word, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree without parent layout params.
   */
  @NonNull
  public static FragmentSearchFreeWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchFreeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchFreeWordBinding>inflateInternal(inflater, R.layout.fragment_search_free_word, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_search_free_word.
   */
  public static FragmentSearchFreeWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchFreeWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding class.
    return (FragmentSearchFreeWordBinding)bind(component, view, R.layout.fragment_search_free_word);
  }
}
