/*
 * Binds the tripnote_note_cover_fragment layout, rooted at a LinearLayout, to five child views:
 * two buttons, a RecyclerView, a ProgressBar and a title. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each child by id, returning a complete binding
 * when all five exist, or throwing with the name of the first missing one.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteCoverFragmentBinding implements ViewBinding {

  /**
   * The layout root returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RecyclerView listNoteCover;

  @NonNull
  public final ProgressBar prgListNoteCover;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; used only by bind, after it has null-checked all five children.
   */
  private TripnoteNoteCoverFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnNext, @NonNull RecyclerView listNoteCover,
      @NonNull ProgressBar prgListNoteCover, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.listNoteCover = listNoteCover;
    this.prgListNoteCover = prgListNoteCover;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no layout params are generated for the root.
   */
  @NonNull
  public static TripnoteNoteCoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the root is not attached during inflation; parent serves
    // only for layout params.
    View root = inflater.inflate(R.layout.tripnote_note_cover_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout inflated from this layout; any other root type fails the final
   * cast.
   */
  @NonNull
  public static TripnoteNoteCoverFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup; success returns from inside it.
    missingId: {
      // Lookups follow this order, so if btnBack and txtTitle are both absent, btnBack is the one
      // reported.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.listNoteCover;
      RecyclerView listNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (listNoteCover == null) {
        break missingId;
      }

      id = R.id.prgListNoteCover;
      ProgressBar prgListNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (prgListNoteCover == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new TripnoteNoteCoverFragmentBinding((LinearLayout) rootView, btnBack, btnNext,
          listNoteCover, prgListNoteCover, txtTitle);
    }
    // Uses the resource name of the missing id so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
