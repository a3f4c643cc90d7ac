/*
 * Maps this module's layout resources to their ViewDataBinding classes and back again, for the
 * androidx data binding framework. A static table turns each R.layout id into a dense local number
 * from 1 to 84. getDataBinder checks the root view's tag, picks a block of 50 from that number and
 * hands off to one of two switch methods, and the matching case there builds the binding.
 * getLayoutId goes the other way, from a tag string to an R.layout id, and convertBrIdToString
 * turns a numeric binding-variable id into its name; each uses a table in its own nested class.
 * collectDependencies lists the other mappers that are consulted alongside this one.
 */
package jp.dordetia.android.mapplelink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dordetia.android.mapplelink.databinding.ActivityMapsOfflineBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ActivityQrScannerBindingImpl;
import jp.dordetia.android.mapplelink.databinding.BookBottomSheetBindingImpl;
import jp.dordetia.android.mapplelink.databinding.BookPurcaseListBindingImpl;
import jp.dordetia.android.mapplelink.databinding.DialogMappleBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubBookmarksFragmentBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubContentListFragmentBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubContentListItemBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubContentListSubtitleBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubThumbPageFragmentBindingImpl;
import jp.dordetia.android.mapplelink.databinding.EpubThumbnailItemBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentAreaSelectBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentCardDetailsBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentChangeEmailBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentChangePasswordBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentEditProfileBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFaqCompleteBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFaqContactBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFaqTopBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFavoriteFolderDetailsBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFavoritesBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentFolderDetailBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentGenreSelectBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentHomeBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentListNotificationBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentListPushNotificationBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentLocalNotificationBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentLocationSettingBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentMapBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentMemberStatusBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentMyAreaBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentMyPageBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationDetailBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationSettingBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentPlanSelectionBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentPolicyBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentQrBookInfoBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentQrBookPreviewBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentQrCodeBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentQrPersonalBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentQrScannerBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSearchArticleResultBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSearchFreeWordBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSearchSpotResultBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSearchTopBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSpotDetailBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSpotDetailsBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentStoreCategoryBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanMiniBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanPlusBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanStandardBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FragmentSucessLayoutBindingImpl;
import jp.dordetia.android.mapplelink.databinding.FullWidthImageCardBindingImpl;
import jp.dordetia.android.mapplelink.databinding.HeaderMapSearchBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ImageCardBookBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemAreaBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemBdashAdBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemBdashArticleBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemBdashGuideRecommendBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemBigBdashGuideRecommendBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemFaqBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemFavoriteSwipableBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemGenreBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemHomeMyAreaBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemMyAreaBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemNotificationBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemPushNotifyBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchArticleResultBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchFooterBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchSpotResultBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchTopBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchWordBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSearchWordResultBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemSelectedHomeMyAreaBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ItemStoreCategoryBindingImpl;
import jp.dordetia.android.mapplelink.databinding.LayoutLoadingBindingImpl;
import jp.dordetia.android.mapplelink.databinding.LayoutSearchBindingImpl;
import jp.dordetia.android.mapplelink.databinding.MappleBottomSheetBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ViewBookItemBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ViewCustomTextFieldBindingImpl;
import jp.dordetia.android.mapplelink.databinding.ViewMainTabBindingImpl;

/**
 * Holds no instance state. Every table is static and is filled once, when its class initializes,
 * so any instance behaves the same and instances can be created freely. The local numbers below
 * must stay unique and start at 1. getDataBinder treats 0 as "not found" and derives the switch
 * block from each number, so a number's value decides which method serves it.
 */
public class DataBinderMapperImpl extends DataBinderMapper{
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a missing key. A layout
   * numbered 0 would look unknown, and getDataBinder would return null for it without ever
   * reaching its case.
   */
  private static final int LAYOUT_ACTIVITYMAPSOFFLINE = 1;

  /**
   * Each constant is used twice: as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in
   * one of the internalGetViewDataBinding methods. The case must sit in the method that its
   * number's block selects, or that layout falls through to null.
   */
  private static final int LAYOUT_ACTIVITYQRSCANNER = 2;

  /**
   * Case labels must be distinct constants, so giving two of these fields the same value makes the
   * switch fail to compile instead of silently hiding one layout behind another.
   */
  private static final int LAYOUT_BOOKBOTTOMSHEET = 3;

  private static final int LAYOUT_BOOKPURCASELIST = 4;

  private static final int LAYOUT_DIALOGMAPPLE = 5;

  /**
   * The epub_ layouts, numbers 6 to 11, share the same numbering and dispatch as every other
   * layout here; nothing in this mapper handles them differently.
   */
  private static final int LAYOUT_EPUBBOOKMARKSFRAGMENT = 6;

  private static final int LAYOUT_EPUBCONTENTLISTFRAGMENT = 7;

  private static final int LAYOUT_EPUBCONTENTLISTITEM = 8;

  private static final int LAYOUT_EPUBCONTENTLISTSUBTITLE = 9;

  private static final int LAYOUT_EPUBTHUMBPAGEFRAGMENT = 10;

  private static final int LAYOUT_EPUBTHUMBNAILITEM = 11;

  /**
   * Worked block for this number: (12 - 1) / 50 = 0, so fragment_area_select is served by
   * internalGetViewDataBinding0, like every number from 1 to 50.
   */
  private static final int LAYOUT_FRAGMENTAREASELECT = 12;

  private static final int LAYOUT_FRAGMENTCARDDETAILS = 13;

  private static final int LAYOUT_FRAGMENTCHANGEEMAIL = 14;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 16;

  private static final int LAYOUT_FRAGMENTFAQCOMPLETE = 17;

  private static final int LAYOUT_FRAGMENTFAQCONTACT = 18;

  private static final int LAYOUT_FRAGMENTFAQTOP = 19;

  private static final int LAYOUT_FRAGMENTFAVORITEFOLDERDETAILS = 20;

  private static final int LAYOUT_FRAGMENTFAVORITES = 21;

  private static final int LAYOUT_FRAGMENTFOLDERDETAIL = 22;

  private static final int LAYOUT_FRAGMENTGENRESELECT = 23;

  /**
   * fragment_home gets 24, and (24 - 1) / 50 = 0, so its case is in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTHOME = 24;

  private static final int LAYOUT_FRAGMENTLISTNOTIFICATION = 25;

  private static final int LAYOUT_FRAGMENTLISTPUSHNOTIFICATION = 26;

  private static final int LAYOUT_FRAGMENTLOCALNOTIFICATION = 27;

  private static final int LAYOUT_FRAGMENTLOCATIONSETTING = 28;

  private static final int LAYOUT_FRAGMENTMAP = 29;

  private static final int LAYOUT_FRAGMENTMEMBERSTATUS = 30;

  private static final int LAYOUT_FRAGMENTMYAREA = 31;

  private static final int LAYOUT_FRAGMENTMYPAGE = 32;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 33;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAIL = 34;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTING = 35;

  private static final int LAYOUT_FRAGMENTPLANSELECTION = 36;

  private static final int LAYOUT_FRAGMENTPOLICY = 37;

  private static final int LAYOUT_FRAGMENTQRBOOKINFO = 38;

  private static final int LAYOUT_FRAGMENTQRBOOKPREVIEW = 39;

  private static final int LAYOUT_FRAGMENTQRCODE = 40;

  private static final int LAYOUT_FRAGMENTQRPERSONAL = 41;

  private static final int LAYOUT_FRAGMENTQRSCANNER = 42;

  private static final int LAYOUT_FRAGMENTSEARCHARTICLERESULT = 43;

  private static final int LAYOUT_FRAGMENTSEARCHFREEWORD = 44;

  private static final int LAYOUT_FRAGMENTSEARCHSPOTRESULT = 45;

  private static final int LAYOUT_FRAGMENTSEARCHTOP = 46;

  /**
   * LAYOUT_FRAGMENTSPOTDETAIL (47) and LAYOUT_FRAGMENTSPOTDETAILS (48) belong to two separate
   * layouts whose names differ by one letter. Each has its own resource id, tag and binding class.
   */
  private static final int LAYOUT_FRAGMENTSPOTDETAIL = 47;

  private static final int LAYOUT_FRAGMENTSPOTDETAILS = 48;

  private static final int LAYOUT_FRAGMENTSTORECATEGORY = 49;

  /**
   * This is the last number of the first block: (50 - 1) / 50 = 49 / 50 = 0 in integer division,
   * so its case is the final one in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 50;

  /**
   * This is the first number of the second block: (51 - 1) / 50 = 1, so this case and every later
   * one live in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPLANMINI = 51;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPLANPLUS = 52;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPLANSTANDARD = 53;

  private static final int LAYOUT_FRAGMENTSUCESSLAYOUT = 54;

  private static final int LAYOUT_FULLWIDTHIMAGECARD = 55;

  private static final int LAYOUT_HEADERMAPSEARCH = 56;

  private static final int LAYOUT_IMAGECARDBOOK = 57;

  private static final int LAYOUT_ITEMAREA = 58;

  private static final int LAYOUT_ITEMBDASHAD = 59;

  private static final int LAYOUT_ITEMBDASHARTICLE = 60;

  private static final int LAYOUT_ITEMBDASHGUIDERECOMMEND = 61;

  private static final int LAYOUT_ITEMBIGBDASHGUIDERECOMMEND = 62;

  private static final int LAYOUT_ITEMFAQ = 63;

  private static final int LAYOUT_ITEMFAVORITESWIPABLE = 64;

  private static final int LAYOUT_ITEMGENRE = 65;

  private static final int LAYOUT_ITEMHOMEMYAREA = 66;

  /**
   * LAYOUT_ITEMHOMEMYAREA (66), LAYOUT_ITEMMYAREA (67) and LAYOUT_ITEMSELECTEDHOMEMYAREA (76) are
   * three distinct layouts with overlapping names. Each is matched only by its own full tag
   * string.
   */
  private static final int LAYOUT_ITEMMYAREA = 67;

  private static final int LAYOUT_ITEMNOTIFICATION = 68;

  private static final int LAYOUT_ITEMPUSHNOTIFY = 69;

  private static final int LAYOUT_ITEMSEARCHARTICLERESULT = 70;

  private static final int LAYOUT_ITEMSEARCHFOOTER = 71;

  private static final int LAYOUT_ITEMSEARCHSPOTRESULT = 72;

  private static final int LAYOUT_ITEMSEARCHTOP = 73;

  private static final int LAYOUT_ITEMSEARCHWORD = 74;

  private static final int LAYOUT_ITEMSEARCHWORDRESULT = 75;

  private static final int LAYOUT_ITEMSELECTEDHOMEMYAREA = 76;

  private static final int LAYOUT_ITEMSTORECATEGORY = 77;

  private static final int LAYOUT_LAYOUTLOADING = 78;

  private static final int LAYOUT_LAYOUTSEARCH = 79;

  private static final int LAYOUT_MAPPLEBOTTOMSHEET = 80;

  private static final int LAYOUT_VIEWBOOKITEM = 81;

  private static final int LAYOUT_VIEWCUSTOMTEXTFAQ = 82;

  private static final int LAYOUT_VIEWCUSTOMTEXTFIELD = 83;

  /**
   * This is the highest number, and it equals the capacity of 84 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Numbers up to 100 would still land in
   * block 1, since (100 - 1) / 50 = 1. Number 101 would give block 2, which getDataBinder has no
   * case for, so it would return null.
   */
  private static final int LAYOUT_VIEWMAINTAB = 84;

  /**
   * Keys are R.layout resource ids, and values are the local numbers above. SparseIntArray keeps
   * its keys sorted, finds them by binary search and stores plain ints without boxing. The initial
   * capacity 84 equals the entry count, so the static block fills it without growing the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // The static block runs once, when DataBinderMapperImpl initializes, so the table is complete
    // before any getDataBinder call can read it. Each put pairs a resource id with the constant of
    // the same name. A wrong pairing would route a view to another layout's case, where the tag
    // comparison fails and an IllegalArgumentException is thrown.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.activity_maps_offline, LAYOUT_ACTIVITYMAPSOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.book_bottom_sheet, LAYOUT_BOOKBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.book_purcase_list, LAYOUT_BOOKPURCASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.dialog_mapple, LAYOUT_DIALOGMAPPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_bookmarks_fragment, LAYOUT_EPUBBOOKMARKSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_content_list_fragment, LAYOUT_EPUBCONTENTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_content_list_item, LAYOUT_EPUBCONTENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_content_list_subtitle, LAYOUT_EPUBCONTENTLISTSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_thumb_page_fragment, LAYOUT_EPUBTHUMBPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.epub_thumbnail_item, LAYOUT_EPUBTHUMBNAILITEM);
    // Insertion order does not matter to SparseIntArray, which sorts by key. What must hold is
    // that each resource id appears once; a second put with the same key would overwrite the first
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_area_select, LAYOUT_FRAGMENTAREASELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_card_details, LAYOUT_FRAGMENTCARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_change_email, LAYOUT_FRAGMENTCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_faq_complete, LAYOUT_FRAGMENTFAQCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_faq_contact, LAYOUT_FRAGMENTFAQCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_faq_top, LAYOUT_FRAGMENTFAQTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_favorite_folder_details, LAYOUT_FRAGMENTFAVORITEFOLDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_folder_detail, LAYOUT_FRAGMENTFOLDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_genre_select, LAYOUT_FRAGMENTGENRESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_list_notification, LAYOUT_FRAGMENTLISTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_list_push_notification, LAYOUT_FRAGMENTLISTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_local_notification, LAYOUT_FRAGMENTLOCALNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_location_setting, LAYOUT_FRAGMENTLOCATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_member_status, LAYOUT_FRAGMENTMEMBERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_my_area, LAYOUT_FRAGMENTMYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_notification_detail, LAYOUT_FRAGMENTNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_notification_setting, LAYOUT_FRAGMENTNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_plan_selection, LAYOUT_FRAGMENTPLANSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_info, LAYOUT_FRAGMENTQRBOOKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_preview, LAYOUT_FRAGMENTQRBOOKPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_qr_code, LAYOUT_FRAGMENTQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_qr_personal, LAYOUT_FRAGMENTQRPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_qr_scanner, LAYOUT_FRAGMENTQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_search_article_result, LAYOUT_FRAGMENTSEARCHARTICLERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_search_free_word, LAYOUT_FRAGMENTSEARCHFREEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_search_spot_result, LAYOUT_FRAGMENTSEARCHSPOTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_search_top, LAYOUT_FRAGMENTSEARCHTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_spot_detail, LAYOUT_FRAGMENTSPOTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_spot_details, LAYOUT_FRAGMENTSPOTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_store_category, LAYOUT_FRAGMENTSTORECATEGORY);
    // These two entries straddle the block boundary: fragment_subscription (50) is served by
    // internalGetViewDataBinding0, and fragment_subscription_plan_mini (51) by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_mini, LAYOUT_FRAGMENTSUBSCRIPTIONPLANMINI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_plus, LAYOUT_FRAGMENTSUBSCRIPTIONPLANPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_standard, LAYOUT_FRAGMENTSUBSCRIPTIONPLANSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.fragment_sucess_layout, LAYOUT_FRAGMENTSUCESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.full_width_image_card, LAYOUT_FULLWIDTHIMAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.header_map_search, LAYOUT_HEADERMAPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.image_card_book, LAYOUT_IMAGECARDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_area, LAYOUT_ITEMAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_bdash_ad, LAYOUT_ITEMBDASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_bdash_article, LAYOUT_ITEMBDASHARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_bdash_guide_recommend, LAYOUT_ITEMBDASHGUIDERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_big_bdash_guide_recommend, LAYOUT_ITEMBIGBDASHGUIDERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_faq, LAYOUT_ITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_favorite_swipable, LAYOUT_ITEMFAVORITESWIPABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_home_my_area, LAYOUT_ITEMHOMEMYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_my_area, LAYOUT_ITEMMYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_push_notify, LAYOUT_ITEMPUSHNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_article_result, LAYOUT_ITEMSEARCHARTICLERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_footer, LAYOUT_ITEMSEARCHFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_spot_result, LAYOUT_ITEMSEARCHSPOTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_top, LAYOUT_ITEMSEARCHTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_word, LAYOUT_ITEMSEARCHWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_search_word_result, LAYOUT_ITEMSEARCHWORDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_selected_home_my_area, LAYOUT_ITEMSELECTEDHOMEMYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.item_store_category, LAYOUT_ITEMSTORECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.layout_search, LAYOUT_LAYOUTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.mapple_bottom_sheet, LAYOUT_MAPPLEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.view_book_item, LAYOUT_VIEWBOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq, LAYOUT_VIEWCUSTOMTEXTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.view_custom_text_field, LAYOUT_VIEWCUSTOMTEXTFIELD);
    // This is the 84th entry, matching the initial capacity of the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.dordetia.android.mapplelink.R.layout.view_main_tab, LAYOUT_VIEWMAINTAB);
  }

  /**
   * Builds the binding for a layout with a single root view. An unknown layoutId gives local
   * number 0 and a null result, so a caller that combines several mappers, such as those from
   * collectDependencies, can try the next one. A known id whose root is untagged or wrongly tagged
   * throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, so layouts that belong to other modules arrive here as 0 and skip
    // straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so this method never requires a
      // tag on views from other modules' layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without this check a null tag would still fail, but later and differently: each case
        // compares with equals, which gives false for null, so the case would throw
        // IllegalArgumentException with "Received: null". The check makes an untagged root fail
        // here, with RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are split into blocks of 50 per lookup method
      int switchVar = (localizedLayoutId - 1) / 50;
      // Worked traces: item_faq has local number 63, and (63 - 1) / 50 = 1, so case 1 calls
      // internalGetViewDataBinding1, whose LAYOUT_ITEMFAQ case expects "layout/item_faq_0".
      // fragment_map has 29, and (29 - 1) / 50 = 0, so it goes to internalGetViewDataBinding0.
      switch(switchVar) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is not in the table. With numbers 1 to 84, switchVar is always 0 or 1,
    // so every known id either returns from a case above or throws before this line.
    return null;
  }

  /**
   * Handles the overload that takes several root views. It rejects a null or empty array and looks
   * up the id the same way as above. For a known layout it requires the first root to carry a tag.
   * No case here builds a binding from several roots, so every path that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before views[0] is read, so an empty array cannot cause
    // ArrayIndexOutOfBoundsException. A null array returns null instead of throwing
    // NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // An absent key gives 0 here as well, so ids from other modules skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; tags on the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown ids, and also for known ids once their first root has passed the tag
    // check.
    return null;
  }

  /**
   * Reverse lookup from a root tag such as "layout/fragment_map_0" to R.layout.fragment_map. It
   * returns 0 rather than throwing for a null or unknown tag, which matches the 0-means-absent
   * convention used by getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here before touching InnerLayoutIdLookup means a null query does not trigger
    // initialization of that nested class.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class, which runs its
    // static block and fills the map; later calls reuse the same map. The lookup is an exact
    // string match, so a tag that differs by a single character finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing entry is mapped to 0
    // explicitly. For example, "layout/fragment_map_1" has no entry and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable given its numeric id. For example, 24 gives "viewModel"
   * and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table. SparseArray.get returns null
    // for any id outside 0 to 24, and that null is passed back to the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers consulted besides this one: the androidx base adapters and four
   * org.readium.r2 packages. Each call builds a new list holding new instances. The capacity of 5
   * matches the five adds, so the list never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Every entry is a class with the same simple name as this one, DataBinderMapperImpl, in
    // another package. Fully qualified names are needed because the simple name here refers to
    // this class itself. The caller receives the entries in the order they are added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new org.readium.r2.navigator.DataBinderMapperImpl());
    result.add(new org.readium.r2.opds.DataBinderMapperImpl());
    result.add(new org.readium.r2.shared.DataBinderMapperImpl());
    result.add(new org.readium.r2.streamer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for local numbers 1 to 50. Each case accepts exactly one tag string and passes
   * component and view to that layout's binding constructor. Any other tag ends in an
   * IllegalArgumentException that names both the layout and the tag received.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder sends only numbers from 1 to 50 here, because it chose block 0 from the
    // number.
    switch(localizedLayoutId) {
      // The order of cases does not matter to the switch. What matters is that each number from 1
      // to 50 appears here exactly once and does not also appear in internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYMAPSOFFLINE: {
        // equals is called on the literal, so a tag that is not a String never matches, even if
        // its toString prints the expected text. Calling it this way also means a null tag gives
        // false rather than a NullPointerException.
        if ("layout/activity_maps_offline_0".equals(tag)) {
          return new ActivityMapsOfflineBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows what the root
        // actually carried. For example, a root tagged for another layout produces "Received:
        // layout/fragment_map_0".
        throw new IllegalArgumentException("The tag for activity_maps_offline is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRSCANNER: {
        // The expected string here must equal the key for activity_qr_scanner in
        // InnerLayoutIdLookup. Otherwise getLayoutId and this check would disagree about which tag
        // belongs to the layout.
        if ("layout/activity_qr_scanner_0".equals(tag)) {
          return new ActivityQrScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKBOTTOMSHEET: {
        if ("layout/book_bottom_sheet_0".equals(tag)) {
          return new BookBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKPURCASELIST: {
        if ("layout/book_purcase_list_0".equals(tag)) {
          return new BookPurcaseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_purcase_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMAPPLE: {
        if ("layout/dialog_mapple_0".equals(tag)) {
          return new DialogMappleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mapple is invalid. Received: " + tag);
      }
      // The epub_ cases use the same contract as the rest: one tag each, and the same constructor
      // arguments.
      case  LAYOUT_EPUBBOOKMARKSFRAGMENT: {
        if ("layout/epub_bookmarks_fragment_0".equals(tag)) {
          return new EpubBookmarksFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_bookmarks_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EPUBCONTENTLISTFRAGMENT: {
        if ("layout/epub_content_list_fragment_0".equals(tag)) {
          return new EpubContentListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_content_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EPUBCONTENTLISTITEM: {
        if ("layout/epub_content_list_item_0".equals(tag)) {
          return new EpubContentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_content_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPUBCONTENTLISTSUBTITLE: {
        if ("layout/epub_content_list_subtitle_0".equals(tag)) {
          return new EpubContentListSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_content_list_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_EPUBTHUMBPAGEFRAGMENT: {
        if ("layout/epub_thumb_page_fragment_0".equals(tag)) {
          return new EpubThumbPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_thumb_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EPUBTHUMBNAILITEM: {
        if ("layout/epub_thumbnail_item_0".equals(tag)) {
          return new EpubThumbnailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epub_thumbnail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAREASELECT: {
        if ("layout/fragment_area_select_0".equals(tag)) {
          return new FragmentAreaSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_area_select is invalid. Received: " + tag);
      }
      // Only the tag string and the binding class change from case to case; component is passed
      // through untouched, whatever value the caller supplied.
      case  LAYOUT_FRAGMENTCARDDETAILS: {
        if ("layout/fragment_card_details_0".equals(tag)) {
          return new FragmentCardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEEMAIL: {
        if ("layout/fragment_change_email_0".equals(tag)) {
          return new FragmentChangeEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITPROFILE: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new FragmentEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQCOMPLETE: {
        if ("layout/fragment_faq_complete_0".equals(tag)) {
          return new FragmentFaqCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQCONTACT: {
        if ("layout/fragment_faq_contact_0".equals(tag)) {
          return new FragmentFaqContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQTOP: {
        if ("layout/fragment_faq_top_0".equals(tag)) {
          return new FragmentFaqTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_top is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITEFOLDERDETAILS: {
        if ("layout/fragment_favorite_folder_details_0".equals(tag)) {
          return new FragmentFavoriteFolderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_folder_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITES: {
        if ("layout/fragment_favorites_0".equals(tag)) {
          return new FragmentFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLDERDETAIL: {
        if ("layout/fragment_folder_detail_0".equals(tag)) {
          return new FragmentFolderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENRESELECT: {
        if ("layout/fragment_genre_select_0".equals(tag)) {
          return new FragmentGenreSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_genre_select is invalid. Received: " + tag);
      }
      // Dispatch here is chosen by the layout id, not by the tag. A view tagged
      // "layout/fragment_home_0" but passed with R.layout.fragment_map reaches LAYOUT_FRAGMENTMAP
      // instead and throws there.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTNOTIFICATION: {
        if ("layout/fragment_list_notification_0".equals(tag)) {
          return new FragmentListNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTPUSHNOTIFICATION: {
        if ("layout/fragment_list_push_notification_0".equals(tag)) {
          return new FragmentListPushNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_push_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALNOTIFICATION: {
        if ("layout/fragment_local_notification_0".equals(tag)) {
          return new FragmentLocalNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONSETTING: {
        if ("layout/fragment_location_setting_0".equals(tag)) {
          return new FragmentLocationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_setting is invalid. Received: " + tag);
      }
      // A wrong tag is never redirected to the case it would match; it fails in whichever case the
      // layout id selected.
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEMBERSTATUS: {
        if ("layout/fragment_member_status_0".equals(tag)) {
          return new FragmentMemberStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYAREA: {
        if ("layout/fragment_my_area_0".equals(tag)) {
          return new FragmentMyAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_area is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPAGE: {
        if ("layout/fragment_my_page_0".equals(tag)) {
          return new FragmentMyPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONDETAIL: {
        if ("layout/fragment_notification_detail_0".equals(tag)) {
          return new FragmentNotificationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONSETTING: {
        if ("layout/fragment_notification_setting_0".equals(tag)) {
          return new FragmentNotificationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANSELECTION: {
        if ("layout/fragment_plan_selection_0".equals(tag)) {
          return new FragmentPlanSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLICY: {
        if ("layout/fragment_policy_0".equals(tag)) {
          return new FragmentPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRBOOKINFO: {
        if ("layout/fragment_qr_book_info_0".equals(tag)) {
          return new FragmentQrBookInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_book_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRBOOKPREVIEW: {
        if ("layout/fragment_qr_book_preview_0".equals(tag)) {
          return new FragmentQrBookPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_book_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRCODE: {
        if ("layout/fragment_qr_code_0".equals(tag)) {
          return new FragmentQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRPERSONAL: {
        if ("layout/fragment_qr_personal_0".equals(tag)) {
          return new FragmentQrPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_personal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRSCANNER: {
        if ("layout/fragment_qr_scanner_0".equals(tag)) {
          return new FragmentQrScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHARTICLERESULT: {
        if ("layout/fragment_search_article_result_0".equals(tag)) {
          return new FragmentSearchArticleResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_article_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHFREEWORD: {
        if ("layout/fragment_search_free_word_0".equals(tag)) {
          return new FragmentSearchFreeWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_free_word is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHSPOTRESULT: {
        if ("layout/fragment_search_spot_result_0".equals(tag)) {
          return new FragmentSearchSpotResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_spot_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHTOP: {
        if ("layout/fragment_search_top_0".equals(tag)) {
          return new FragmentSearchTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_top is invalid. Received: " + tag);
      }
      // This case rejects "layout/fragment_spot_details_0", because equals compares whole strings,
      // so the tags of the spot_detail and spot_details layouts never match each other's case.
      case  LAYOUT_FRAGMENTSPOTDETAIL: {
        if ("layout/fragment_spot_detail_0".equals(tag)) {
          return new FragmentSpotDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spot_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPOTDETAILS: {
        if ("layout/fragment_spot_details_0".equals(tag)) {
          return new FragmentSpotDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spot_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORECATEGORY: {
        if ("layout/fragment_store_category_0".equals(tag)) {
          return new FragmentStoreCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_category is invalid. Received: " + tag);
      }
      // This is the final case of block 0: number 50 gives (50 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTSUBSCRIPTION: {
        if ("layout/fragment_subscription_0".equals(tag)) {
          return new FragmentSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case above. Since every number from 1 to 50 has one, a
    // known layout always returns or throws before this line.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 84, under the same single-tag contract as
   * internalGetViewDataBinding0. Any number from 85 to 100 would also be sent here, because (100 -
   * 1) / 50 is still 1.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder sends a number here only when (number - 1) / 50 equals 1.
    switch(localizedLayoutId) {
      // Number 51 is the first in this block: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPLANMINI: {
        if ("layout/fragment_subscription_plan_mini_0".equals(tag)) {
          return new FragmentSubscriptionPlanMiniBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_mini is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPLANPLUS: {
        if ("layout/fragment_subscription_plan_plus_0".equals(tag)) {
          return new FragmentSubscriptionPlanPlusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPLANSTANDARD: {
        if ("layout/fragment_subscription_plan_standard_0".equals(tag)) {
          return new FragmentSubscriptionPlanStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_standard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUCESSLAYOUT: {
        if ("layout/fragment_sucess_layout_0".equals(tag)) {
          return new FragmentSucessLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sucess_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLWIDTHIMAGECARD: {
        if ("layout/full_width_image_card_0".equals(tag)) {
          return new FullWidthImageCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for full_width_image_card is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERMAPSEARCH: {
        if ("layout/header_map_search_0".equals(tag)) {
          return new HeaderMapSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_map_search is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGECARDBOOK: {
        if ("layout/image_card_book_0".equals(tag)) {
          return new ImageCardBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_card_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAREA: {
        if ("layout/item_area_0".equals(tag)) {
          return new ItemAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBDASHAD: {
        if ("layout/item_bdash_ad_0".equals(tag)) {
          return new ItemBdashAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bdash_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBDASHARTICLE: {
        if ("layout/item_bdash_article_0".equals(tag)) {
          return new ItemBdashArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bdash_article is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBDASHGUIDERECOMMEND: {
        if ("layout/item_bdash_guide_recommend_0".equals(tag)) {
          return new ItemBdashGuideRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bdash_guide_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBIGBDASHGUIDERECOMMEND: {
        if ("layout/item_big_bdash_guide_recommend_0".equals(tag)) {
          return new ItemBigBdashGuideRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_big_bdash_guide_recommend is invalid. Received: " + tag);
      }
      // This case is the target of the item_faq trace in getDataBinder: local number 63 leads
      // here, and only "layout/item_faq_0" is accepted.
      case  LAYOUT_ITEMFAQ: {
        if ("layout/item_faq_0".equals(tag)) {
          return new ItemFaqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITESWIPABLE: {
        if ("layout/item_favorite_swipable_0".equals(tag)) {
          return new ItemFavoriteSwipableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_swipable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGENRE: {
        if ("layout/item_genre_0".equals(tag)) {
          return new ItemGenreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
      }
      // The tag strings of item_home_my_area, item_my_area and item_selected_home_my_area share
      // text, but equals requires a full match, so each case accepts only its own tag.
      case  LAYOUT_ITEMHOMEMYAREA: {
        if ("layout/item_home_my_area_0".equals(tag)) {
          return new ItemHomeMyAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_my_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYAREA: {
        if ("layout/item_my_area_0".equals(tag)) {
          return new ItemMyAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPUSHNOTIFY: {
        if ("layout/item_push_notify_0".equals(tag)) {
          return new ItemPushNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHARTICLERESULT: {
        if ("layout/item_search_article_result_0".equals(tag)) {
          return new ItemSearchArticleResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_article_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFOOTER: {
        if ("layout/item_search_footer_0".equals(tag)) {
          return new ItemSearchFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHSPOTRESULT: {
        if ("layout/item_search_spot_result_0".equals(tag)) {
          return new ItemSearchSpotResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_spot_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHTOP: {
        if ("layout/item_search_top_0".equals(tag)) {
          return new ItemSearchTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_top is invalid. Received: " + tag);
      }
      // The tag "layout/item_search_word_result_0" does not match here, because the comparison is
      // exact and not a prefix match; it belongs to the LAYOUT_ITEMSEARCHWORDRESULT case.
      case  LAYOUT_ITEMSEARCHWORD: {
        if ("layout/item_search_word_0".equals(tag)) {
          return new ItemSearchWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHWORDRESULT: {
        if ("layout/item_search_word_result_0".equals(tag)) {
          return new ItemSearchWordResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_word_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTEDHOMEMYAREA: {
        if ("layout/item_selected_home_my_area_0".equals(tag)) {
          return new ItemSelectedHomeMyAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_home_my_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTORECATEGORY: {
        if ("layout/item_store_category_0".equals(tag)) {
          return new ItemStoreCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_store_category is invalid. Received: " + tag);
      }
      // The expected tag repeats "layout", once as the "layout/" prefix and once as the start of
      // the name layout_loading; both parts must be present for the match.
      case  LAYOUT_LAYOUTLOADING: {
        if ("layout/layout_loading_0".equals(tag)) {
          return new LayoutLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCH: {
        if ("layout/layout_search_0".equals(tag)) {
          return new LayoutSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPPLEBOTTOMSHEET: {
        if ("layout/mapple_bottom_sheet_0".equals(tag)) {
          return new MappleBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mapple_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBOOKITEM: {
        if ("layout/view_book_item_0".equals(tag)) {
          return new ViewBookItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_book_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCUSTOMTEXTFAQ: {
        if ("layout/view_custom_text_faq_0".equals(tag)) {
          return new ViewCustomTextFaqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_text_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCUSTOMTEXTFIELD: {
        if ("layout/view_custom_text_field_0".equals(tag)) {
          return new ViewCustomTextFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_text_field is invalid. Received: " + tag);
      }
      // This is the last case, number 84; (84 - 1) / 50 = 1 confirms it belongs in this method.
      case  LAYOUT_VIEWMAINTAB: {
        if ("layout/view_main_tab_0".equals(tag)) {
          return new ViewMainTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_tab is invalid. Received: " + tag);
      }
    }
    // Like the return in internalGetViewDataBinding0, this line is reached only for a number in
    // this block that has no case.
    return null;
  }

  /**
   * A nested holder class for the binding-variable names. Its static block runs only when sKeys is
   * first read, which happens on the first convertBrIdToString call, so the table costs nothing
   * until then.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 25 equals the number of entries, ids 0 through 24.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns "_all" rather than null.
      sKeys.put(0, "_all");
      // Keys are added in ascending order, so each put lands at the end of SparseArray's sorted
      // key array and no existing entries have to shift.
      sKeys.put(1, "banner");
      sKeys.put(2, "book");
      sKeys.put(3, "detailsModal");
      sKeys.put(4, "ellipsize");
      sKeys.put(5, "endIconMode");
      sKeys.put(6, "error");
      sKeys.put(7, "fragment");
      sKeys.put(8, "homeViewModel");
      sKeys.put(9, "imeOptions");
      sKeys.put(10, "inputType");
      sKeys.put(11, "isReview");
      sKeys.put(12, "isTitle");
      sKeys.put(13, "label");
      sKeys.put(14, "labelError");
      sKeys.put(15, "labelHint");
      sKeys.put(16, "maxLength");
      sKeys.put(17, "maxLines");
      sKeys.put(18, "minLines");
      sKeys.put(19, "notification");
      sKeys.put(20, "passwordToggleEnabled");
      sKeys.put(21, "tab");
      sKeys.put(22, "textInput");
      sKeys.put(23, "url");
      // 24 is the highest id in the table; convertBrIdToString returns null for 25 and above, and
      // also for any negative id.
      sKeys.put(24, "viewModel");
    }
  }

  /**
   * A nested holder class mapping each full root tag string to its R.layout id. It is initialized
   * on first use by getLayoutId and serves as the reverse of the tag checks in the two switch
   * methods.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 84 up to a table of 128 slots. With the default
     * load factor of 0.75, the resize threshold is 96, so all 84 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // Every key must match, character for character, the literal that the corresponding switch
      // case compares against. Then a tag that passes getDataBinder also resolves here to the same
      // layout.
      sKeys.put("layout/activity_maps_offline_0", jp.dordetia.android.mapplelink.R.layout.activity_maps_offline);
      sKeys.put("layout/activity_qr_scanner_0", jp.dordetia.android.mapplelink.R.layout.activity_qr_scanner);
      sKeys.put("layout/book_bottom_sheet_0", jp.dordetia.android.mapplelink.R.layout.book_bottom_sheet);
      sKeys.put("layout/book_purcase_list_0", jp.dordetia.android.mapplelink.R.layout.book_purcase_list);
      sKeys.put("layout/dialog_mapple_0", jp.dordetia.android.mapplelink.R.layout.dialog_mapple);
      sKeys.put("layout/epub_bookmarks_fragment_0", jp.dordetia.android.mapplelink.R.layout.epub_bookmarks_fragment);
      sKeys.put("layout/epub_content_list_fragment_0", jp.dordetia.android.mapplelink.R.layout.epub_content_list_fragment);
      sKeys.put("layout/epub_content_list_item_0", jp.dordetia.android.mapplelink.R.layout.epub_content_list_item);
      sKeys.put("layout/epub_content_list_subtitle_0", jp.dordetia.android.mapplelink.R.layout.epub_content_list_subtitle);
      sKeys.put("layout/epub_thumb_page_fragment_0", jp.dordetia.android.mapplelink.R.layout.epub_thumb_page_fragment);
      sKeys.put("layout/epub_thumbnail_item_0", jp.dordetia.android.mapplelink.R.layout.epub_thumbnail_item);
      sKeys.put("layout/fragment_area_select_0", jp.dordetia.android.mapplelink.R.layout.fragment_area_select);
      sKeys.put("layout/fragment_card_details_0", jp.dordetia.android.mapplelink.R.layout.fragment_card_details);
      sKeys.put("layout/fragment_change_email_0", jp.dordetia.android.mapplelink.R.layout.fragment_change_email);
      sKeys.put("layout/fragment_change_password_0", jp.dordetia.android.mapplelink.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_edit_profile_0", jp.dordetia.android.mapplelink.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_faq_complete_0", jp.dordetia.android.mapplelink.R.layout.fragment_faq_complete);
      sKeys.put("layout/fragment_faq_contact_0", jp.dordetia.android.mapplelink.R.layout.fragment_faq_contact);
      sKeys.put("layout/fragment_faq_top_0", jp.dordetia.android.mapplelink.R.layout.fragment_faq_top);
      sKeys.put("layout/fragment_favorite_folder_details_0", jp.dordetia.android.mapplelink.R.layout.fragment_favorite_folder_details);
      sKeys.put("layout/fragment_favorites_0", jp.dordetia.android.mapplelink.R.layout.fragment_favorites);
      sKeys.put("layout/fragment_folder_detail_0", jp.dordetia.android.mapplelink.R.layout.fragment_folder_detail);
      sKeys.put("layout/fragment_genre_select_0", jp.dordetia.android.mapplelink.R.layout.fragment_genre_select);
      sKeys.put("layout/fragment_home_0", jp.dordetia.android.mapplelink.R.layout.fragment_home);
      sKeys.put("layout/fragment_list_notification_0", jp.dordetia.android.mapplelink.R.layout.fragment_list_notification);
      sKeys.put("layout/fragment_list_push_notification_0", jp.dordetia.android.mapplelink.R.layout.fragment_list_push_notification);
      sKeys.put("layout/fragment_local_notification_0", jp.dordetia.android.mapplelink.R.layout.fragment_local_notification);
      sKeys.put("layout/fragment_location_setting_0", jp.dordetia.android.mapplelink.R.layout.fragment_location_setting);
      sKeys.put("layout/fragment_map_0", jp.dordetia.android.mapplelink.R.layout.fragment_map);
      sKeys.put("layout/fragment_member_status_0", jp.dordetia.android.mapplelink.R.layout.fragment_member_status);
      sKeys.put("layout/fragment_my_area_0", jp.dordetia.android.mapplelink.R.layout.fragment_my_area);
      sKeys.put("layout/fragment_my_page_0", jp.dordetia.android.mapplelink.R.layout.fragment_my_page);
      sKeys.put("layout/fragment_notification_0", jp.dordetia.android.mapplelink.R.layout.fragment_notification);
      sKeys.put("layout/fragment_notification_detail_0", jp.dordetia.android.mapplelink.R.layout.fragment_notification_detail);
      sKeys.put("layout/fragment_notification_setting_0", jp.dordetia.android.mapplelink.R.layout.fragment_notification_setting);
      sKeys.put("layout/fragment_plan_selection_0", jp.dordetia.android.mapplelink.R.layout.fragment_plan_selection);
      sKeys.put("layout/fragment_policy_0", jp.dordetia.android.mapplelink.R.layout.fragment_policy);
      sKeys.put("layout/fragment_qr_book_info_0", jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_info);
      sKeys.put("layout/fragment_qr_book_preview_0", jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_preview);
      sKeys.put("layout/fragment_qr_code_0", jp.dordetia.android.mapplelink.R.layout.fragment_qr_code);
      sKeys.put("layout/fragment_qr_personal_0", jp.dordetia.android.mapplelink.R.layout.fragment_qr_personal);
      sKeys.put("layout/fragment_qr_scanner_0", jp.dordetia.android.mapplelink.R.layout.fragment_qr_scanner);
      sKeys.put("layout/fragment_search_article_result_0", jp.dordetia.android.mapplelink.R.layout.fragment_search_article_result);
      sKeys.put("layout/fragment_search_free_word_0", jp.dordetia.android.mapplelink.R.layout.fragment_search_free_word);
      sKeys.put("layout/fragment_search_spot_result_0", jp.dordetia.android.mapplelink.R.layout.fragment_search_spot_result);
      sKeys.put("layout/fragment_search_top_0", jp.dordetia.android.mapplelink.R.layout.fragment_search_top);
      // These two keys differ by one letter and map to different resource ids; a put with an
      // identical key would replace the earlier value instead of adding an entry.
      sKeys.put("layout/fragment_spot_detail_0", jp.dordetia.android.mapplelink.R.layout.fragment_spot_detail);
      sKeys.put("layout/fragment_spot_details_0", jp.dordetia.android.mapplelink.R.layout.fragment_spot_details);
      sKeys.put("layout/fragment_store_category_0", jp.dordetia.android.mapplelink.R.layout.fragment_store_category);
      sKeys.put("layout/fragment_subscription_0", jp.dordetia.android.mapplelink.R.layout.fragment_subscription);
      sKeys.put("layout/fragment_subscription_plan_mini_0", jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_mini);
      sKeys.put("layout/fragment_subscription_plan_plus_0", jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_plus);
      sKeys.put("layout/fragment_subscription_plan_standard_0", jp.dordetia.android.mapplelink.R.layout.fragment_subscription_plan_standard);
      sKeys.put("layout/fragment_sucess_layout_0", jp.dordetia.android.mapplelink.R.layout.fragment_sucess_layout);
      sKeys.put("layout/full_width_image_card_0", jp.dordetia.android.mapplelink.R.layout.full_width_image_card);
      sKeys.put("layout/header_map_search_0", jp.dordetia.android.mapplelink.R.layout.header_map_search);
      sKeys.put("layout/image_card_book_0", jp.dordetia.android.mapplelink.R.layout.image_card_book);
      sKeys.put("layout/item_area_0", jp.dordetia.android.mapplelink.R.layout.item_area);
      sKeys.put("layout/item_bdash_ad_0", jp.dordetia.android.mapplelink.R.layout.item_bdash_ad);
      sKeys.put("layout/item_bdash_article_0", jp.dordetia.android.mapplelink.R.layout.item_bdash_article);
      sKeys.put("layout/item_bdash_guide_recommend_0", jp.dordetia.android.mapplelink.R.layout.item_bdash_guide_recommend);
      sKeys.put("layout/item_big_bdash_guide_recommend_0", jp.dordetia.android.mapplelink.R.layout.item_big_bdash_guide_recommend);
      sKeys.put("layout/item_faq_0", jp.dordetia.android.mapplelink.R.layout.item_faq);
      sKeys.put("layout/item_favorite_swipable_0", jp.dordetia.android.mapplelink.R.layout.item_favorite_swipable);
      sKeys.put("layout/item_genre_0", jp.dordetia.android.mapplelink.R.layout.item_genre);
      sKeys.put("layout/item_home_my_area_0", jp.dordetia.android.mapplelink.R.layout.item_home_my_area);
      sKeys.put("layout/item_my_area_0", jp.dordetia.android.mapplelink.R.layout.item_my_area);
      sKeys.put("layout/item_notification_0", jp.dordetia.android.mapplelink.R.layout.item_notification);
      sKeys.put("layout/item_push_notify_0", jp.dordetia.android.mapplelink.R.layout.item_push_notify);
      sKeys.put("layout/item_search_article_result_0", jp.dordetia.android.mapplelink.R.layout.item_search_article_result);
      sKeys.put("layout/item_search_footer_0", jp.dordetia.android.mapplelink.R.layout.item_search_footer);
      sKeys.put("layout/item_search_spot_result_0", jp.dordetia.android.mapplelink.R.layout.item_search_spot_result);
      sKeys.put("layout/item_search_top_0", jp.dordetia.android.mapplelink.R.layout.item_search_top);
      sKeys.put("layout/item_search_word_0", jp.dordetia.android.mapplelink.R.layout.item_search_word);
      sKeys.put("layout/item_search_word_result_0", jp.dordetia.android.mapplelink.R.layout.item_search_word_result);
      sKeys.put("layout/item_selected_home_my_area_0", jp.dordetia.android.mapplelink.R.layout.item_selected_home_my_area);
      sKeys.put("layout/item_store_category_0", jp.dordetia.android.mapplelink.R.layout.item_store_category);
      sKeys.put("layout/layout_loading_0", jp.dordetia.android.mapplelink.R.layout.layout_loading);
      sKeys.put("layout/layout_search_0", jp.dordetia.android.mapplelink.R.layout.layout_search);
      sKeys.put("layout/mapple_bottom_sheet_0", jp.dordetia.android.mapplelink.R.layout.mapple_bottom_sheet);
      sKeys.put("layout/view_book_item_0", jp.dordetia.android.mapplelink.R.layout.view_book_item);
      sKeys.put("layout/view_custom_text_faq_0", jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq);
      sKeys.put("layout/view_custom_text_field_0", jp.dordetia.android.mapplelink.R.layout.view_custom_text_field);
      // This is the 84th and final entry, mirroring the last put in INTERNAL_LAYOUT_ID_LOOKUP and
      // the LAYOUT_VIEWMAINTAB case.
      sKeys.put("layout/view_main_tab_0", jp.dordetia.android.mapplelink.R.layout.view_main_tab);
    }
  }
}
