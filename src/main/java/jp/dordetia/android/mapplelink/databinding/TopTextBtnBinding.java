/*
 * Binds the top_text_btn layout, whose root is a CardView containing a RadioButton with id
 * tab_item. bind requires only that one child. imageCard and getRoot both refer to the root card,
 * and a missing tab_item ends in a NullPointerException naming that id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TopTextBtnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RadioButton tabItem;

  private TopTextBtnBinding(@NonNull CardView rootView, @NonNull CardView imageCard,
      @NonNull RadioButton tabItem) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTextBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTextBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_text_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTextBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root card itself is exposed as imageCard
      CardView cardView = (CardView) rootView;

      id = R.id.tab_item;
      RadioButton tabItem = ViewBindings.findChildViewById(rootView, id);
      if (tabItem == null) {
        break missingId;
      }

      return new TopTextBtnBinding((CardView) rootView, cardView, tabItem);
    }
    // Reached only when tab_item was not found, since that is the sole break in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
