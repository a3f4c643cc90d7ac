/*
 * Holds typed references to the card, the list and the two tab text views of the
 * fragment_floating_tabs layout, whose root must be a ConstraintLayout. The inflate overloads
 * inflate that layout and hand its root to bind, which can also be called directly on an inflated
 * view. bind resolves the children by id in the order cardView, floating_tab_card_text, tab_1,
 * tab_2 and stops at the first one missing.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FragmentFloatingTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView floatingTabCardText;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  private FragmentFloatingTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull RecyclerView floatingTabCardText,
      @NonNull TextView tab1, @NonNull TextView tab2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.floatingTabCardText = floatingTabCardText;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. parent is still passed so layout params
    // match it, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_floating_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloatingTabsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to that view's id. For example, if only
    // tab_2 is absent, the first three lookups succeed and the error names tab_2.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.floating_tab_card_text;
      RecyclerView floatingTabCardText = ViewBindings.findChildViewById(rootView, id);
      if (floatingTabCardText == null) {
        break missingId;
      }

      id = R.id.tab_1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentFloatingTabsBinding((ConstraintLayout) rootView, cardView,
          floatingTabCardText, tab1, tab2);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
