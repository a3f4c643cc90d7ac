/*
 * Binds the screen146_grid_tile_img layout: four ImageViews under a ConstraintLayout root. inflate
 * builds the view tree and passes its root to bind. bind looks the four images up in numeric order
 * and either hands all of them to the private constructor or throws an exception naming the first
 * one missing. The fields are final, so a binding keeps the exact views it found.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen146GridTileImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four image fields are filled in the same order as their lookups in bind, image 1 through
   * image 4.
   */
  @NonNull
  public final ImageView screen146GridImg1;

  @NonNull
  public final ImageView screen146GridImg2;

  @NonNull
  public final ImageView screen146GridImg3;

  @NonNull
  public final ImageView screen146GridImg4;

  /**
   * Private, so instances come only from bind, after all four lookups returned non-null.
   */
  private Screen146GridTileImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView screen146GridImg1, @NonNull ImageView screen146GridImg2,
      @NonNull ImageView screen146GridImg3, @NonNull ImageView screen146GridImg4) {
    this.rootView = rootView;
    this.screen146GridImg1 = screen146GridImg1;
    this.screen146GridImg2 = screen146GridImg2;
    this.screen146GridImg3 = screen146GridImg3;
    this.screen146GridImg4 = screen146GridImg4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen146GridTileImgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen146GridTileImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens only through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen146_grid_tile_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen146GridTileImgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      // If images 1 and 2 are present and 3 is missing, id is R.id.screen_146_grid_img_3 at the
      // break, so the error names img_3 and img_4 is never looked up.
      id = R.id.screen_146_grid_img_1;
      ImageView screen146GridImg1 = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridImg1 == null) {
        break missingId;
      }

      id = R.id.screen_146_grid_img_2;
      ImageView screen146GridImg2 = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridImg2 == null) {
        break missingId;
      }

      id = R.id.screen_146_grid_img_3;
      ImageView screen146GridImg3 = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridImg3 == null) {
        break missingId;
      }

      id = R.id.screen_146_grid_img_4;
      ImageView screen146GridImg4 = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridImg4 == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a ConstraintLayout or this cast fails.
      return new Screen146GridTileImgBinding((ConstraintLayout) rootView, screen146GridImg1,
          screen146GridImg2, screen146GridImg3, screen146GridImg4);
    }
    // Only a break reaches this line, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
