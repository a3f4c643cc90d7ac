/*
 * Holds one set of guide-wide status values (feature flags, headquarters identity, clip settings
 * and date ranges) that other code reads and writes through getter and setter pairs. Every field
 * is static, so all GuideStatus objects, whether from getInstance or an earlier newInstance call,
 * read and change the same values. getInstance returns the object created when the class loads,
 * while newInstance first clears most fields through init and then replaces that object. No setter
 * checks its input, and only getPublishFullName combines stored values.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import java.util.Date;

/**
 * @file GuideStatus.java
 * @brief 各種ステータス管理クラス
 *
 * このファイルにはGuideStatusクラスの実装が記述されています\n
 */

public class GuideStatus {

	/** シングルトンオブジェクト */
	private static GuideStatus instance = new GuideStatus();
	/** クリップの種類：左 */
	public static final int CLIP_TYPE_LEFT = 1;
	/** クリップの種類：右 */
	public static final int CLIP_TYPE_RIGHT = 2;
	/** クリップの種類：なし */
	public static final int CLIP_TYPE_NONE = 0;

	/** クリップ種別（左か右か） */
	private static int mClipType;
	/** 地図が存在するかどうか */
	private static boolean mMap;
	/** クーポンがあるかどうか */
	private static boolean mCoupon;
	/** クリップ（枝）があるかどうか */
	private static boolean mClipBranch;
	/** チラシがあるかどうか */
	private static boolean mFlyer;
	/** ヴェルトラがあるかどうか */
	private static boolean mVeltra;
	/** 動的カテゴリに対応しているかどうか */
	private static boolean mIsSupportedDynamicCategory;
	/** 本部モードID */
	private static String mPublishId;
	/** 訪問ランキングが存在するかどうか */
	private static boolean mHasRanking;
	/** 旅コメントが存在するかどうか */
	private static boolean mHasTabiComment;
	/** 新しい旅コメントが存在するかどうか */
	private static boolean mNewTabiComment;
	/** 海外エリアかどうか */
	private static boolean mOversea;
	/**
	 * The fields from here to mHasIllustMap carry no descriptions. Each is only stored and
	 * returned by its matching accessors below, and all except mHasIllustMap are cleared by init.
	 */
	private static String mClipVersion;
	private static boolean mWebClose;
	private static boolean mHasQuestionnaire;
	private static boolean mTabiCommentDateConfigured;
	private static Date mTabiCommentStartDate;
	private static Date mTabiCommentEndDate;
	private static boolean mFlyerDateConfigured;
	private static Date mFlyerStartDate;
	private static Date mFlyerEndDate;
	private static boolean mHasIllustMap;
	/** プランがあるかどうか */
	private static boolean mPlan;
	/** Googleマップが対応しているか */
	private static boolean mSupportedGoogleMap;
    /** 本部名 */
    private static String mPublishName;
    /** 本部種別名 */
    private static String mPublishTypeName;
	/** 新しいクーポンのバージョンをサポートしているかどうか */
	private static boolean mSupportedNewCoupon;
	/** @brief 利用規約が更新されたかどうか */
	private static boolean mIsTermsOver;
	/** @brief デジタルブックに広告を表示するかどうか */
	private static boolean digitalBookAdEnable;


	/**
	 * 唯一のコンストラクタ
	 */
	private GuideStatus() {
		// Do nothing.
	}

	/**
	 * シングルトンオブジェクトを返す
	 * @return　GuideStatusオブジェクト
	 */
	public static GuideStatus getInstance() {
		// Returns the object made at class load, or the one from the latest newInstance call.
		// Before any setter runs, every boolean reads false, every string and date reads null, and
		// the clip type reads 0, which equals CLIP_TYPE_NONE.
		return instance;
	}

	/** 新しいシングルトンオブジェクトを作成する */
	public static GuideStatus newInstance() {
		// Clearing has to happen here because the fields are static: creating a fresh object alone
		// would reset nothing, and callers still holding the previous object also see the cleared
		// values.
		init();
		// The new object replaces the one getInstance hands out, but apart from its identity it
		// behaves exactly like the old one, since no state lives in instance fields.
		instance = new GuideStatus();
		return instance;
	}

	/** 各種ステータスの初期化 */
	private static void init() {
		// Sets each listed field back to false, null or CLIP_TYPE_NONE. mNewTabiComment,
		// mHasIllustMap, mSupportedGoogleMap, mIsTermsOver and digitalBookAdEnable are not listed,
		// so they keep their last set values across newInstance.
		mIsSupportedDynamicCategory = false;
		mPublishId = null;
		mClipType = CLIP_TYPE_NONE;
		mHasRanking = false;
		mHasTabiComment = false;
		mOversea = false;
		mVeltra = false;
		mFlyer = false;
		mClipBranch = false;
		mCoupon = false;
		mWebClose = false;
		mClipVersion = null;
		mMap = false;
		mHasQuestionnaire = false;
		mTabiCommentDateConfigured = false;
		mTabiCommentStartDate = null;
		mTabiCommentEndDate = null;
		mFlyerDateConfigured = false;
		mFlyerStartDate = null;
		mFlyerEndDate = null;
		mPlan = false;
        mPublishName = null;
        mPublishTypeName = null;
        mSupportedNewCoupon = false;
	}

	public String getClipVersion() {
		return mClipVersion;
	}

	public void setClipVersion(String version) {
		mClipVersion = version;
	}


	public boolean isWebClose() {
		return mWebClose;
	}

	public void setWebClose(boolean webClose) {
		mWebClose = webClose;
	}

	/**
	 * 対象クーポンがあるか
	 *
	 * @return　ある => true
	 */
	public boolean hasCoupon() {
		return mCoupon;
	}

	/**
	 * クーポンがあるかをセットする
	 *
	 */
	public void setHasCoupon(boolean coupon) {
		mCoupon = coupon;
	}

	/**
	 * クリップ（枝）があるか
	 *
	 * @return　ある => true
	 */
	public boolean hasClipBranch() {
		return mClipBranch;
	}

	/**
	 * クリップ（枝）があるかをセットする
	 *
	 */
	public void setHasClipBranch(boolean clipBranch) {
		mClipBranch = clipBranch;
	}

	/**
	 * チラシがあるか
	 *
	 * @return　ある => true
	 */
	public boolean hasFlyer() {
		return mFlyer;
	}

	/**
	 * チラシがあるかをセットする
	 *
	 */
	public void setHasFlyer(boolean flyer) {
		mFlyer = flyer;
	}

	/**
	 * ヴェルトラがあるかどうか
	 * @return mVeltra
	 */
	public boolean hasVeltra() {
		return mVeltra;
	}

	/**
	 * ヴェルトラがあるかどうかをセットする
	 * @param veltra あるかどうか
	 */
	public void setHasVeltra(boolean veltra) {
		mVeltra = veltra;
	}

	/**
	 * 動的カテゴリ取得対応フラグをセット
	 * @param isSupported	対応しているかどうか
	 */
	public void setDynamicCategory(final boolean isSupported){
		mIsSupportedDynamicCategory = isSupported;
	}

	/**
	 * 動的カテゴリに対応しているか
	 */
	public boolean isSupportedDynamicCategory(){
		return mIsSupportedDynamicCategory;
	}

	/**
	 * 本部モードＩＤを取得する
	 * @return mPublishId 本部モードＩＤ
	 */
	public String getPublishId(){
		return mPublishId;
	}

	/**
	 * 本部モードＩＤをセットする
	 * @param publishId 本部モードＩＤ
	 */
	public void setPublishId(final String publishId){
		mPublishId = publishId;
	}

	/**
	 * クリップの種類（右か左か）を取得する
	 * @return クリップの種類
	 */
	public int getClipType(){
		return mClipType;
	}

	/**
	 * クリップの種類（右か左か）をセットする
	 * @param clipType クリップの種類
	 */
	public void setClipType(final int clipType){
		// Any int is stored as given. Only 0, 1 and 2 match the CLIP_TYPE constants, so code
		// comparing against those constants finds no match for any other value.
		mClipType = clipType;
	}

	/**
	 * 訪問ランキングがあるかをセットする
	 * @param isActive true:ある false:ない
	 */
	public void setRanking(final boolean isActive){
		mHasRanking = isActive;
	}

	/**
	 * 訪問ランキングがあるか
	 * @return true:ある false:ない
	 */
	public boolean hasRanking(){
		return mHasRanking;
	}

	/**
	 * 旅コメントがあるかをセットする
	 * @param isActive true:ある false:ない
	 */
	public void setHasTabiComment(final boolean isActive){
		mHasTabiComment = isActive;
	}

	/**
	 * 旅コメントがあるか
	 * @return true:ある false:ない
	 */
	public boolean hasTabiComment() {
		return mHasTabiComment;
	}


	/**
	 * 海外エリアかどうか
	 */
	public boolean isOversea() {
		return mOversea;
	}

	/**
	 * 海外エリアかどうかをセット
	 * @param oversea true -> 海外 false -> 日本
	 */
	public void setOversea(final boolean oversea) {
		mOversea = oversea;
	}

	/**
	 * 地図があるかどうかをセットする
	 * @param isActive true:ある false:ない
	 */
	public void setHasMap(final boolean isActive){
		mMap = isActive;
	}

	/**
	 * 地図が存在するかどうかを返す
	 * @return true:存在する false:存在しない
	 */
	public boolean hasMap(){
		return mMap;
	}

	public boolean hasQuestionnaire() {
		return mHasQuestionnaire;
	}

	public void setHasQuestionnaire(boolean hasQuestionnaire) {
		mHasQuestionnaire = hasQuestionnaire;
	}

	/**
	 * The configured flag and the two dates are stored independently. Nothing here requires the
	 * dates to be set when the flag is true, or checks that the start date comes before the end
	 * date.
	 */
	public boolean isTabiCommentDateConfigured() {
		return mTabiCommentDateConfigured;
	}

	public void setTabiCommentDateConfigured(boolean tabiDateEnable) {
		// Although the assignment is written with this, it targets the shared static field, so the
		// change is visible through every GuideStatus reference. The same holds for each later
		// setter that uses this.
		this.mTabiCommentDateConfigured = tabiDateEnable;
	}


	/**
	 * Returns the stored Date object itself, not a copy, so changing the result changes the stored
	 * start date. Returns null until a date is set, and again after init.
	 */
	public Date getTabiCommentStartDate() {
		return mTabiCommentStartDate;
	}

	public void setTabiCommentStartDate(Date tabiStartDate) {
		this.mTabiCommentStartDate = tabiStartDate;
	}

	public Date getTabiCommentEndDate() {
		return mTabiCommentEndDate;
	}

	public void setTabiCommentEndDate(Date tabiEndDate) {
		this.mTabiCommentEndDate = tabiEndDate;
	}

	/**
	 * As with the comment-date group, the flyer flag and its two dates are independent of each
	 * other and of hasFlyer.
	 */
	public boolean isFlyerDateConfigured() {
		return mFlyerDateConfigured;
	}

	public void setFlyerDateConfigured(boolean flyerDateEnable) {
		this.mFlyerDateConfigured = flyerDateEnable;
	}

	public Date getFlyerStartDate() {
		return mFlyerStartDate;
	}

	public void setFlyerStartDate(Date flyerStartDate) {
		this.mFlyerStartDate = flyerStartDate;
	}

	public Date getFlyerEndDate() {
		return mFlyerEndDate;
	}

	public void setFlyerEndDate(Date flyerEndDate) {
		this.mFlyerEndDate = flyerEndDate;
	}

	/**
	 * Unlike the neighbouring date and questionnaire values, this flag is not cleared by init.
	 */
	public boolean hasIllustMap() {
		return mHasIllustMap;
	}

	public void setHasIllustMap(boolean hasIllustMap) {
		this.mHasIllustMap = hasIllustMap;
	}

	/**
	 * プランがあるかどうかを返す
	 * @return mPlan
	 */
	public boolean isSupportedPlan() {
		return mPlan;
	}

	/**
	 * プランがあるかどうかをセットする
	 * @param isSupportedPlan
	 */
	public void setSupportedPlan(final boolean isSupportedPlan) {
		mPlan = isSupportedPlan;
	}

    /**
     * mNewTabiComment is separate from mHasTabiComment, and setting one leaves the other
     * unchanged. Only mHasTabiComment is reset by init.
     */
    public boolean hasNewTabiComment() {
        return mNewTabiComment;
    }

    public void setNewTabiComment(final boolean hasNewTabiComment) {
        mNewTabiComment = hasNewTabiComment;
    }

    /**
     * GoogleMapが対応しているかをセット
     *
     * @param supported
     */
    public void setSupportedGoogleMap(final boolean supported){
        // Not cleared by init, so a value set before newInstance stays in effect afterwards.
        mSupportedGoogleMap = supported;
    }

    /**
     * GoogleMapに対応しているか
     *
     * @return GoogleMapに対応しているか
     */
    public boolean isSupportedGoogleMap(){
        return mSupportedGoogleMap;
    }


    /**
     * 本部名をセット
     *
     * @param publishName	本部名
     */
    public void setPublishName(final String publishName){
        mPublishName = publishName;
    }

    /**
     * 本部名を取得
     *
     * @return　本部名
     */
    public String getPublishName(){
        return mPublishName;
    }


    /**
     * 本部種別をセット
     *
     * @param publishTypeName	本部種別名
     */
    public void setPublishTypeName(final String publishTypeName){
        mPublishTypeName = publishTypeName;
    }

    /**
     * 本部種別を取得
     *
     * @return　本部種別名
     */
    public String getPublishTypeName(){
        return mPublishTypeName;
    }


    /**
     * 本部種別名と本部名を連結した名前を取得
     *
     * @return　本部種別名＋本部名
     */
    public String getPublishFullName(){
        // Plain string concatenation with the type name first: type "X" and name "Y" give "XY". A
        // null part is written as the text "null", so after init and before either setter runs,
        // the result is "nullnull".
        return mPublishTypeName + mPublishName;
    }

    /**
     * 新しいクーポンのバージョンをサポートしているかをセット
     * @param supported
     */
    public void setSupportedNewCoupon(final boolean supported){
        mSupportedNewCoupon = supported;
    }

    /**
     * 新しいクーポンのバージョンをサポートしているかを取得
     */
    public boolean isSupportedNewCoupon(){
        return mSupportedNewCoupon;
    }
        
    
    /**
     * 利用規約更新されたかどうか
     * @param isTermsOver 	true:更新されたら false:更新されてない
     */
    public void setTermsIsOver(final boolean isTermsOver){
        // Like the Google map flag, this value survives newInstance because init does not clear
        // it.
        mIsTermsOver = isTermsOver;
    }
    
    /**
     * 利用規約が更新されたかどうかを返す
     * @return 	true:更新された false:更新されてない
     */
    public boolean isTermsOver(){
    	return mIsTermsOver;
    }

	public boolean isDigitalBookAdEnable() {
		return digitalBookAdEnable;
	}

	public void setDigitalBookAdEnable(boolean digitalBookAdEnable) {
		// The parameter shadows the static field, so this is needed to reach the field, and the
		// assignment still goes to the value shared by every reference. This field is not cleared
		// by init.
		this.digitalBookAdEnable = digitalBookAdEnable;
	}
}
