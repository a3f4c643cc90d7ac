/*
 * Binds the book_downloading_dialog layout. Its root LinearLayout holds an AdManagerAdView from
 * Google Mobile Ads, a ProgressBar, a progress TextView, a TextView named adViewFrame2Text,
 * another text view and a cancel button. Callers inflate or bind once, then work with these views
 * through the public fields. The binding keeps no state beyond the final references. bind verifies
 * all six children before constructing, so none of the fields is null.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.dordetia.android.mapplelink.R;

public final class BookDownloadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID like any other child, so the layout must declare it; nothing in this class loads
   * an ad into it.
   */
  @NonNull
  public final AdManagerAdView adView;

  @NonNull
  public final TextView adViewFrame2Text;

  @NonNull
  public final TextView bottomDeleteBookText;

  @NonNull
  public final Button cancelDialogBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private BookDownloadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AdManagerAdView adView, @NonNull TextView adViewFrame2Text,
      @NonNull TextView bottomDeleteBookText, @NonNull Button cancelDialogBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewFrame2Text = adViewFrame2Text;
    this.bottomDeleteBookText = bottomDeleteBookText;
    this.cancelDialogBtn = cancelDialogBtn;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.book_downloading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDownloadingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in a fixed order, adView first and progressText last. For example, if
    // the layout lacked both progressBar and progressText, the exception would name progressBar,
    // because its break comes first.
    missingId: {
      id = R.id.adView;
      AdManagerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView_frame2_text;
      TextView adViewFrame2Text = ViewBindings.findChildViewById(rootView, id);
      if (adViewFrame2Text == null) {
        break missingId;
      }

      id = R.id.bottom_delete_book_text;
      TextView bottomDeleteBookText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteBookText == null) {
        break missingId;
      }

      id = R.id.cancel_dialog_btn;
      Button cancelDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast requires the layout's
      // top element to be a LinearLayout, or ClassCastException is thrown.
      return new BookDownloadingDialogBinding((LinearLayout) rootView, adView, adViewFrame2Text,
          bottomDeleteBookText, cancelDialogBtn, progressBar, progressText);
    }
    // Only reached through a break, with id holding the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
