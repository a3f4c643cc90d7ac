/*
 * Holds typed references to the guide screen's views: a FrameLayout container, three tab TextViews
 * and the LinearLayout that holds them. Both inflate overloads create the layout and end in bind.
 * bind looks up each view by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. getRoot then returns the LinearLayout root for the caller to
 * install.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * A view binding class for the layout fragment_guide.xml. It is inflated by calling one
 * of the {@code inflate(...)} or {@code bind(...)} methods. This will generate an instance
 * and point to the views in the UI defined by the layout.
 */
@SuppressWarnings("unused")
public final class FragmentGuideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout guideFragContainer;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final TextView tab3;

    @NonNull
    public final LinearLayout tabParent;

    @NonNull
    private final LinearLayout rootView;

    private FragmentGuideBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout guideFragContainer,
            @NonNull TextView tab1, @NonNull TextView tab2, @NonNull TextView tab3,
            @NonNull LinearLayout tabParent) {
        this.rootView = rootView;
        this.guideFragContainer = guideFragContainer;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tabParent = tabParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachment is left to the next step. With attachToParent true and a null parent, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the missing view.
        // For example, if tab_2 is absent, the break happens with id equal to R.id.tab_2 and the
        // message below names that resource.
        missingId: {
            id = R.id.guide_frag_container;
            // The result type is taken from the variable, so a view of another class under this id
            // throws ClassCastException.
            FrameLayout guideFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (guideFragContainer == null) {
                break missingId;
            }

            id = R.id.tab_1;
            TextView tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab_2;
            TextView tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.tab_3;
            TextView tab3 = ViewBindings.findChildViewById(rootView, id);
            if (tab3 == null) {
                break missingId;
            }

            id = R.id.tab_parent;
            LinearLayout tabParent = ViewBindings.findChildViewById(rootView, id);
            if (tabParent == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentGuideBinding((LinearLayout) rootView, guideFragContainer, tab1, tab2,
                    tab3, tabParent);
        }
        // Reached only through a break; turns the numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
