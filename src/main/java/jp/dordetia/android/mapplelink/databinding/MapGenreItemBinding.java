/*
 * Connects the map_genre_item layout to typed references. inflate creates the view tree and hands
 * it to bind, which looks up the image view and the text view by id and wraps them with the
 * LinearLayout root. Callers then reach the child views through the public fields and the whole
 * tree through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class MapGenreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView imageText;

  private MapGenreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView imageText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapGenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the addView branch is never reached and the caller must add
    // the root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it, so attaching happens only once, below.
    View root = inflater.inflate(R.layout.map_genre_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapGenreItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block to the error path, so reaching the return means
    // every view was found. If back_image exists but image_text does not, id is left at
    // R.id.image_text and that name goes into the exception.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.image_text;
      TextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new MapGenreItemBinding((LinearLayout) rootView, backImage, imageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
