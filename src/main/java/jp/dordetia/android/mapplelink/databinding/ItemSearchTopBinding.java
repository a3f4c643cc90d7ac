/*
 * Abstract binding for a search top card in R.layout.item_search_top, exposing its background
 * image, card and text view and holding the SearchTopColumn on show. The inflate and bind
 * overloads create an instance or attach one to an existing view, and those without a component
 * use DataBindingUtil's default. A subclass constructor supplies the views it has found and
 * implements setViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.data.SearchTopColumn;

public abstract class ItemSearchTopBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final androidx.cardview.widget.CardView imageCard;
    @NonNull
    public final android.widget.TextView textView4;
    // variables
    @Bindable
    protected SearchTopColumn mViewModel;

    @NonNull
    public static ItemSearchTopBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchTopBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned root is unattached.
        return (ItemSearchTopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_top, null, false, component);
    }

    @NonNull
    public static ItemSearchTopBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchTopBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSearchTopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_top, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ItemSearchTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchTopBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSearchTopBinding)bind(component, view, R.layout.item_search_top);
    }

    /**
     * The subclass fills the view parameters from its bindings array in exactly this order, and
     * each becomes a final public field.
     */
    protected ItemSearchTopBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull android.widget.ImageView backImage, @NonNull androidx.cardview.widget.CardView imageCard, @NonNull android.widget.TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.imageCard = imageCard;
        this.textView4 = textView4;
    }

    public abstract void setViewModel(@Nullable SearchTopColumn ViewModel);
    @Nullable
    public SearchTopColumn getViewModel() {
        return mViewModel;
    }
}
