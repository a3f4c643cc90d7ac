/*
 * Gives typed access to the four views of the fragment_floating_search_list layout, whose root
 * must be a LinearLayout. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or pass an already inflated root straight to bind. bind looks up each child by id
 * in a fixed order. It either returns an instance holding all four views or throws naming the
 * first id it could not find, so a returned instance never holds a null view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentFloatingSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final CardView searchBarCardView;

  @NonNull
  public final RecyclerView searchListRecycleView;

  private FragmentFloatingSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButton2, @NonNull SearchView searchBar,
      @NonNull CardView searchBarCardView, @NonNull RecyclerView searchListRecycleView) {
    this.rootView = rootView;
    this.imageButton2 = imageButton2;
    this.searchBar = searchBar;
    this.searchBarCardView = searchBarCardView;
    this.searchListRecycleView = searchListRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatingSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatingSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. The parent is still
    // passed so the root's layout params are built for it, and the attach is done by hand below.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_floating_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloatingSearchListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, and any miss breaks out of this labelled block
    // to the error path with that id. The block is left normally only through the return at its
    // end.
    missingId: {
      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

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

      id = R.id.search_list_recycle_view;
      RecyclerView searchListRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (searchListRecycleView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFloatingSearchListBinding((LinearLayout) rootView, imageButton2, searchBar,
          searchBarCardView, searchListRecycleView);
    }
    // id still holds the lookup that failed, so the message carries that view's full resource name
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
