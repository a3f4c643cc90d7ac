/*
 * Binds the subscription_book_item layout, a ConstraintLayout root with a required ProgressBar and
 * ImageView inside it. The root is returned by getRoot and is also exposed as constrainLayout.
 * bind looks up the progress bar, takes the root by cast, then looks up the image, throwing a
 * NullPointerException with the resource name of whichever lookup fails first.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class SubscriptionBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bookItemProgress;

  /**
   * Same object as rootView, assigned in bind by cast.
   */
  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final ImageView subscriptionBook;

  private SubscriptionBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bookItemProgress, @NonNull ConstraintLayout constrainLayout,
      @NonNull ImageView subscriptionBook) {
    this.rootView = rootView;
    this.bookItemProgress = bookItemProgress;
    this.constrainLayout = constrainLayout;
    this.subscriptionBook = subscriptionBook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root comes back detached.
   */
  @NonNull
  public static SubscriptionBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.subscription_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBookItemBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the code after the block can name the one that failed.
    int id;
    // Example: if subscription_book is absent, id was last set to R.id.subscription_book before
    // the break, so the message names it even though the root cast ran between the two lookups.
    missingId: {
      id = R.id.book_item_progress;
      ProgressBar bookItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookItemProgress == null) {
        break missingId;
      }

      // Not looked up; if the root is not a ConstraintLayout, this cast throws ClassCastException
      // before the image lookup runs.
      ConstraintLayout constrainLayout = (ConstraintLayout) rootView;

      id = R.id.subscription_book;
      ImageView subscriptionBook = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBook == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as constrainLayout.
      return new SubscriptionBookItemBinding((ConstraintLayout) rootView, bookItemProgress,
          constrainLayout, subscriptionBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
