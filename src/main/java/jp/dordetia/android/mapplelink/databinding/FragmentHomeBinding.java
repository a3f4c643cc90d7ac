/*
 * Holds typed references to the views of fragment_home and the bindable HomeViewModel. These
 * include two AdManagerAdViews with their frames and texts, the scroll view, several RecyclerViews
 * for books, areas and articles, the QR card, and the banner tabs and pager. The protected
 * constructor takes the views in one fixed order and stores each in a final field, so a subclass
 * must pass them in that order. Callers get an instance from the static inflate or bind factories,
 * which all resolve to R.layout.fragment_home. The model goes in through the abstract setter and
 * is read back through getHomeViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Typed view references for fragment_home. The generated FragmentHomeBindingImpl fills them from
 * the bindings array.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * A Google Mobile Ads AdManagerAdView. adView2 is the second one, and each is paired by name
   * with a ConstraintLayout frame and a TextView.
   */
  @NonNull
  public final com.google.android.gms.ads.admanager.AdManagerAdView adView1;

  @NonNull
  public final com.google.android.gms.ads.admanager.AdManagerAdView adView2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout adViewFrame1;

  @NonNull
  public final android.widget.TextView adViewFrame1Text;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout adViewFrame2;

  @NonNull
  public final android.widget.TextView adViewFrame2Text;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookedBooks;

  @NonNull
  public final android.view.View divider10;

  @NonNull
  public final android.view.View divider2;

  @NonNull
  public final android.widget.Button fragmentHomeBookshelfBtn;

  @NonNull
  public final android.widget.ScrollView fragmentHomeScrollView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView homeBooks;

  @NonNull
  public final android.widget.Button homeHeadingButtonScroll;

  @NonNull
  public final android.widget.ImageView imageView2;

  @NonNull
  public final android.widget.ImageView imageView4;

  @NonNull
  public final android.widget.TextView kotripRecommendedArticle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView myArea;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView newArticles;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView popularArticles;

  @NonNull
  public final androidx.cardview.widget.CardView qrBookCardView;

  @NonNull
  public final android.widget.ImageView qrBookImageView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout qrLinearLayout;

  @NonNull
  public final android.widget.LinearLayout recommended1;

  @NonNull
  public final android.widget.LinearLayout recommended2;

  @NonNull
  public final android.widget.LinearLayout recommended3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout recommended4;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recommendedArticles;

  @NonNull
  public final android.widget.Button recommendedBooksBtn;

  @NonNull
  public final android.view.View recommendedDivider1;

  @NonNull
  public final android.view.View recommendedDivider2;

  @NonNull
  public final android.view.View recommendedDivider3;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recommendedTravelGuideCards;

  /**
   * Despite its name, this field is a HorizontalScrollView. rlTravelGuideCards, below, is the
   * RelativeLayout.
   */
  @NonNull
  public final android.widget.HorizontalScrollView relativelayout;

  @NonNull
  public final android.widget.RelativeLayout rlTravelGuideCards;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabTopBanner;

  /**
   * This class only stores the TabLayout and the ViewPager and does not connect the tabs to the
   * pager.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager vpTopBanner;

  /**
   * Backing field for the bindable homeViewModel. It stays null until a model is set through the
   * abstract setter.
   */
  @Bindable
  protected jp.dordetia.android.mapplelink.viewmodel.HomeViewModel mHomeViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its table of observed fields with
   * it. Every view argument is then copied into its field unchanged.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.gms.ads.admanager.AdManagerAdView adView1, com.google.android.gms.ads.admanager.AdManagerAdView adView2, androidx.constraintlayout.widget.ConstraintLayout adViewFrame1, android.widget.TextView adViewFrame1Text, androidx.constraintlayout.widget.ConstraintLayout adViewFrame2, android.widget.TextView adViewFrame2Text, androidx.recyclerview.widget.RecyclerView bookedBooks, android.view.View divider10, android.view.View divider2, android.widget.Button fragmentHomeBookshelfBtn, android.widget.ScrollView fragmentHomeScrollView, androidx.recyclerview.widget.RecyclerView homeBooks, android.widget.Button homeHeadingButtonScroll, android.widget.ImageView imageView2, android.widget.ImageView imageView4, android.widget.TextView kotripRecommendedArticle, androidx.recyclerview.widget.RecyclerView myArea, androidx.recyclerview.widget.RecyclerView newArticles, androidx.recyclerview.widget.RecyclerView popularArticles, androidx.cardview.widget.CardView qrBookCardView, android.widget.ImageView qrBookImageView, androidx.constraintlayout.widget.ConstraintLayout qrLinearLayout, android.widget.LinearLayout recommended1, android.widget.LinearLayout recommended2, android.widget.LinearLayout recommended3, androidx.constraintlayout.widget.ConstraintLayout recommended4, androidx.recyclerview.widget.RecyclerView recommendedArticles, android.widget.Button recommendedBooksBtn, android.view.View recommendedDivider1, android.view.View recommendedDivider2, android.view.View recommendedDivider3, androidx.recyclerview.widget.RecyclerView recommendedTravelGuideCards, android.widget.HorizontalScrollView relativelayout, android.widget.RelativeLayout rlTravelGuideCards, com.google.android.material.tabs.TabLayout tabTopBanner, androidx.viewpager.widget.ViewPager vpTopBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView1 = adView1;
    this.adView2 = adView2;
    this.adViewFrame1 = adViewFrame1;
    this.adViewFrame1Text = adViewFrame1Text;
    this.adViewFrame2 = adViewFrame2;
    this.adViewFrame2Text = adViewFrame2Text;
    this.bookedBooks = bookedBooks;
    this.divider10 = divider10;
    this.divider2 = divider2;
    this.fragmentHomeBookshelfBtn = fragmentHomeBookshelfBtn;
    this.fragmentHomeScrollView = fragmentHomeScrollView;
    this.homeBooks = homeBooks;
    this.homeHeadingButtonScroll = homeHeadingButtonScroll;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.kotripRecommendedArticle = kotripRecommendedArticle;
    this.myArea = myArea;
    this.newArticles = newArticles;
    this.popularArticles = popularArticles;
    this.qrBookCardView = qrBookCardView;
    this.qrBookImageView = qrBookImageView;
    this.qrLinearLayout = qrLinearLayout;
    this.recommended1 = recommended1;
    this.recommended2 = recommended2;
    this.recommended3 = recommended3;
    this.recommended4 = recommended4;
    this.recommendedArticles = recommendedArticles;
    this.recommendedBooksBtn = recommendedBooksBtn;
    this.recommendedDivider1 = recommendedDivider1;
    this.recommendedDivider2 = recommendedDivider2;
    this.recommendedDivider3 = recommendedDivider3;
    this.recommendedTravelGuideCards = recommendedTravelGuideCards;
    this.relativelayout = relativelayout;
    this.rlTravelGuideCards = rlTravelGuideCards;
    this.tabTopBanner = tabTopBanner;
    this.vpTopBanner = vpTopBanner;
  }

  /**
   * This is abstract, so the concrete subclass decides how setting the model updates the views.
   * getHomeViewModel only reads mHomeViewModel.
   */
  public abstract void setHomeViewModel(@Nullable jp.dordetia.android.mapplelink.viewmodel.HomeViewModel homeViewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.viewmodel.HomeViewModel getHomeViewModel() {
    // Returns null when no model has been set.
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil. root supplies layout
    // parameters and also becomes the parent when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is not inside any container
    // until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // The view must come from fragment_home, because the lookup below is keyed on
    // R.layout.fragment_home.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent-class bind returns a general ViewDataBinding, hence the cast to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
