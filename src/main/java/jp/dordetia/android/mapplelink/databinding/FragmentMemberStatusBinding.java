/*
 * Binds the fragment_member_status layout to typed view references and an optional
 * MemberStatusViewModel. A concrete subclass looks up each view and hands it to the protected
 * constructor, which stores it in a public final field, so callers reach views without
 * findViewById. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent(). The view model
 * lives in mViewModel, written only through the abstract setViewModel and read back by
 * getViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.CustomExpandableView;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.subscription.MemberStatusViewModel;

public abstract class FragmentMemberStatusBinding extends ViewDataBinding {
  /**
   * Each field below is assigned once in the constructor and marked non-null, so the subclass must
   * supply a view for every one; each field holds the view of the matching layout id, e.g.
   * planPeriod receives the view with id plan_period.
   */
  @NonNull
  public final TextView abroadPlanIcon;

  @NonNull
  public final TextView blankText;

  @NonNull
  public final ImageView border1;

  @NonNull
  public final ImageView border3;

  @NonNull
  public final ImageView border4;

  @NonNull
  public final ImageView border5;

  @NonNull
  public final ImageView border6;

  @NonNull
  public final Button buttonFooterMemberPrivacyPolicy;

  @NonNull
  public final Button buttonFooterMemberTermsOfService;

  @NonNull
  public final TextView domesticPlanIcon;

  @NonNull
  public final TextView domesticPlanIcon2;

  @NonNull
  public final CustomExpandableView expandableList;

  @NonNull
  public final HeaderView headerViewMemberStatus;

  @NonNull
  public final FrameLayout listFragContainer;

  @NonNull
  public final Button memberStatusBtnPlan;

  @NonNull
  public final LinearLayout memberStatusBtnPlanLay;

  @NonNull
  public final Button memberStatusBtnStore;

  @NonNull
  public final LinearLayout memberStatusBtnStoreLay;

  @NonNull
  public final TextView memberStatusPlanExplain;

  @NonNull
  public final Button memberStatusPlanFaqBtn;

  @NonNull
  public final TextView planBooksAbroad;

  @NonNull
  public final TextView planBooksAbroadLabel;

  @NonNull
  public final TextView planBooksDomesticLabel;

  @NonNull
  public final TextView planBooksDomesticMini;

  @NonNull
  public final TextView planBooksExplain;

  @NonNull
  public final TextView planPeriod;

  @NonNull
  public final TextView planPeriodLabel;

  @NonNull
  public final ScrollView scrollViewSubscriptionPlan;

  @NonNull
  public final ImageView subStatusIcons;

  @NonNull
  public final ImageView subscriptionPlanCard;

  @NonNull
  public final TextView textSubscriptionFAQTitle;

  @NonNull
  public final TextView textSubscriptionNote1;

  @NonNull
  public final TextView textSubscriptionNoteTitle;

  @Bindable
  protected MemberStatusViewModel mViewModel;

  /**
   * Views are passed by position, so this parameter list and the subclass's argument list must
   * change together, or a view lands in the wrong field; _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected FragmentMemberStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView abroadPlanIcon, TextView blankText, ImageView border1, ImageView border3,
      ImageView border4, ImageView border5, ImageView border6, Button buttonFooterMemberPrivacyPolicy,
      Button buttonFooterMemberTermsOfService, TextView domesticPlanIcon, TextView domesticPlanIcon2,
      CustomExpandableView expandableList, HeaderView headerViewMemberStatus,
      FrameLayout listFragContainer, Button memberStatusBtnPlan,
      LinearLayout memberStatusBtnPlanLay, Button memberStatusBtnStore,
      LinearLayout memberStatusBtnStoreLay, TextView memberStatusPlanExplain,
      Button memberStatusPlanFaqBtn, TextView planBooksAbroad, TextView planBooksAbroadLabel,
      TextView planBooksDomesticLabel, TextView planBooksDomesticMini, TextView planBooksExplain,
      TextView planPeriod, TextView planPeriodLabel, ScrollView scrollViewSubscriptionPlan,
      ImageView subStatusIcons, ImageView subscriptionPlanCard, TextView textSubscriptionFAQTitle,
      TextView textSubscriptionNote1, TextView textSubscriptionNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abroadPlanIcon = abroadPlanIcon;
    this.blankText = blankText;
    this.border1 = border1;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.border6 = border6;
    this.buttonFooterMemberPrivacyPolicy = buttonFooterMemberPrivacyPolicy;
    this.buttonFooterMemberTermsOfService = buttonFooterMemberTermsOfService;
    this.domesticPlanIcon = domesticPlanIcon;
    this.domesticPlanIcon2 = domesticPlanIcon2;
    this.expandableList = expandableList;
    this.headerViewMemberStatus = headerViewMemberStatus;
    this.listFragContainer = listFragContainer;
    this.memberStatusBtnPlan = memberStatusBtnPlan;
    this.memberStatusBtnPlanLay = memberStatusBtnPlanLay;
    this.memberStatusBtnStore = memberStatusBtnStore;
    this.memberStatusBtnStoreLay = memberStatusBtnStoreLay;
    this.memberStatusPlanExplain = memberStatusPlanExplain;
    this.memberStatusPlanFaqBtn = memberStatusPlanFaqBtn;
    this.planBooksAbroad = planBooksAbroad;
    this.planBooksAbroadLabel = planBooksAbroadLabel;
    this.planBooksDomesticLabel = planBooksDomesticLabel;
    this.planBooksDomesticMini = planBooksDomesticMini;
    this.planBooksExplain = planBooksExplain;
    this.planPeriod = planPeriod;
    this.planPeriodLabel = planPeriodLabel;
    this.scrollViewSubscriptionPlan = scrollViewSubscriptionPlan;
    this.subStatusIcons = subStatusIcons;
    this.subscriptionPlanCard = subscriptionPlanCard;
    this.textSubscriptionFAQTitle = textSubscriptionFAQTitle;
    this.textSubscriptionNote1 = textSubscriptionNote1;
    this.textSubscriptionNoteTitle = textSubscriptionNoteTitle;
  }

  /**
   * Implemented by the subclass; for this layout the implementation only stores the model.
   */
  public abstract void setViewModel(@Nullable MemberStatusViewModel viewModel);

  @Nullable
  public MemberStatusViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static FragmentMemberStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_member_status and returns the binding for its root; the type
    // argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<FragmentMemberStatusBinding>inflateInternal(inflater, R.layout.fragment_member_status, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMemberStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must put the returned root into
    // a view hierarchy itself.
    return ViewDataBinding.<FragmentMemberStatusBinding>inflateInternal(inflater, R.layout.fragment_member_status, null, false, component);
  }

  /**
   * For a view already inflated from fragment_member_status, using the default component.
   */
  public static FragmentMemberStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from the layout id and returns the general binding type, so the result
    // is cast to this class, whose layout that id names.
    return (FragmentMemberStatusBinding)bind(component, view, R.layout.fragment_member_status);
  }
}
