/*
 * Holds the view binding for the epub_page_fragment layout: a RelativeLayout root that contains a
 * photoView of type CustomZoomImageView. inflate inflates the layout detached, may attach it to
 * the parent, then calls bind. bind checks for photoView and returns a holder with both views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.CustomZoomImageView;

public final class EpubPageFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * constraintLayout is the root view itself, typed as RelativeLayout; it and getRoot return one
   * object.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final CustomZoomImageView photoView;

  private EpubPageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout constraintLayout, @NonNull CustomZoomImageView photoView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpubPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpubPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epub_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpubPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the root cast happens here; a root that is not a RelativeLayout throws
      // ClassCastException before any lookup.
      RelativeLayout constraintLayout = (RelativeLayout) rootView;

      id = R.id.photoView;
      CustomZoomImageView photoView = ViewBindings.findChildViewById(rootView, id);
      // photoView is the only lookup, so when this block is left id is always R.id.photoView and
      // the exception names it.
      if (photoView == null) {
        break missingId;
      }

      return new EpubPageFragmentBinding((RelativeLayout) rootView, constraintLayout, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
