/*
 * Typed access to activity_terms: a LinearLayout root holding a balloon text, agree, not-agree and
 * reload buttons, a progress bar and an ObservableWebView, all required. Both inflate overloads
 * end in bind, which checks each id in turn. bind either builds the binding or throws naming the
 * first absent view. The references are fixed at construction, and getRoot returns the root that
 * bind cast.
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
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.tutorial.adapter.ObservableWebView;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baloonView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnNotAgree;

  @NonNull
  public final Button btnReloadPage;

  @NonNull
  public final ProgressBar progressLoadTerms;

  @NonNull
  public final ObservableWebView wbBbTerms;

  /**
   * The arguments are stored as given; bind passes only views it has found.
   */
  private ActivityTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView baloonView, @NonNull Button btnAgree, @NonNull Button btnNotAgree, @NonNull Button btnReloadPage, @NonNull ProgressBar progressLoadTerms, @NonNull ObservableWebView wbBbTerms) {
    this.rootView = rootView;
    this.baloonView = baloonView;
    this.btnAgree = btnAgree;
    this.btnNotAgree = btnNotAgree;
    this.btnReloadPage = btnReloadPage;
    this.progressLoadTerms = progressLoadTerms;
    this.wbBbTerms = wbBbTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own view and not parent. parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. So when only the web view is absent, the block breaks
    // with id equal to R.id.wbBbTerms and the message names it.
    missingId: {
      id = R.id.baloonView;
      TextView baloonView = ViewBindings.findChildViewById(rootView, id);
      if (baloonView == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnNotAgree;
      Button btnNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAgree == null) {
        break missingId;
      }

      id = R.id.btnReloadPage;
      Button btnReloadPage = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadPage == null) {
        break missingId;
      }

      id = R.id.progressLoadTerms;
      ProgressBar progressLoadTerms = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadTerms == null) {
        break missingId;
      }

      id = R.id.wbBbTerms;
      ObservableWebView wbBbTerms = ViewBindings.findChildViewById(rootView, id);
      if (wbBbTerms == null) {
        break missingId;
      }

      // All six views were found; the cast needs the root to be a LinearLayout, or it throws
      // ClassCastException.
      return new ActivityTermsBinding((LinearLayout) rootView, baloonView, btnAgree, btnNotAgree, btnReloadPage, progressLoadTerms, wbBbTerms);
    }
    // The resource name goes into the NullPointerException message, for example ending in
    // id/btnAgree when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
