/*
 * Holds the root of the fragment_renewal layout through plain view binding, with no variables,
 * listeners or rebinds. inflate builds the view, and bind wraps it by casting the root to
 * FrameLayout.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.dordetia.android.mapplelink.R;

public final class FragmentRenewalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentRenewalBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRenewalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRenewalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then adds the view itself, so root is always the
        // layout's own FrameLayout rather than the parent. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_renewal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRenewalBinding bind(@NonNull View rootView) {
        // A null view throws a NullPointerException naming rootView, and a root that is not a
        // FrameLayout fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentRenewalBinding((FrameLayout) rootView);
    }
}
