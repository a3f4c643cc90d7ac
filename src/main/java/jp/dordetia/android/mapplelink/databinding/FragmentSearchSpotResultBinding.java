/*
 * Holds typed references to the ten views of fragment_search_spot_result and the bindable
 * SearchSpotResultViewModel. The views are the back button ImageView, three RecyclerViews for
 * spots, search words and the footer, and six TextViews including the free word and the spot
 * counts. The constructor stores the views in a fixed parameter order. Callers obtain an instance
 * through inflate or bind, each tied to R.layout.fragment_search_spot_result, and the model goes
 * in through the abstract setViewModel.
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
 * Views of fragment_search_spot_result that SearchSpotResultFragment uses.
 */
public abstract class FragmentSearchSpotResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView freeWord;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSpot;

  @NonNull
  public final android.widget.TextView searchArticleResult;

  @NonNull
  public final android.widget.ImageView searchBackBtn;

  @NonNull
  public final android.widget.TextView searchSpot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchWord;

  /**
   * spotCount, spotCountLabel and spotCountZero are three separate TextViews, and this class sets
   * no text or visibility on any of them.
   */
  @NonNull
  public final android.widget.TextView spotCount;

  @NonNull
  public final android.widget.TextView spotCountLabel;

  @NonNull
  public final android.widget.TextView spotCountZero;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView spotResultFooter;

  /**
   * Stays null until setViewModel runs. FragmentSearchSpotResultBindingImpl writes it there and
   * then marks the binding dirty.
   */
  @Bindable
  protected jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel mViewModel;

  /**
   * The parameter order must match the order the subclass casts its bindings in, which follows
   * slots 1 to 10 of its id table. For example, spotResultFooter is slot 10 and the last argument.
   */
  protected FragmentSearchSpotResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView freeWord, androidx.recyclerview.widget.RecyclerView rvSpot, android.widget.TextView searchArticleResult, android.widget.ImageView searchBackBtn, android.widget.TextView searchSpot, androidx.recyclerview.widget.RecyclerView searchWord, android.widget.TextView spotCount, android.widget.TextView spotCountLabel, android.widget.TextView spotCountZero, androidx.recyclerview.widget.RecyclerView spotResultFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeWord = freeWord;
    this.rvSpot = rvSpot;
    this.searchArticleResult = searchArticleResult;
    this.searchBackBtn = searchBackBtn;
    this.searchSpot = searchSpot;
    this.searchWord = searchWord;
    this.spotCount = spotCount;
    this.spotCountLabel = spotCountLabel;
    this.spotCountZero = spotCountZero;
    this.spotResultFooter = spotResultFooter;
  }

  /**
   * FragmentSearchSpotResultBindingImpl implements this: it stores the model, sets dirty bit 0x1
   * and requests a rebind.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchSpotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. When attachToRoot is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSpotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search_spot_result and returns the binding
    // already typed by the explicit type argument.
    return ViewDataBinding.<FragmentSearchSpotResultBinding>inflateInternal(inflater, R.layout.fragment_search_spot_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchSpotResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached. The caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSpotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchSpotResultBinding>inflateInternal(inflater, R.layout.fragment_search_spot_result, null, false, component);
  }

  public static FragmentSearchSpotResultBinding bind(@NonNull View view) {
    // view must be inflated from fragment_search_spot_result, since the lookup below uses that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchSpotResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent-class bind is untyped, so the result is cast to this class.
    return (FragmentSearchSpotResultBinding)bind(component, view, R.layout.fragment_search_spot_result);
  }
}
