/*
 * Binds the favourite_folder_details_img layout, a RelativeLayout root with one ImageView and two
 * TextViews, so callers can fill the image and two labels through fields. inflate creates the view
 * tree and passes its root to bind. bind resolves the three children in a fixed order and fails on
 * the first one that is absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FavouriteFolderDetailsImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favouriteFolderImg1;

  @NonNull
  public final TextView favouriteFolderTextView1;

  @NonNull
  public final TextView favouriteFolderTextView2;

  private FavouriteFolderDetailsImgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView favouriteFolderImg1, @NonNull TextView favouriteFolderTextView1,
      @NonNull TextView favouriteFolderTextView2) {
    this.rootView = rootView;
    this.favouriteFolderImg1 = favouriteFolderImg1;
    this.favouriteFolderTextView1 = favouriteFolderTextView1;
    this.favouriteFolderTextView2 = favouriteFolderTextView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteFolderDetailsImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteFolderDetailsImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; adding the view happens below, so bind always gets
    // the inflated RelativeLayout and not parent.
    View root = inflater.inflate(R.layout.favourite_folder_details_img, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteFolderDetailsImgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup so that, after a break, it holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.favourite_folder_img_1;
      ImageView favouriteFolderImg1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderImg1 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_textView_1;
      TextView favouriteFolderTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderTextView1 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_textView_2;
      TextView favouriteFolderTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderTextView2 == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new FavouriteFolderDetailsImgBinding((RelativeLayout) rootView, favouriteFolderImg1,
          favouriteFolderTextView1, favouriteFolderTextView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
