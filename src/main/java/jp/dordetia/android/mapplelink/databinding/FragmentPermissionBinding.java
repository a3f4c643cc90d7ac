/*
 * Gives typed references to the views in the fragment_permission layout, whether that layout is
 * inflated here or was inflated elsewhere. inflate always inflates without attaching, adds the
 * root to the parent only when asked, and then passes it to bind. bind looks up eight required
 * children by id and builds the binding only if every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root view must be a FrameLayout, because
 * bind casts it before building the binding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * Holds one final reference per looked-up child, plus the root returned by getRoot; all are fixed
 * at construction.
 */
public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView contentLocation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imbLocation;

  @NonNull
  public final ImageButton imbNotify;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgNotify;

  @NonNull
  public final ConstraintLayout rootConstrain;

  private FragmentPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView contentLocation,
      @NonNull ImageView image, @NonNull ImageButton imbLocation, @NonNull ImageButton imbNotify,
      @NonNull ImageView imgLocation, @NonNull ImageView imgNotify,
      @NonNull ConstraintLayout rootConstrain) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.contentLocation = contentLocation;
    this.image = image;
    this.imbLocation = imbLocation;
    this.imbNotify = imbNotify;
    this.imgLocation = imgLocation;
    this.imgNotify = imgNotify;
    this.rootConstrain = rootConstrain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding: there is no parent to size layout params against and nothing is
    // added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the view is added at most once, by the branch below;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it just
    // searched for, so only the path where all eight lookups succeed reaches the return at the end
    // of the block.
    missingId: {
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.contentLocation;
      ImageView contentLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentLocation == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imbLocation;
      ImageButton imbLocation = ViewBindings.findChildViewById(rootView, id);
      if (imbLocation == null) {
        break missingId;
      }

      id = R.id.imbNotify;
      ImageButton imbNotify = ViewBindings.findChildViewById(rootView, id);
      if (imbNotify == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.imgNotify;
      ImageView imgNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgNotify == null) {
        break missingId;
      }

      id = R.id.rootConstrain;
      ConstraintLayout rootConstrain = ViewBindings.findChildViewById(rootView, id);
      if (rootConstrain == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a FrameLayout,
      // even when every child was found.
      return new FragmentPermissionBinding((FrameLayout) rootView, constraintLayout4,
          contentLocation, image, imbLocation, imbNotify, imgLocation, imgNotify,
          rootConstrain);
    }
    // Turns the numeric id into its full resource name (package:type/entry) so the message names
    // the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
