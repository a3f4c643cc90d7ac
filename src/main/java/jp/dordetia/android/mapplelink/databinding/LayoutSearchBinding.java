/*
 * Declares the data-binding class for layout_search: fourteen typed fields for its views plus a
 * bindable MapsOfflineViewModel variable. The class is abstract and setViewModel has no body here,
 * so instances come from a concrete subclass that ViewDataBinding produces for
 * R.layout.layout_search. Every static inflate and bind overload routes to inflateInternal or the
 * inherited bind, and the overloads without a component parameter pass DataBindingUtil's default
 * component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel;

public abstract class LayoutSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonFindHere;

  @NonNull
  public final LinearLayout containsCatalog;

  @NonNull
  public final LinearLayout headerMap;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final LinearLayout layoutCategorySearch;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RecyclerView recyclerHistorySearch;

  @NonNull
  public final ConstraintLayout searchAtStation;

  @NonNull
  public final ImageView searchByCategorySelected;

  @NonNull
  public final ConstraintLayout searchCurrentPosition;

  @NonNull
  public final ConstraintLayout searchInDomestic;

  @NonNull
  public final ConstraintLayout searchInOverseas;

  @Bindable
  protected MapsOfflineViewModel mViewModel;

  /**
   * Called only by subclasses. _localFieldCount is passed unchanged to ViewDataBinding, and the
   * views are stored as given, with no null checks in this class.
   */
  protected LayoutSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonFindHere, LinearLayout containsCatalog, LinearLayout headerMap,
      ImageView iconSearch, EditText inputSearch, LinearLayout layoutCategorySearch,
      LinearLayout layoutInput, RelativeLayout layoutSearch, RecyclerView recyclerHistorySearch,
      ConstraintLayout searchAtStation, ImageView searchByCategorySelected,
      ConstraintLayout searchCurrentPosition, ConstraintLayout searchInDomestic,
      ConstraintLayout searchInOverseas) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFindHere = buttonFindHere;
    this.containsCatalog = containsCatalog;
    this.headerMap = headerMap;
    this.iconSearch = iconSearch;
    this.inputSearch = inputSearch;
    this.layoutCategorySearch = layoutCategorySearch;
    this.layoutInput = layoutInput;
    this.layoutSearch = layoutSearch;
    this.recyclerHistorySearch = recyclerHistorySearch;
    this.searchAtStation = searchAtStation;
    this.searchByCategorySelected = searchByCategorySelected;
    this.searchCurrentPosition = searchCurrentPosition;
    this.searchInDomestic = searchInDomestic;
    this.searchInOverseas = searchInOverseas;
  }

  /**
   * Has no body here; the subclass that inflateInternal or bind creates supplies it, and the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable MapsOfflineViewModel viewModel);

  @Nullable
  public MapsOfflineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this overload behaves like the deprecated
    // one called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the inflation, so with true the root is attached to the parent
    // during inflation rather than added afterwards.
    return ViewDataBinding.<LayoutSearchBinding>inflateInternal(inflater, R.layout.layout_search, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<LayoutSearchBinding>inflateInternal(inflater, R.layout.layout_search, null, false, component);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns ViewDataBinding. The layout ID passed
    // along tells it which binding to create for the view.
    return (LayoutSearchBinding)bind(component, view, R.layout.layout_search);
  }
}
