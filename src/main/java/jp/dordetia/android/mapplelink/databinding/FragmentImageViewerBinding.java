package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * A view binding class for the layout fragment_image_viewer.xml. It is inflated by calling one
 * of the {@code inflate(...)} or {@code bind(...)} methods. This will generate an instance
 * and point to the views in the UI defined by the layout.
 */
@SuppressWarnings("unused")
public final class FragmentImageViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentImageViewerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImageViewerBinding bind(@NonNull View rootView) {
        // The layout has no child views to look up, so the root is the only check. A null root
        // fails here with the name rootView rather than at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a FrameLayout or this throws ClassCastException.
        return new FragmentImageViewerBinding((FrameLayout) rootView);
    }
}
