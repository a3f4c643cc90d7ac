/*
 * Builds typed view references for activity_image_viewer, either by inflating the layout or by
 * binding an existing root. Both inflate overloads end in bind, which looks up each required child
 * by id. bind returns a binding only when all four children are present; otherwise it throws with
 * the resource name of the first missing id. The binding holds the root FrameLayout and the four
 * views, all fixed at construction.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * View binding for activity_image_viewer: the header, the page pager, the full-screen scaling
 * layer and the close button.
 */
public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final HeaderView imageViewerHeader;

  @NonNull
  public final FrameLayout scalingImageLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityImageViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull HeaderView imageViewerHeader, @NonNull FrameLayout scalingImageLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imageViewerHeader = imageViewerHeader;
    this.scalingImageLayout = scalingImageLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root rather than
    // parent, while parent still supplies layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was absent. The checks
    // run in field order, starting with btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image_viewer_header;
      HeaderView imageViewerHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerHeader == null) {
        break missingId;
      }

      id = R.id.scaling_image_layout;
      FrameLayout scalingImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (scalingImageLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityImageViewerBinding((FrameLayout) rootView, btnClose, imageViewerHeader,
          scalingImageLayout, viewPager);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
