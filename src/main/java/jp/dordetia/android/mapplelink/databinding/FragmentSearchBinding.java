/*
 * Binds the fragment_search layout, whose root is a CoordinatorLayout, with the view binding
 * library. inflate creates the tree and passes it to bind. bind finds seven child views by id in a
 * fixed order and stops at the first absent one with a NullPointerException naming its resource.
 * The root is exposed both through getRoot() and as mapCoordinatorLayout, so both refer to the
 * same object.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout mapBottomSheet;

  @NonNull
  public final RecyclerView mapBottomSheetEmptyCards;

  /**
   * Same object as rootView, because bind takes it from the root rather than looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout mapCoordinatorLayout;

  @NonNull
  public final RecyclerView mapGenreList;

  @NonNull
  public final ImageView mapImage;

  /**
   * A CardView here, while FragmentSearchBarBinding maps the same search_bar id to a SearchView,
   * so the type depends on which layout was bound.
   */
  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout mapBottomSheet, @NonNull RecyclerView mapBottomSheetEmptyCards,
      @NonNull CoordinatorLayout mapCoordinatorLayout, @NonNull RecyclerView mapGenreList,
      @NonNull ImageView mapImage, @NonNull CardView searchBar, @NonNull TextView tab1,
      @NonNull TextView tab2) {
    this.rootView = rootView;
    this.mapBottomSheet = mapBottomSheet;
    this.mapBottomSheetEmptyCards = mapBottomSheetEmptyCards;
    this.mapCoordinatorLayout = mapCoordinatorLayout;
    this.mapGenreList = mapGenreList;
    this.mapImage = mapImage;
    this.searchBar = searchBar;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params; the tree is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block
    // with its id so that the error below can name it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one
      // in this sequence. findChildViewById searches below the root, not the root itself.
      id = R.id.map_bottom_sheet;
      LinearLayout mapBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomSheet == null) {
        break missingId;
      }

      id = R.id.map_bottom_sheet_empty_cards;
      RecyclerView mapBottomSheetEmptyCards = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomSheetEmptyCards == null) {
        break missingId;
      }

      // No lookup is needed for the root, so id is left unchanged here. A root that is not a
      // CoordinatorLayout throws ClassCastException instead of the missing-view error.
      CoordinatorLayout mapCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.map_genre_list;
      RecyclerView mapGenreList = ViewBindings.findChildViewById(rootView, id);
      if (mapGenreList == null) {
        break missingId;
      }

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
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

      return new FragmentSearchBinding((CoordinatorLayout) rootView, mapBottomSheet,
          mapBottomSheetEmptyCards, mapCoordinatorLayout, mapGenreList, mapImage, searchBar, tab1,
          tab2);
    }
    // id still holds the id of the lookup that failed, which is why each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
