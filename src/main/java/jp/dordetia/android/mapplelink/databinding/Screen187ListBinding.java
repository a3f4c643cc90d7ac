/*
 * Holds typed references to the screen_187_list layout, whose root is a CardView containing two
 * images, an image button and a title. Both inflate overloads end in bind, which checks the four
 * ids in a fixed order. It throws on the first one it cannot find, and otherwise builds the
 * binding around the cast root.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen187ListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView screen187ListImg;

  @NonNull
  public final ImageView screen187ListImg1;

  @NonNull
  public final ImageButton screen187ListImgbtn;

  @NonNull
  public final TextView screen187ListTitle;

  private Screen187ListBinding(@NonNull CardView rootView, @NonNull ImageView screen187ListImg,
      @NonNull ImageView screen187ListImg1, @NonNull ImageButton screen187ListImgbtn,
      @NonNull TextView screen187ListTitle) {
    this.rootView = rootView;
    this.screen187ListImg = screen187ListImg;
    this.screen187ListImg1 = screen187ListImg1;
    this.screen187ListImgbtn = screen187ListImgbtn;
    this.screen187ListTitle = screen187ListTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen187ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen187ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false and done by addView, so bind receives the card root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.screen_187_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen187ListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. Example: if the
    // first image is found but screen_187_list_img1 is not, the message names that second image
    // id.
    missingId: {
      id = R.id.screen_187_list_img;
      ImageView screen187ListImg = ViewBindings.findChildViewById(rootView, id);
      if (screen187ListImg == null) {
        break missingId;
      }

      id = R.id.screen_187_list_img1;
      ImageView screen187ListImg1 = ViewBindings.findChildViewById(rootView, id);
      if (screen187ListImg1 == null) {
        break missingId;
      }

      id = R.id.screen_187_list_imgbtn;
      ImageButton screen187ListImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (screen187ListImgbtn == null) {
        break missingId;
      }

      id = R.id.screen_187_list_title;
      TextView screen187ListTitle = ViewBindings.findChildViewById(rootView, id);
      if (screen187ListTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new Screen187ListBinding((CardView) rootView, screen187ListImg, screen187ListImg1,
          screen187ListImgbtn, screen187ListTitle);
    }
    // Reports only the first absent id, in the order the ids are checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
