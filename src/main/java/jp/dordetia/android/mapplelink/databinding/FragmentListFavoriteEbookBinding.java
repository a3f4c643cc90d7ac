/*
 * Holds typed references to the favorite ebook list screen under a FrameLayout root: an ImageView,
 * an included loading layout wrapped in its own LayoutLoadingBinding, and a RecyclerView. inflate
 * creates the layout and calls bind. bind finds each child by id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * A view binding class for the layout fragment_list_favorite_ebook.xml. It is inflated by calling one
 * of the {@code inflate(...)} or {@code bind(...)} methods. This will generate an instance
 * and point to the views in the UI defined by the layout.
 */
@SuppressWarnings("unused")
public final class FragmentListFavoriteEbookBinding implements ViewBinding {
    @NonNull
    public final ImageView nothingImage;

    /**
     * The included layout is exposed as its own binding rather than a plain view, so its inner
     * views are reached through this field.
     */
    @NonNull
    public final LayoutLoadingBinding progressBar;

    @NonNull
    public final RecyclerView recyclerFavSpotEbook;

    @NonNull
    private final FrameLayout rootView;

    private FragmentListFavoriteEbookBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView nothingImage, @NonNull LayoutLoadingBinding progressBar,
            @NonNull RecyclerView recyclerFavSpotEbook) {
        this.rootView = rootView;
        this.nothingImage = nothingImage;
        this.progressBar = progressBar;
        this.recyclerFavSpotEbook = recyclerFavSpotEbook;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListFavoriteEbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListFavoriteEbookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment happens below, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_list_favorite_ebook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListFavoriteEbookBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing view and the message
        // below names it.
        missingId: {
            id = R.id.nothing_image;
            ImageView nothingImage = ViewBindings.findChildViewById(rootView, id);
            if (nothingImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // Looked up as a plain View because this id marks the root of the included layout,
            // which is wrapped below.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The included layout is wrapped before the RecyclerView is checked, so this child
            // binding is built even if the later lookup fails and the method throws.
            LayoutLoadingBinding binding_progressBar = LayoutLoadingBinding.bind(progressBar);

            id = R.id.recyclerFavSpotEbook;
            RecyclerView recyclerFavSpotEbook = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFavSpotEbook == null) {
                break missingId;
            }

            // rootView must be a FrameLayout or this cast throws ClassCastException.
            return new FragmentListFavoriteEbookBinding((FrameLayout) rootView, nothingImage,
                    binding_progressBar, recyclerFavSpotEbook);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
