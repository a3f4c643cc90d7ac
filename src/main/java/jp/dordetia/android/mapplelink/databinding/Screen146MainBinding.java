/*
 * Binds the screen146_main layout, exposing an ImageButton, a LinearLayout, a GridView, an
 * ImageView and two TextViews under a ConstraintLayout root. Both inflate overloads build the view
 * tree and pass its root to bind. bind resolves the six children by id in a fixed order and stops
 * at the first one missing, throwing an exception with that id's resource name. Otherwise it
 * passes all six to the private constructor, so every field of a returned binding is a view that
 * was found.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen146MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and holds the view found for the matching id in bind; callers read
   * them directly.
   */
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final GridView screen146GridTile;

  @NonNull
  public final ImageView screen146GridTileAdd;

  @NonNull
  public final TextView screen146GridTileText;

  @NonNull
  public final TextView textView20;

  /**
   * Private constructor: bind is the only caller, so all six arguments have already passed their
   * null checks.
   */
  private Screen146MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull LinearLayout linearLayout2,
      @NonNull GridView screen146GridTile, @NonNull ImageView screen146GridTileAdd,
      @NonNull TextView screen146GridTileText, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.linearLayout2 = linearLayout2;
    this.screen146GridTile = screen146GridTile;
    this.screen146GridTileAdd = screen146GridTileAdd;
    this.screen146GridTileText = screen146GridTileText;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen146MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen146MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; attaching happens only in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen146_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen146MainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      // If imageButton and linearLayout2 are found but screen_146_grid_tile is missing, id holds
      // R.id.screen_146_grid_tile at the break, the error names it, and the remaining three
      // lookups are skipped.
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.screen_146_grid_tile;
      GridView screen146GridTile = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridTile == null) {
        break missingId;
      }

      // The lookup depends on the exact R.id name screen_146_grid_tile_Add, including the capital
      // letter, which differs from the field name.
      id = R.id.screen_146_grid_tile_Add;
      ImageView screen146GridTileAdd = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridTileAdd == null) {
        break missingId;
      }

      id = R.id.screen_146_grid_tile_text;
      TextView screen146GridTileText = ViewBindings.findChildViewById(rootView, id);
      if (screen146GridTileText == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new Screen146MainBinding((ConstraintLayout) rootView, imageButton, linearLayout2,
          screen146GridTile, screen146GridTileAdd, screen146GridTileText, textView20);
    }
    // Reached only through a break, so id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
