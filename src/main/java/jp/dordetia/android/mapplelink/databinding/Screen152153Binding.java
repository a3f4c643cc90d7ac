/*
 * Binds the screen_152_153 layout: four RelativeLayout containers under a ConstraintLayout root.
 * inflate builds the view tree and passes its root to bind. bind looks the containers up in a
 * fixed order and either hands all four to the private constructor or throws an exception naming
 * the first one missing. Every field is final, so a binding always refers to the containers found
 * when it was created.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen152153Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each container field is assigned once in the constructor from the matching lookup in bind.
   */
  @NonNull
  public final RelativeLayout relativeLayoutBottomCards;

  @NonNull
  public final RelativeLayout relativeLayoutBottomSheet;

  @NonNull
  public final RelativeLayout relativeLayoutSearch;

  @NonNull
  public final RelativeLayout relativeLayoutTabs;

  /**
   * Private, so instances exist only after bind has found all four containers.
   */
  private Screen152153Binding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayoutBottomCards,
      @NonNull RelativeLayout relativeLayoutBottomSheet,
      @NonNull RelativeLayout relativeLayoutSearch,
      @NonNull RelativeLayout relativeLayoutTabs) {
    this.rootView = rootView;
    this.relativeLayoutBottomCards = relativeLayoutBottomCards;
    this.relativeLayoutBottomSheet = relativeLayoutBottomSheet;
    this.relativeLayoutSearch = relativeLayoutSearch;
    this.relativeLayoutTabs = relativeLayoutTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen152153Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen152153Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the addView below is the only attach path and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_152_153, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen152153Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      // Lookup order is bottomCards, bottomSheet, search, tabs; if bottomSheet and tabs are both
      // missing, only relativeLayout_bottomSheet is reported because the first miss breaks out.
      id = R.id.relativeLayout_bottomCards;
      RelativeLayout relativeLayoutBottomCards = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBottomCards == null) {
        break missingId;
      }

      id = R.id.relativeLayout_bottomSheet;
      RelativeLayout relativeLayoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.relativeLayout_search;
      RelativeLayout relativeLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSearch == null) {
        break missingId;
      }

      id = R.id.relativeLayout_tabs;
      RelativeLayout relativeLayoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTabs == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must be a ConstraintLayout
      // for this cast.
      return new Screen152153Binding((ConstraintLayout) rootView, relativeLayoutBottomCards,
          relativeLayoutBottomSheet, relativeLayoutSearch, relativeLayoutTabs);
    }
    // getResourceName turns the id left by the break into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
