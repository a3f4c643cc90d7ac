/*
 * Binds the search_list_with_img layout, a LinearLayout root with one required ImageView; inflate
 * creates the tree and bind finds the image by id, returning a binding or throwing if the image is
 * absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class SearchListWithImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchListImgBg;

  private SearchListWithImgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchListImgBg) {
    this.rootView = rootView;
    this.searchListImgBg = searchListImgBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListWithImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListWithImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so bind receives this layout's root; parent only supplies LayoutParams, and
    // the addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list_with_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListWithImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // This is the only lookup, so a failure always reports R.id.search_list_img_bg.
    missingId: {
      id = R.id.search_list_img_bg;
      ImageView searchListImgBg = ViewBindings.findChildViewById(rootView, id);
      if (searchListImgBg == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new SearchListWithImgBinding((LinearLayout) rootView, searchListImgBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
