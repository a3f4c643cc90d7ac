/*
 * Abstract binding for the spot search-result row, exposing seven views of
 * R.layout.item_search_spot_result as public final fields and holding the SpotModel they show. The
 * static inflate and bind overloads build an instance from a LayoutInflater or from an existing
 * view. The overloads without a component argument delegate to DataBindingUtil's default
 * component. The protected constructor receives the views a subclass has already found. That
 * subclass also implements setViewModel, which stores the model in mViewModel and refreshes the
 * views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.data.model.SpotModel;

public abstract class ItemSearchSpotResultBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.TextView btnWinkerMap;
    @NonNull
    public final android.widget.TextView genreName;
    @NonNull
    public final android.widget.ImageView imageFavorite;
    @NonNull
    public final android.widget.ImageView imageSpot;
    @NonNull
    public final android.widget.RelativeLayout layoutImage;
    @NonNull
    public final android.widget.TextView spotDetail;
    @NonNull
    public final android.widget.TextView spotName;
    // variables
    @Bindable
    protected SpotModel mViewModel;

    @NonNull
    public static ItemSearchSpotResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and attach false, so the row comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchSpotResultBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        return (ItemSearchSpotResultBinding) ViewDataBinding.inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.item_search_spot_result, null, false, component);
    }

    @NonNull
    public static ItemSearchSpotResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchSpotResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSearchSpotResultBinding) ViewDataBinding.inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.item_search_spot_result, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ItemSearchSpotResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchSpotResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSearchSpotResultBinding)bind(component, view, jp.dordetia.android.mapplelink.R.layout.item_search_spot_result);
    }

    /**
     * Argument order decides which view lands in which field, so the subclass must pass the views
     * in exactly this order.
     */
    protected ItemSearchSpotResultBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull android.widget.TextView btnWinkerMap, @NonNull android.widget.TextView genreName, @NonNull android.widget.ImageView imageFavorite, @NonNull android.widget.ImageView imageSpot, @NonNull android.widget.RelativeLayout layoutImage, @NonNull android.widget.TextView spotDetail, @NonNull android.widget.TextView spotName) {
        super(bindingComponent, root, localFieldCount);
        this.btnWinkerMap = btnWinkerMap;
        this.genreName = genreName;
        this.imageFavorite = imageFavorite;
        this.imageSpot = imageSpot;
        this.layoutImage = layoutImage;
        this.spotDetail = spotDetail;
        this.spotName = spotName;
    }

    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.model.SpotModel ViewModel);
    @Nullable
    public SpotModel getViewModel() {
        return mViewModel;
    }
}
