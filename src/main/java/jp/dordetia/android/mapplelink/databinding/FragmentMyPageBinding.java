/*
 * Gives typed access to the views of the fragment_my_page layout and holds the two variables its
 * binding expressions read: a MyPageViewModel and the owning MyPageFragment. Callers get an
 * instance from a static inflate method, which inflates R.layout.fragment_my_page, or from bind,
 * which attaches to a view already inflated from that layout. They then call setViewModel and
 * setFragment. The getters return whatever those setters last stored, so they return null until
 * the setters run.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.ProfileRow;
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment;
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel;

/**
 * The class is abstract, so inflate and bind return a subclass that implements setViewModel and
 * setFragment.
 */
public abstract class FragmentMyPageBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so code can hold these references
   * for the binding's lifetime without re-querying the layout.
   */
  @NonNull
  public final ProfileRow btnChangeEmail;

  @NonNull
  public final ProfileRow btnChangePassword;

  @NonNull
  public final ProfileRow btnCredit;

  @NonNull
  public final ProfileRow btnEditProfile;

  @NonNull
  public final ProfileRow btnFaq;

  @NonNull
  public final ProfileRow btnLogout;

  @NonNull
  public final ProfileRow btnMyArea;

  @NonNull
  public final ProfileRow btnNotSubscriped;

  @NonNull
  public final ProfileRow btnNotification;

  @NonNull
  public final ProfileRow btnPrivacy;

  @NonNull
  public final ProfileRow btnQrCode;

  @NonNull
  public final ProfileRow btnSettingLocation;

  @NonNull
  public final ProfileRow btnSettingNoti;

  @NonNull
  public final ProfileRow btnSubscription;

  @NonNull
  public final ProfileRow btnSubscriptionCancel;

  @NonNull
  public final ProfileRow btnSubscriptionRestore;

  @NonNull
  public final ProfileRow btnTerms;

  /**
   * The subscription image and its two text views sit together here, separate from the ProfileRow
   * entries above.
   */
  @NonNull
  public final ImageView imageSubscriptionMyPage;

  @NonNull
  public final TextView textSubscriptionMyPage;

  @NonNull
  public final TextView textSubscriptionMyPageSub;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtVersion;

  /**
   * The WebView is exposed like the other views; nothing in this class loads content into it.
   */
  @NonNull
  public final WebView webViewMyPage;

  @Bindable
  protected MyPageViewModel mViewModel;

  /**
   * Holds the fragment so layout expressions can call into it, for example from click handlers; it
   * stays null until setFragment is called.
   */
  @Bindable
  protected MyPageFragment mFragment;

  protected FragmentMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileRow btnChangeEmail, ProfileRow btnChangePassword, ProfileRow btnCredit,
      ProfileRow btnEditProfile, ProfileRow btnFaq, ProfileRow btnLogout, ProfileRow btnMyArea,
      ProfileRow btnNotSubscriped, ProfileRow btnNotification, ProfileRow btnPrivacy,
      ProfileRow btnQrCode, ProfileRow btnSettingLocation, ProfileRow btnSettingNoti,
      ProfileRow btnSubscription, ProfileRow btnSubscriptionCancel,
      ProfileRow btnSubscriptionRestore, ProfileRow btnTerms, ImageView imageSubscriptionMyPage,
      TextView textSubscriptionMyPage, TextView textSubscriptionMyPageSub, TextView textView,
      TextView textView2, TextView textView3, TextView txtVersion, WebView webViewMyPage) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the view
    // arguments are stored without null checks, so the @NonNull markings depend on the caller.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeEmail = btnChangeEmail;
    this.btnChangePassword = btnChangePassword;
    this.btnCredit = btnCredit;
    this.btnEditProfile = btnEditProfile;
    this.btnFaq = btnFaq;
    this.btnLogout = btnLogout;
    this.btnMyArea = btnMyArea;
    this.btnNotSubscriped = btnNotSubscriped;
    this.btnNotification = btnNotification;
    this.btnPrivacy = btnPrivacy;
    this.btnQrCode = btnQrCode;
    this.btnSettingLocation = btnSettingLocation;
    this.btnSettingNoti = btnSettingNoti;
    this.btnSubscription = btnSubscription;
    this.btnSubscriptionCancel = btnSubscriptionCancel;
    this.btnSubscriptionRestore = btnSubscriptionRestore;
    this.btnTerms = btnTerms;
    this.imageSubscriptionMyPage = imageSubscriptionMyPage;
    this.textSubscriptionMyPage = textSubscriptionMyPage;
    this.textSubscriptionMyPageSub = textSubscriptionMyPageSub;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.txtVersion = txtVersion;
    this.webViewMyPage = webViewMyPage;
  }

  /**
   * Abstract because storing the value and scheduling rebinding of the views happens in the
   * subclass.
   */
  public abstract void setViewModel(@Nullable MyPageViewModel viewModel);

  @Nullable
  public MyPageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable MyPageFragment fragment);

  @Nullable
  public MyPageFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, the root supplies layout parameters, and the view is added to it only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the binding through the given component; a null component is passed through
    // unchanged.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated view gets no parent layout parameters and is attached to
    // nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, the same result as the three-argument inflate with no parent.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, null, false, component);
  }

  @NonNull
  public static FragmentMyPageBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_my_page layout so that bind can map it to
    // this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type, keyed here by
    // R.layout.fragment_my_page.
    return (FragmentMyPageBinding)bind(component, view, R.layout.fragment_my_page);
  }
}
