/*
 * Holds typed references to the views of fragment_search_top and the bindable SearchTopViewModel.
 * Most views come in groups with the suffixes 1 to 5: five LinearLayout areas, five RecyclerViews
 * and five title TextViews. Alongside them are TextViews for area, genre and spot, the free word
 * TextView and one FrameLayout. The constructor stores each view in a final field in a fixed
 * order. The static inflate and bind factories all resolve to R.layout.fragment_search_top. The
 * view model is set through the abstract setViewModel and read through getViewModel.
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
 * Views of fragment_search_top that SearchTopFragment uses: the three search tabs, the free word
 * box, five titled result areas and the banner frame.
 */
public abstract class FragmentSearchTopBinding extends ViewDataBinding {
  /**
   * Here this is a FrameLayout, unlike the ConstraintLayout of the same name in
   * FragmentHomeBinding. Each binding class keeps its own field.
   */
  @NonNull
  public final android.widget.FrameLayout adViewFrame2;

  /**
   * area1 to area5 pair by suffix with title1 to title5 and rvSearchItem1 to rvSearchItem5. This
   * class links them only by name.
   */
  @NonNull
  public final android.widget.LinearLayout area1;

  @NonNull
  public final android.widget.LinearLayout area2;

  @NonNull
  public final android.widget.LinearLayout area3;

  @NonNull
  public final android.widget.LinearLayout area4;

  @NonNull
  public final android.widget.LinearLayout area5;

  /**
   * Typed as a plain TextView, so callers get no EditText methods through this field.
   */
  @NonNull
  public final android.widget.TextView freeWord;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchItem1;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchItem2;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchItem3;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchItem4;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchItem5;

  /**
   * searchTopArea, searchTopGenre and searchTopSpot are TextViews. This class attaches no click
   * handling to them.
   */
  @NonNull
  public final android.widget.TextView searchTopArea;

  @NonNull
  public final android.widget.TextView searchTopGenre;

  @NonNull
  public final android.widget.TextView searchTopSpot;

  @NonNull
  public final android.widget.TextView title1;

  @NonNull
  public final android.widget.TextView title2;

  @NonNull
  public final android.widget.TextView title3;

  @NonNull
  public final android.widget.TextView title4;

  @NonNull
  public final android.widget.TextView title5;

  /**
   * Backing field for the bindable viewModel. It remains null until setViewModel is called.
   */
  @Bindable
  protected jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel mViewModel;

  /**
   * The views must arrive in exactly this parameter order. _localFieldCount goes to
   * ViewDataBinding to size its table of observed fields.
   */
  protected FragmentSearchTopBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout adViewFrame2, android.widget.LinearLayout area1, android.widget.LinearLayout area2, android.widget.LinearLayout area3, android.widget.LinearLayout area4, android.widget.LinearLayout area5, android.widget.TextView freeWord, androidx.recyclerview.widget.RecyclerView rvSearchItem1, androidx.recyclerview.widget.RecyclerView rvSearchItem2, androidx.recyclerview.widget.RecyclerView rvSearchItem3, androidx.recyclerview.widget.RecyclerView rvSearchItem4, androidx.recyclerview.widget.RecyclerView rvSearchItem5, android.widget.TextView searchTopArea, android.widget.TextView searchTopGenre, android.widget.TextView searchTopSpot, android.widget.TextView title1, android.widget.TextView title2, android.widget.TextView title3, android.widget.TextView title4, android.widget.TextView title5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewFrame2 = adViewFrame2;
    this.area1 = area1;
    this.area2 = area2;
    this.area3 = area3;
    this.area4 = area4;
    this.area5 = area5;
    this.freeWord = freeWord;
    this.rvSearchItem1 = rvSearchItem1;
    this.rvSearchItem2 = rvSearchItem2;
    this.rvSearchItem3 = rvSearchItem3;
    this.rvSearchItem4 = rvSearchItem4;
    this.rvSearchItem5 = rvSearchItem5;
    this.searchTopArea = searchTopArea;
    this.searchTopGenre = searchTopGenre;
    this.searchTopSpot = searchTopSpot;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
  }

  /**
   * This is abstract, so the concrete subclass decides how a new model reaches the views.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel getViewModel() {
    // Returns the stored model, or null before any has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent from DataBindingUtil. root supplies layout
    // parameters, and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search_top and returns the binding typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentSearchTopBinding>inflateInternal(inflater, R.layout.fragment_search_top, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentSearchTopBinding>inflateInternal(inflater, R.layout.fragment_search_top, null, false, component);
  }

  public static FragmentSearchTopBinding bind(@NonNull View view) {
    // view has to come from fragment_search_top, because the lookup below is keyed on that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent-class bind returns a general ViewDataBinding, hence the cast.
    return (FragmentSearchTopBinding)bind(component, view, R.layout.fragment_search_top);
  }
}
