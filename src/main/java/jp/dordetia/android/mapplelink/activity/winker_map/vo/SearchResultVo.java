/*
 * Mutable row in a mixed search list, where type says what kind of item the row is and which ID
 * field applies. LocalDb's external-contents reader sets type 4, spotId, name, photo name,
 * coordinates and distance, and leaves the other IDs, the codes and iconName at their defaults.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * 検索結果VO: a spot (type 1), tabi comment (2) or flyer (3) in a search list.
 */
public class SearchResultVo {

	/** 種別 */
	private int type;

	/** スポットID */
	private int spotId;

	/** タビコメID */
	private int tabiCommentId;

	/** チラシID */
	private int flyerId;

	/** 名称 */
	private String name;

	/** 写真名 */
	private String photoName;

	/** 距離(m) */
	private int distance;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	/** ブックマークカテゴリコード */
	private int bookmarkCategoryCode;

	/** 大カテゴリコード */
	private int largeCategoryCode;

	/** ジャンルコード */
	private int genreCode;

	/** 動的カテゴリのジャンルコード */
	private int genreCodeForDynamicCategory;

	/** アイコン名 */
	private String iconName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * For external contents (type 4), this holds the external contents row ID.
	 */
	public int getSpotId() {
		return spotId;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

	/**
	 * LocalDb's external-contents reader leaves this and flyerId at 0.
	 */
	public int getTabiCommentId() {
		return tabiCommentId;
	}

	public void setTabiCommentId(int tabiCommentId) {
		this.tabiCommentId = tabiCommentId;
	}

	public int getFlyerId() {
		return flyerId;
	}

	public void setFlyerId(int flyerId) {
		this.flyerId = flyerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	/**
	 * Whole metres from the search position, truncated toward zero by the LocalDb readers.
	 */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * The four codes are kept side by side and nothing here links them, so whoever builds the
	 * result has to set each one.
	 */
	public int getBookmarkCategoryCode() {
		return bookmarkCategoryCode;
	}

	public void setBookmarkCategoryCode(int bookmarkCategoryCode) {
		this.bookmarkCategoryCode = bookmarkCategoryCode;
	}

	public int getLargeCategoryCode() {
		return largeCategoryCode;
	}

	public void setLargeCategoryCode(int largeCategoryCode) {
		this.largeCategoryCode = largeCategoryCode;
	}

	public int getGenreCode() {
		return genreCode;
	}

	public void setGenreCode(int genreCode) {
		this.genreCode = genreCode;
	}

	public int getGenreCodeForDynamicCategory() {
		return genreCodeForDynamicCategory;
	}

	public void setGenreCodeForDynamicCategory(int genreCodeForDynamicCategory) {
		this.genreCodeForDynamicCategory = genreCodeForDynamicCategory;
	}

	/**
	 * Null unless set; the LocalDb reader shown does not fill it.
	 */
	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
