/*
 * Binds the FAQ content layout, a ScrollView root with a Button, three TextViews and a
 * RecyclerView for the list. inflate builds the view tree and passes it to bind, and bind resolves
 * the five children in a fixed order, constructing the binding only when all are present.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ActivityFaqLayoutBinding implements ViewBinding {
  /**
   * The ScrollView that getRoot returns; the five public fields point to views found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView faq;

  /**
   * Only the view is bound; its adapter and layout manager must be supplied by the caller before
   * it shows rows.
   */
  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView19;

  private ActivityFaqLayoutBinding(@NonNull ScrollView rootView, @NonNull Button btnNext,
      @NonNull TextView faq, @NonNull RecyclerView rvFaq, @NonNull TextView textView14,
      @NonNull TextView textView19) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.faq = faq;
    this.rvFaq = rvFaq;
    this.textView14 = textView14;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated ScrollView as the value handed to bind; attachToParent true
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      // Lookups search beneath rootView, so these IDs must belong to descendants; a root carrying
      // one of these IDs would not match.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.rv_faq;
      RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
      if (rvFaq == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // The ScrollView cast runs last, so a wrong root type shows up as ClassCastException only
      // when all five children were found.
      return new ActivityFaqLayoutBinding((ScrollView) rootView, btnNext, faq, rvFaq, textView14,
          textView19);
    }
    // Names only the first missing ID, for example "Missing required view with ID:
    // jp.dordetia.android.mapplelink:id/rv_faq".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
