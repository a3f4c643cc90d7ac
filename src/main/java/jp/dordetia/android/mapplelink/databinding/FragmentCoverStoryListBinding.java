/*
 * Gives typed access to the cover story list layout: inflate builds it and passes the root to
 * bind, which finds the RecyclerView and then the header view and returns a binding holding them.
 * The first one not found ends in a NullPointerException naming its id.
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
import jp.dordetia.android.mapplelink.custom.HeaderView;

public final class FragmentCoverStoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coverStoryListRecycler;

  @NonNull
  public final HeaderView headerView;

  private FragmentCoverStoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coverStoryListRecycler, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.coverStoryListRecycler = coverStoryListRecycler;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentCoverStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_cover_story_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverStoryListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when leaving the block.
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message below.
    missingId: {
      id = R.id.cover_story_list_recycler;
      RecyclerView coverStoryListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (coverStoryListRecycler == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentCoverStoryListBinding((LinearLayout) rootView, coverStoryListRecycler,
          headerView);
    }
    // getResourceName turns the failing id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
