/*
 * Holds typed references to the home container screen under a CoordinatorLayout root: a
 * CollapsingToolbarLayout with its Toolbar, a RecyclerView, a NestedScrollView and two
 * FrameLayouts. The inflate overloads create the layout and hand its root to bind. bind resolves
 * the six child views by id one after another and builds the binding only if every one is found;
 * otherwise it throws a NullPointerException naming the missing id. Nothing is stored until all
 * lookups succeed, so a caller gets either a fully populated binding or an exception.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import jp.dordetia.android.mapplelink.R;

/**
 * A view binding class for the layout fragment_home_container.xml. It is inflated by calling one
 * of the {@code inflate(...)} or {@code bind(...)} methods. This will generate an instance
 * and point to the views in the UI defined by the layout.
 */
@SuppressWarnings("unused")
public final class FragmentHomeContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adViewFrame1;

    @NonNull
    public final FrameLayout homeContainer;

    @NonNull
    public final RecyclerView homeTop;

    @NonNull
    public final CollapsingToolbarLayout mainCollapsing;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    private final CoordinatorLayout rootView;

    private FragmentHomeContainerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout adViewFrame1, @NonNull FrameLayout homeContainer,
            @NonNull RecyclerView homeTop, @NonNull CollapsingToolbarLayout mainCollapsing,
            @NonNull Toolbar mainToolbar, @NonNull NestedScrollView scrollContainer) {
        this.rootView = rootView;
        this.adViewFrame1 = adViewFrame1;
        this.homeContainer = homeContainer;
        this.homeTop = homeTop;
        this.mainCollapsing = mainCollapsing;
        this.mainToolbar = mainToolbar;
        this.scrollContainer = scrollContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false here, so the root is added in the next step
        // only on request. Passing true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_home_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeContainerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for every failed lookup, and id always holds the id
        // being searched. After a break it names the missing view: for example, main_toolbar when
        // adView_frame1, home_container, home_top and main_collapsing were found but the toolbar
        // was not.
        missingId: {
            id = R.id.adView_frame1;
            // findChildViewById searches the root's descendants. The result type is taken from the
            // variable, so a view of another class under this id throws ClassCastException.
            FrameLayout adViewFrame1 = ViewBindings.findChildViewById(rootView, id);
            if (adViewFrame1 == null) {
                break missingId;
            }

            id = R.id.home_container;
            FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeContainer == null) {
                break missingId;
            }

            id = R.id.home_top;
            RecyclerView homeTop = ViewBindings.findChildViewById(rootView, id);
            if (homeTop == null) {
                break missingId;
            }

            id = R.id.main_collapsing;
            CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (mainCollapsing == null) {
                break missingId;
            }

            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // The root passed to bind must be a CoordinatorLayout, or this cast throws
            // ClassCastException.
            return new FragmentHomeContainerBinding((CoordinatorLayout) rootView, adViewFrame1,
                    homeContainer, homeTop, mainCollapsing, mainToolbar, scrollContainer);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
