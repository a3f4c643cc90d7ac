/*
 * Declares the data-binding class for the image_card_book layout with its three views, and routes
 * every inflate and bind overload to ViewDataBinding with that layout id. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(), while the deprecated ones take the
 * component explicitly.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class ImageCardBookBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView imageText;

    /**
     * The subclass passes its count of observable slots as _localFieldCount, along with the three
     * views it found.
     */
    protected ImageCardBookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage, CardView cardView, TextView imageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.cardView = cardView;
        this.imageText = imageText;
    }

    @NonNull
    public static ImageCardBookBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageCardBookBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.<ImageCardBookBinding>inflateInternal(inflater, R.layout.image_card_book,
            root, attachToRoot, component);
    }
    @NonNull
    public static ImageCardBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageCardBookBinding inflate(LayoutInflater inflater, Object component) {
        // Inflating without a parent passes null and false, so the caller must add the returned
        // root to a view tree itself.
        return ViewDataBinding.<ImageCardBookBinding>inflateInternal(inflater, R.layout.image_card_book, null, false, component);
    }
    public static ImageCardBookBinding bind(@NonNull View view) {
        return bind (view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageCardBookBinding bind(@NonNull View view, Object component) {
        // ViewDataBinding.bind is given the layout id so it builds the binding for
        // image_card_book; the result is cast to this abstract type.
        return (ImageCardBookBinding)bind(component, view, R.layout.image_card_book);
    }
}
