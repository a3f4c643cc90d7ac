/*
 * Binds the favourite_list_delete layout, whose ConstraintLayout root holds one RecyclerView, and
 * hands that list to callers as favoriteRecycleViewDelete. inflate builds the tree and passes it
 * to bind. bind confirms the RecyclerView exists before the binding is created, so the field is
 * never null.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FavouriteListDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView favoriteRecycleViewDelete;

  private FavouriteListDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView favoriteRecycleViewDelete) {
    this.rootView = rootView;
    this.favoriteRecycleViewDelete = favoriteRecycleViewDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams derived from parent
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.favourite_list_delete, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListDeleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // With a single lookup, any failure reports favorite_recycleView_delete.
      id = R.id.favorite_recycleView_delete;
      RecyclerView favoriteRecycleViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecycleViewDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new FavouriteListDeleteBinding((ConstraintLayout) rootView,
          favoriteRecycleViewDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
