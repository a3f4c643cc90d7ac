/*
 * Binds the fragment_search_bar layout with the view binding library. inflate builds the view tree
 * and hands it to bind, which looks up the search view, its card and the tab button by id and
 * fails at once if any of them is absent. The root must be a ConstraintLayout because bind casts
 * it, and the binding keeps that root and the three children for the caller.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final CardView searchBarCardView;

  @NonNull
  public final Button searchBarTabBtn;

  private FragmentSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView searchBar, @NonNull CardView searchBarCardView,
      @NonNull Button searchBarTabBtn) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchBarCardView = searchBarCardView;
    this.searchBarTabBtn = searchBarTabBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so the parent's
    // layout params still apply. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBarBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // with its id so that the error below can name it.
    int id;
    missingId: {
      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_cardView;
      CardView searchBarCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarCardView == null) {
        break missingId;
      }

      id = R.id.search_bar_tab_btn;
      Button searchBarTabBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTabBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentSearchBarBinding((ConstraintLayout) rootView, searchBar, searchBarCardView,
          searchBarTabBtn);
    }
    // getResourceName turns the id of the first absent view into its full resource name for the
    // message; for example, an absent tab button reports the search_bar_tab_btn entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
