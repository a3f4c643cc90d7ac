/*
 * Binds the fragment_bottom_card layout, a LinearLayout root containing one RecyclerView exposed
 * as bottomEmptyCards. inflate builds the tree and hands the root to bind. bind finds the
 * RecyclerView by id and only then builds the binding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentBottomCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomEmptyCards;

  private FragmentBottomCardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomEmptyCards) {
    this.rootView = rootView;
    this.bottomEmptyCards = bottomEmptyCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only, so bind always receives the LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_bottom_card, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Only one view is required, so any failure names bottom_empty_cards.
      id = R.id.bottom_empty_cards;
      RecyclerView bottomEmptyCards = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmptyCards == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException.
      return new FragmentBottomCardBinding((LinearLayout) rootView, bottomEmptyCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
