/*
 * Declares the view handles and the single bindable detail-model variable for the card-details
 * layout, and leaves setDetailsModal and the binding logic to a subclass. The static inflate and
 * bind overloads go through ViewDataBinding, which builds the concrete binding registered for the
 * layout resource. The overloads that take no component pass DataBindingUtil's default component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.viewmodel.CardDetailViewModel;

public abstract class FragmentCardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acquisitionImage;

  @NonNull
  public final TextView acquisitionTitle;

  @NonNull
  public final FrameLayout adViewFrame2;

  @NonNull
  public final ProgressBar articleDetailsContentLoader;

  @NonNull
  public final ImageButton detFav;

  @NonNull
  public final HeaderView detailsHeader;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final WebView detailsWebview;

  @NonNull
  public final FrameLayout layoutSpotDetails;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button spotDetailsBtn;

  @NonNull
  public final TextView viewArticleUnavailable;

  /**
   * Holds the model last passed to setDetailsModal, and getDetailsModal returns it unchanged. It
   * is null until the first call.
   */
  @Bindable
  protected CardDetailViewModel mDetailsModal;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register.
   * The view arguments arrive in the order the subclass pulls them from its bindings array, so
   * each must match its field's type.
   */
  protected FragmentCardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acquisitionImage, TextView acquisitionTitle, FrameLayout adViewFrame2,
      ProgressBar articleDetailsContentLoader, ImageButton detFav, HeaderView detailsHeader,
      LinearLayout detailsLayout, WebView detailsWebview, FrameLayout layoutSpotDetails,
      RelativeLayout root, Button spotDetailsBtn, TextView viewArticleUnavailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acquisitionImage = acquisitionImage;
    this.acquisitionTitle = acquisitionTitle;
    this.adViewFrame2 = adViewFrame2;
    this.articleDetailsContentLoader = articleDetailsContentLoader;
    this.detFav = detFav;
    this.detailsHeader = detailsHeader;
    this.detailsLayout = detailsLayout;
    this.detailsWebview = detailsWebview;
    this.layoutSpotDetails = layoutSpotDetails;
    this.root = root;
    this.spotDetailsBtn = spotDetailsBtn;
    this.viewArticleUnavailable = viewArticleUnavailable;
  }

  /**
   * The implementation stores the model, marks the binding dirty and requests a rebind. The views
   * are therefore updated in a later bind pass, not inside this call.
   */
  public abstract void setDetailsModal(@Nullable CardDetailViewModel detailsModal);

  @Nullable
  public CardDetailViewModel getDetailsModal() {
    return mDetailsModal;
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is also added to root. The binding still refers
    // to the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the card-details layout and binds it in one step, returning the
    // binding class registered for that resource.
    return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but without a parent, so nothing is attached.
    return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, null, false, component);
  }

  @NonNull
  public static FragmentCardDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource ID selects which binding class is built for the view. The cast relies on
    // that class being a FragmentCardDetailsBinding.
    return (FragmentCardDetailsBinding)bind(component, view, R.layout.fragment_card_details);
  }
}
