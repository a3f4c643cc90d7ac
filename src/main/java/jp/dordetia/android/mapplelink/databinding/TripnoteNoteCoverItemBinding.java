/*
 * Binds the tripnote_note_cover_item layout, a CardView root holding one ImageView, to typed
 * fields. Either inflate overload builds the view tree and hands it to bind. bind looks up the
 * image by ID and then either returns a binding or throws, naming the ID it could not find.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteCoverItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgNoteCover;

  private TripnoteNoteCoverItemBinding(@NonNull CardView rootView, @NonNull ImageView imgNoteCover) {
    this.rootView = rootView;
    this.imgNoteCover = imgNoteCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteNoteCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the parent supplies layout params but the root stays
    // detached. When attachToParent is true, parent must be non-null or addView fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.tripnote_note_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteNoteCoverItemBinding bind(@NonNull View rootView) {
    // Resolves each view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.imgNoteCover;
      ImageView imgNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (imgNoteCover == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView, so calling bind on any other view type throws
      // ClassCastException.
      return new TripnoteNoteCoverItemBinding((CardView) rootView, imgNoteCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
