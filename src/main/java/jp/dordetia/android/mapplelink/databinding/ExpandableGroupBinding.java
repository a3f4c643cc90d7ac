/*
 * Holds typed references to the views of the expandable_group layout: a root ConstraintLayout, two
 * ImageViews and a TextView. Both inflate methods create the layout and pass its root to bind.
 * bind looks up each required child by id and builds the object only when all three are found;
 * otherwise it throws a NullPointerException that names the first missing id. getRoot returns the
 * root view so callers can place it in a view tree.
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

public final class ExpandableGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDownIcon;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionTitle;

  private ExpandableGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDownIcon, @NonNull ImageView questionIcon,
      @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.arrowDownIcon = arrowDownIcon;
    this.questionIcon = questionIcon;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so parent only supplies layout params; attaching happens below,
    // and bind sees the same view either way.
    View root = inflater.inflate(R.layout.expandable_group, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the error names the
      // first one, e.g. arrow_down_icon before question_title.
      id = R.id.arrow_down_icon;
      ImageView arrowDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownIcon == null) {
        break missingId;
      }

      id = R.id.question_icon;
      ImageView questionIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new ExpandableGroupBinding((ConstraintLayout) rootView, arrowDownIcon, questionIcon,
          questionTitle);
    }
    // Turns the numeric id into its resource name in package:type/entry form so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
