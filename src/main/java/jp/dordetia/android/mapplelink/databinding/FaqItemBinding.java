/*
 * Collects the five child views of the faq_item layout, among them an ExpandableLayout and an
 * ImageView, under a ConstraintLayout root. inflate builds the view tree, adds it to a parent when
 * asked, and calls bind. bind fetches the children in a fixed order: content, expandable_view,
 * iv_expand, txt_date, txt_info. It builds the holder only after every lookup succeeds; the first
 * failure ends the search and becomes a NullPointerException carrying that view's resource name.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ExpandableLayout expandableView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  private FaqItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ExpandableLayout expandableView, @NonNull ImageView ivExpand,
      @NonNull TextView txtDate, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.content = content;
    this.expandableView = expandableView;
    this.ivExpand = ivExpand;
    this.txtDate = txtDate;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the attach flag is applied by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.faq_item, parent, false);
    // addView on a null parent throws NullPointerException, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If both content and txt_date were missing, the error would report content, because lookups
      // stop at the first null.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      // The lookup result is cast to ExpandableLayout on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      ExpandableLayout expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FaqItemBinding((ConstraintLayout) rootView, content, expandableView, ivExpand,
          txtDate, txtInfo);
    }
    // Only reached by breaking out of the block above, with id still holding the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
