/*
 * Finds the four required views of the layout_test layout (app bar, backdrop image, collapsing
 * toolbar and toolbar) under a CoordinatorLayout root and holds them in final fields. inflate
 * builds the view tree and passes it to bind, which fails if any of the views is missing.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import jp.dordetia.android.mapplelink.R;

public final class LayoutTestBinding implements ViewBinding {

	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final AppBarLayout mainAppbar;

	@NonNull
	public final ImageView mainBackdrop;

	@NonNull
	public final CollapsingToolbarLayout mainCollapsing;

	@NonNull
	public final Toolbar mainToolbar;

	private LayoutTestBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout mainAppbar,
			@NonNull ImageView mainBackdrop, @NonNull CollapsingToolbarLayout mainCollapsing,
			@NonNull Toolbar mainToolbar) {
		this.rootView = rootView;
		this.mainAppbar = mainAppbar;
		this.mainBackdrop = mainBackdrop;
		this.mainCollapsing = mainCollapsing;
		this.mainToolbar = mainToolbar;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutTestBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflation never attaches; the view is added to parent afterwards, so parent must be
		// non-null when attachToParent is true.
		final View root = inflater.inflate(R.layout.layout_test, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutTestBinding bind(@NonNull View rootView) {
		int viewId;
		// Each lookup sets viewId before searching, so when one returns null the break leaves
		// viewId naming the missing view for the exception below.
		missingId: {
			viewId = R.id.mainAppbar;
			AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, viewId);
			if (mainAppbar == null) {
				break missingId;
			}

			viewId = R.id.main_backdrop;
			ImageView mainBackdrop = ViewBindings.findChildViewById(rootView, viewId);
			if (mainBackdrop == null) {
				break missingId;
			}

			viewId = R.id.main_collapsing;
			CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, viewId);
			if (mainCollapsing == null) {
				break missingId;
			}

			viewId = R.id.main_toolbar;
			Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, viewId);
			if (mainToolbar == null) {
				break missingId;
			}

			// rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
			return new LayoutTestBinding((CoordinatorLayout) rootView, mainAppbar, mainBackdrop, mainCollapsing,
					mainToolbar);
		}
		// Only the first missing view is reported, in the order checked above: with both the
		// backdrop and the toolbar absent, the message names main_backdrop.
		throw new NullPointerException(
				"Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
	}
}
