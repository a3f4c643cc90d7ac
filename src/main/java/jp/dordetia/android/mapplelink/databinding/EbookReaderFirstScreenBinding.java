/*
 * Binds the ebook_reader_first_screen layout, a RelativeLayout with a close image button and an
 * image view. inflate creates the views and passes the root to bind, which looks both children up
 * by id. bind throws if either is absent, so a binding it returns has both set.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class EbookReaderFirstScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageButton, which extends ImageView, so it is also clickable as a button.
   */
  @NonNull
  public final ImageButton ebookFirstScreenCloseBtn;

  @NonNull
  public final ImageView ebookFirstScreenImageView;

  private EbookReaderFirstScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ebookFirstScreenCloseBtn,
      @NonNull ImageView ebookFirstScreenImageView) {
    this.rootView = rootView;
    this.ebookFirstScreenCloseBtn = ebookFirstScreenCloseBtn;
    this.ebookFirstScreenImageView = ebookFirstScreenImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbookReaderFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbookReaderFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout's root comes back rather than the parent; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.ebook_reader_first_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbookReaderFirstScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The close button is checked before the image view, so when both are missing the exception
    // names ebook_first_screen_close_btn.
    missingId: {
      id = R.id.ebook_first_screen_close_btn;
      ImageButton ebookFirstScreenCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ebookFirstScreenCloseBtn == null) {
        break missingId;
      }

      id = R.id.ebook_first_screen_imageView;
      ImageView ebookFirstScreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (ebookFirstScreenImageView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException for any other root type.
      return new EbookReaderFirstScreenBinding((RelativeLayout) rootView, ebookFirstScreenCloseBtn,
          ebookFirstScreenImageView);
    }
    // Reached only through a break, with id set to the view whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
