/*
 * Gives typed, non-null access to the eighteen views of the header_map_search layout and holds the
 * MapViewModel bound to it. An instance comes from the static inflate or bind factories, which all
 * end in ViewDataBinding with this layout id and cast the result. The overloads without a
 * component supply DataBindingUtil's default one. The constructor stores each view passed in. The
 * model is set through the abstract setViewModel and read through getViewModel.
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
import jp.dordetia.android.mapplelink.fragments.map.MapViewModel;
import jp.dordetia.android.mapplelink.widget.SegmentControl;

public abstract class HeaderMapSearchBinding extends ViewDataBinding {

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final TextView buttonFindHere;

    @NonNull
    public final LinearLayout containsCatalog;

    @NonNull
    public final LinearLayout headerMap;

    @NonNull
    public final TextView holderInputSearch;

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
    public final LinearLayout layoutSegment;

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

    @NonNull
    public final SegmentControl segmentControl;

    @Bindable
    protected MapViewModel mViewModel;

    /**
     * Views are matched to fields purely by parameter position. Several parameters share a type,
     * such as the five LinearLayouts and four ConstraintLayouts, so passing two of them in swapped
     * order still compiles and silently binds the wrong view to a field.
     */
    protected HeaderMapSearchBinding(Object _bindingComponent, View _root,
                                     int _localFieldCount, ImageView buttonBack, TextView buttonFindHere,
                                     LinearLayout containsCatalog, LinearLayout headerMap, TextView holderInputSearch,
                                     ImageView iconSearch, EditText inputSearch, LinearLayout layoutCategorySearch,
                                     LinearLayout layoutInput, RelativeLayout layoutSearch, LinearLayout layoutSegment,
                                     RecyclerView recyclerHistorySearch, ConstraintLayout searchAtStation,
                                     ImageView searchByCategorySelected, ConstraintLayout searchCurrentPosition,
                                     ConstraintLayout searchInDomestic, ConstraintLayout searchInOverseas,
                                     SegmentControl segmentControl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = buttonBack;
        this.buttonFindHere = buttonFindHere;
        this.containsCatalog = containsCatalog;
        this.headerMap = headerMap;
        this.holderInputSearch = holderInputSearch;
        this.iconSearch = iconSearch;
        this.inputSearch = inputSearch;
        this.layoutCategorySearch = layoutCategorySearch;
        this.layoutInput = layoutInput;
        this.layoutSearch = layoutSearch;
        this.layoutSegment = layoutSegment;
        this.recyclerHistorySearch = recyclerHistorySearch;
        this.searchAtStation = searchAtStation;
        this.searchByCategorySelected = searchByCategorySelected;
        this.searchCurrentPosition = searchCurrentPosition;
        this.searchInDomestic = searchInDomestic;
        this.searchInOverseas = searchInOverseas;
        this.segmentControl = segmentControl;
    }

    /**
     * Subclasses implement this; getViewModel only reflects what they store in mViewModel.
     */
    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HeaderMapSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so this path and the deprecated overload
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderMapSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root; when false, a non-null
        // root only supplies layout parameters for the returned view.
        return (HeaderMapSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.header_map_search, root,
                attachToRoot, component);
    }

    @NonNull
    public static HeaderMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderMapSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view's layout parameters are not
        // resolved against any parent, and the caller must add the view to a hierarchy itself.
        return (HeaderMapSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.header_map_search,
                null, false, component);
    }

    @NonNull
    public static HeaderMapSearchBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of creating one; the view is expected to come
        // from header_map_search.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderMapSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the binding returned for this layout id is a
        // HeaderMapSearchBinding; otherwise a ClassCastException is thrown.
        return (HeaderMapSearchBinding)bind(component, view, R.layout.header_map_search);
    }
}
