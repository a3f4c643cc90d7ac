/*
 * Binds the onboarding_screen layout: a RelativeLayout root with an image, next and skip buttons,
 * and a text view. inflate creates the tree and passes it to bind. bind looks up the four children
 * by id in a fixed order and, if all are found, casts the root and builds the binding. If any
 * child is missing, the search stops and a NullPointerException names that id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class OnboardingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView onBoardingScreenImageView;

  @NonNull
  public final Button onboardingScreenBtnNext;

  @NonNull
  public final Button onboardingScreenBtnSkip;

  @NonNull
  public final TextView onboardingScreenTextView1;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private OnboardingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView onBoardingScreenImageView, @NonNull Button onboardingScreenBtnNext,
      @NonNull Button onboardingScreenBtnSkip, @NonNull TextView onboardingScreenTextView1) {
    this.rootView = rootView;
    this.onBoardingScreenImageView = onBoardingScreenImageView;
    this.onboardingScreenBtnNext = onboardingScreenBtnNext;
    this.onboardingScreenBtnSkip = onboardingScreenBtnSkip;
    this.onboardingScreenTextView1 = onboardingScreenTextView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is not added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_screen, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingScreenBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The checks run image view, next button, skip button, then text view. Only the first missing
    // id is reported, even if later ones are missing too.
    missingId: {
      id = R.id.onBoardingScreen_imageView;
      ImageView onBoardingScreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingScreenImageView == null) {
        break missingId;
      }

      // Each button has its own id and lookup, so a layout lacking either one fails at that
      // button's check.
      id = R.id.onboarding_screen_btn_next;
      Button onboardingScreenBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenBtnNext == null) {
        break missingId;
      }

      id = R.id.onboarding_screen_btn_skip;
      Button onboardingScreenBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenBtnSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_screen_textView_1;
      TextView onboardingScreenTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenTextView1 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type shows up as a
      // ClassCastException rather than a missing-id message.
      return new OnboardingScreenBinding((RelativeLayout) rootView, onBoardingScreenImageView,
          onboardingScreenBtnNext, onboardingScreenBtnSkip, onboardingScreenTextView1);
    }
    // If onboarding_screen_btn_skip is the first absent view, id holds its value, and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
