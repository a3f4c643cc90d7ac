/*
 * Holds typed references to the views of the terms_of_service layout so callers can reach them
 * without repeated lookups. Either inflate overload creates the view tree and passes it to bind,
 * or a caller hands an existing tree to bind directly. bind looks up each required child by id and
 * builds the object through the private constructor only when all are found, so every public field
 * of a returned instance is non-null. The root must be a ConstraintLayout, and getRoot returns it
 * unchanged.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button termsOfServiceBtnAgree;

  @NonNull
  public final Button termsOfServiceBtnDisagree;

  @NonNull
  public final TextView termsOfServiceTextView1;

  @NonNull
  public final TextView termsOfServiceTextView10;

  @NonNull
  public final TextView termsOfServiceTextView11;

  @NonNull
  public final TextView termsOfServiceTextView2;

  @NonNull
  public final TextView termsOfServiceTextView3;

  @NonNull
  public final TextView termsOfServiceTextView4;

  @NonNull
  public final TextView termsOfServiceTextView5;

  @NonNull
  public final TextView termsOfServiceTextView6;

  @NonNull
  public final TextView termsOfServiceTextView7;

  @NonNull
  public final TextView termsOfServiceTextView8;

  @NonNull
  public final TextView termsOfServiceTextView9;

  /**
   * Private so instances come only from bind, after every argument has been found in the tree.
   * Arguments follow the field order, in which textView10 and textView11 come between textView1
   * and textView2.
   */
  private TermsOfServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull Button termsOfServiceBtnAgree,
      @NonNull Button termsOfServiceBtnDisagree, @NonNull TextView termsOfServiceTextView1,
      @NonNull TextView termsOfServiceTextView10, @NonNull TextView termsOfServiceTextView11,
      @NonNull TextView termsOfServiceTextView2, @NonNull TextView termsOfServiceTextView3,
      @NonNull TextView termsOfServiceTextView4, @NonNull TextView termsOfServiceTextView5,
      @NonNull TextView termsOfServiceTextView6, @NonNull TextView termsOfServiceTextView7,
      @NonNull TextView termsOfServiceTextView8, @NonNull TextView termsOfServiceTextView9) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.termsOfServiceBtnAgree = termsOfServiceBtnAgree;
    this.termsOfServiceBtnDisagree = termsOfServiceBtnDisagree;
    this.termsOfServiceTextView1 = termsOfServiceTextView1;
    this.termsOfServiceTextView10 = termsOfServiceTextView10;
    this.termsOfServiceTextView11 = termsOfServiceTextView11;
    this.termsOfServiceTextView2 = termsOfServiceTextView2;
    this.termsOfServiceTextView3 = termsOfServiceTextView3;
    this.termsOfServiceTextView4 = termsOfServiceTextView4;
    this.termsOfServiceTextView5 = termsOfServiceTextView5;
    this.termsOfServiceTextView6 = termsOfServiceTextView6;
    this.termsOfServiceTextView7 = termsOfServiceTextView7;
    this.termsOfServiceTextView8 = termsOfServiceTextView8;
    this.termsOfServiceTextView9 = termsOfServiceTextView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached, so
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters are built for that
   * container. Attaching happens here rather than in the inflater, so bind receives the layout
   * root and not the parent. With attachToParent true the parent must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfServiceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a failed lookup the break leaves it holding that id,
    // which the lines after the block turn into the error message.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means a
    // required view was not found.
    missingId: {
      // Lookups run in this fixed order and the first miss ends binding. For example, if
      // relativeLayout is found but terms_of_service_btn_agree is not, id is
      // R.id.terms_of_service_btn_agree at the break and only that name is reported.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.terms_of_service_btn_agree;
      Button termsOfServiceBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceBtnAgree == null) {
        break missingId;
      }

      id = R.id.terms_of_service_btn_disagree;
      Button termsOfServiceBtnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceBtnDisagree == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView1;
      TextView termsOfServiceTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView1 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView10;
      TextView termsOfServiceTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView10 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView11;
      TextView termsOfServiceTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView11 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView2;
      TextView termsOfServiceTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView2 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView3;
      TextView termsOfServiceTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView3 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView4;
      TextView termsOfServiceTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView4 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView5;
      TextView termsOfServiceTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView5 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView6;
      TextView termsOfServiceTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView6 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView7;
      TextView termsOfServiceTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView7 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView8;
      TextView termsOfServiceTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView8 == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView9;
      TextView termsOfServiceTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView9 == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException rather than with the missing-view error.
      return new TermsOfServiceBinding((ConstraintLayout) rootView, relativeLayout,
          termsOfServiceBtnAgree, termsOfServiceBtnDisagree, termsOfServiceTextView1,
          termsOfServiceTextView10, termsOfServiceTextView11, termsOfServiceTextView2,
          termsOfServiceTextView3, termsOfServiceTextView4, termsOfServiceTextView5,
          termsOfServiceTextView6, termsOfServiceTextView7, termsOfServiceTextView8,
          termsOfServiceTextView9);
    }
    // getResourceName gives the full package:type/entry name of the absent id, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
