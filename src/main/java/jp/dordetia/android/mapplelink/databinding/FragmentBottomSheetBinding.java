/*
 * Holds typed references to the bottom-sheet layout's CoordinatorLayout root, its LinearLayout
 * sheet and its RecyclerView. The references come either from inflating the layout or from binding
 * an existing view tree. Both inflate overloads end in bind, which looks up each child by ID and
 * throws if any is absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetEmptyCards;

  private FragmentBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView bottomSheetEmptyCards) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetEmptyCards = bottomSheetEmptyCards;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so bind receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of the labelled block
    // leaves id naming the first view not found. For example, with the sheet present but the
    // RecyclerView absent, the message names bottom_sheet_empty_cards.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_empty_cards;
      RecyclerView bottomSheetEmptyCards = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEmptyCards == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout raises
      // ClassCastException here.
      return new FragmentBottomSheetBinding((CoordinatorLayout) rootView, bottomSheet,
          bottomSheetEmptyCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
