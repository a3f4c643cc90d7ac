/*
 * View binding for a suggestion row whose root is a LinearLayout holding an icon and a title.
 * inflate always inflates with attach false, adds the view to the parent itself when asked, and
 * then hands the root to bind. bind looks up both children by id and either builds the binding or
 * throws naming the missing view.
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

public final class ItemSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSuggest;

  @NonNull
  public final TextView titleSuggest;

  private ItemSearchSuggestBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSuggest,
      @NonNull TextView titleSuggest) {
    this.rootView = rootView;
    this.iconSuggest = iconSuggest;
    this.titleSuggest = titleSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind receives the row's own root rather
    // than the parent. With attachToParent true and a null parent, addView is called on null.
    View root = inflater.inflate(R.layout.item_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSuggestBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the missing view's
    // id, which skips the constructor call.
    missingId: {
      id = R.id.iconSuggest;
      ImageView iconSuggest = ViewBindings.findChildViewById(rootView, id);
      if (iconSuggest == null) {
        break missingId;
      }

      id = R.id.titleSuggest;
      TextView titleSuggest = ViewBindings.findChildViewById(rootView, id);
      if (titleSuggest == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSearchSuggestBinding((LinearLayout) rootView, iconSuggest, titleSuggest);
    }
    // Resolves the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
