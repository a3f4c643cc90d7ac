/*
 * Plain serializable record for one spot: fields for identity, location, category, contact,
 * opening and pricing text, photos and numbered page slots, each reached through a getter and
 * setter that store or return the value unchanged. No method computes, validates or links fields,
 * so every value is exactly what the last setter call gave, or the Java default (0, 0.0, false,
 * null) if no setter was called. Several numbered fields also have a second getter spelled with a
 * capital G that reads the same field.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;

/**
 * Because no setter checks its argument, ranges, null handling and consistency between related
 * fields are the caller's job; this class will hold any combination.
 */
public class SpotVo implements Serializable {
	
	/**
	 * Fixed at 1L, so Java serialization treats streams written before and after compatible
	 * changes, such as adding a field, as the same class, and a newly added field then reads back
	 * as its default. Changing a field's type still breaks reading of older streams.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These start as 0, false and 0; nothing here derives isFavorite from memberFavoriteId or the
	 * reverse, so the caller must update them together.
	 */
	private int mJunre;
	private boolean isFavorite;
	private int memberFavoriteId;
	
	/**
	 * VeltraVo holds an int field with the same name, mgdCode; neither class links the two.
	 */
	private int no;
	private int mgdCode;
	/**
	 * The suffixes 1 to 5 line up across gPageNumber, gPageType and pageTypeName, but they are
	 * separate fields, not an array. Code that walks the slots must call each numbered accessor by
	 * name and keep a slot's three values consistent itself.
	 */
	private int gPageNumber1;
	private int gPageNumber2;
	private int gPageNumber3;
	private int gPageNumber4;
	private int gPageNumber5;
	private int gPageType1;
	private int gPageType2;
	private int gPageType3;
	private int gPageType4;
	private int gPageType5;
	private String pageTypeName1;
	private String pageTypeName2;
	private String pageTypeName3;
	private String pageTypeName4;
	private String pageTypeName5;
	/**
	 * pref and prefCode are stored independently; setting one leaves the other unchanged, so they
	 * can disagree.
	 */
	private String pref;
	private int prefCode;
	private String city;
	/**
	 * These codes default to 0, which an unset object and one explicitly given 0 both report, so 0
	 * cannot be read as missing without outside knowledge.
	 */
	private int categoryLarge;
	private int categoryMiddle;
	private int genre;
	/**
	 * String fields from here on start as null until set, so readers that call methods on them or
	 * display them must allow for null.
	 */
	private String name;
	private String kana;
	private String tel;
	private String telNote;
	private String information;
	private String informationTel;
	private String address;
	private String access;
	/**
	 * length, time, price and the parking values are kept as text, so no number or time parsing
	 * happens here and any unit or format stays as supplied.
	 */
	private String length;
	private String time;
	private String holiday;
	private String holidayNote;
	private String price;
	private String priceNote;
	private String credit;
	private String parking;
	private String parkingNumber;
	private String parkingPrice;
	private String text;
	/**
	 * Stored as a plain int; this class neither reads it nor hides a spot based on it.
	 */
	private int deleteFlg;
	/**
	 * Both default to 0.0, a real coordinate, so a spot whose position was never set looks like
	 * one at latitude 0, longitude 0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * There are four photo slots against five page slots; nothing pairs a photo number with a page
	 * number.
	 */
	private String gPhoto1;
	private String gPhoto2;
	private String gPhoto3;
	private String gPhoto4;	
	/**
	 * This is an int, so a caller with a fractional distance such as 12.7 has to round or truncate
	 * it before calling setDistance; a cast to int gives 12.
	 */
	private int distance;
	/**
	 * The code, icon name and display name are three independent fields; setting the code does not
	 * look up or change the other two.
	 */
	private int dynamicCategoryCode;
	private String dynamicCategoryIconName;
	private String dynamicCategoryName;	
	private String localName;
	private String url;
	private String source;
	
	public int getMemberFavoriteId() {
		return memberFavoriteId;
	}
	public void setMemberFavoriteId(int memberFavoriteId) {
		this.memberFavoriteId = memberFavoriteId;
	}
	/**
	 * The field is named isFavorite while the accessors are isFavorite and setFavorite, the usual
	 * bean pattern for a boolean property named favorite.
	 */
	public boolean isFavorite() {
		return isFavorite;
	}
	public void setFavorite(boolean favorite) {
		isFavorite = favorite;
	}
	/**
	 * Static, so it returns the class constant 1L regardless of any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getmJunre() {
		return mJunre;
	}
	public void setmJunre(int mJunre) {
		this.mJunre = mJunre;
	}
	public int getNo() {
		return no;
	}
	public void setNo(int no) {
		this.no = no;
	}
	public int getMgdCode() {
		return mgdCode;
	}
	public void setMgdCode(int mgdCode) {
		this.mgdCode = mgdCode;
	}
	public int getgPageNumber1() {
		return gPageNumber1;
	}
	public void setgPageNumber1(int gPageNumber1) {
		this.gPageNumber1 = gPageNumber1;
	}
	public int getgPageNumber2() {
		return gPageNumber2;
	}
	public void setgPageNumber2(int gPageNumber2) {
		this.gPageNumber2 = gPageNumber2;
	}
	public int getgPageNumber3() {
		return gPageNumber3;
	}
	public void setgPageNumber3(int gPageNumber3) {
		this.gPageNumber3 = gPageNumber3;
	}
	public int getgPageNumber4() {
		return gPageNumber4;
	}
	public void setgPageNumber4(int gPageNumber4) {
		this.gPageNumber4 = gPageNumber4;
	}
	public int getgPageNumber5() {
		return gPageNumber5;
	}
	public void setgPageNumber5(int gPageNumber5) {
		this.gPageNumber5 = gPageNumber5;
	}
	public int getgPageType1() {
		return gPageType1;
	}
	public void setgPageType1(int gPageType1) {
		this.gPageType1 = gPageType1;
	}
	public int getgPageType2() {
		return gPageType2;
	}
	public void setgPageType2(int gPageType2) {
		this.gPageType2 = gPageType2;
	}
	public int getgPageType3() {
		return gPageType3;
	}
	public void setgPageType3(int gPageType3) {
		this.gPageType3 = gPageType3;
	}
	public int getgPageType4() {
		return gPageType4;
	}
	public void setgPageType4(int gPageType4) {
		this.gPageType4 = gPageType4;
	}
	public int getgPageType5() {
		return gPageType5;
	}
	public void setgPageType5(int gPageType5) {
		this.gPageType5 = gPageType5;
	}
	public String getPageTypeName1() {
		return pageTypeName1;
	}
	public void setPageTypeName1(String pageTypeName1) {
		this.pageTypeName1 = pageTypeName1;
	}
	public String getPageTypeName2() {
		return pageTypeName2;
	}
	public void setPageTypeName2(String pageTypeName2) {
		this.pageTypeName2 = pageTypeName2;
	}
	public String getPageTypeName3() {
		return pageTypeName3;
	}
	public void setPageTypeName3(String pageTypeName3) {
		this.pageTypeName3 = pageTypeName3;
	}
	public String getPageTypeName4() {
		return pageTypeName4;
	}
	public void setPageTypeName4(String pageTypeName4) {
		this.pageTypeName4 = pageTypeName4;
	}
	public String getPageTypeName5() {
		return pageTypeName5;
	}
	public void setPageTypeName5(String pageTypeName5) {
		this.pageTypeName5 = pageTypeName5;
	}
	public String getPref() {
		return pref;
	}
	public void setPref(String pref) {
		this.pref = pref;
	}
	public int getPrefCode() {
		return prefCode;
	}
	public void setPrefCode(int prefCode) {
		this.prefCode = prefCode;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getCategoryLarge() {
		return categoryLarge;
	}
	public void setCategoryLarge(int categoryLarge) {
		this.categoryLarge = categoryLarge;
	}
	public int getCategoryMiddle() {
		return categoryMiddle;
	}
	public void setCategoryMiddle(int categoryMiddle) {
		this.categoryMiddle = categoryMiddle;
	}
	public int getGenre() {
		return genre;
	}
	public void setGenre(int genre) {
		this.genre = genre;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getKana() {
		return kana;
	}
	public void setKana(String kana) {
		this.kana = kana;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTelNote() {
		return telNote;
	}
	public void setTelNote(String telNote) {
		this.telNote = telNote;
	}
	public String getInformation() {
		return information;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	public String getInformationTel() {
		return informationTel;
	}
	public void setInformationTel(String informationTel) {
		this.informationTel = informationTel;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAccess() {
		return access;
	}
	public void setAccess(String access) {
		this.access = access;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getHoliday() {
		return holiday;
	}
	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}
	public String getHolidayNote() {
		return holidayNote;
	}
	public void setHolidayNote(String holidayNote) {
		this.holidayNote = holidayNote;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPriceNote() {
		return priceNote;
	}
	public void setPriceNote(String priceNote) {
		this.priceNote = priceNote;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getParking() {
		return parking;
	}
	public void setParking(String parking) {
		this.parking = parking;
	}
	public String getParkingNumber() {
		return parkingNumber;
	}
	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}
	public String getParkingPrice() {
		return parkingPrice;
	}
	public void setParkingPrice(String parkingPrice) {
		this.parkingPrice = parkingPrice;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getDeleteFlg() {
		return deleteFlg;
	}
	public void setDeleteFlg(int deleteFlg) {
		this.deleteFlg = deleteFlg;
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
	 * getgPhoto1 and getGPhoto1 below both return the same gPhoto1 field, so they always agree;
	 * there is no capital-G setter, and writes go through setgPhoto1.
	 */
	public String getgPhoto1() {
		return gPhoto1;
	}
	/**
	 * The getters below name the property as Kotlin callers read it (gPhoto1, gPageType1, ...).
	 */
	public String getGPhoto1() {
		return gPhoto1;
	}
	public String getGPhoto2() {
		return gPhoto2;
	}
	public String getGPhoto3() {
		return gPhoto3;
	}
	public String getGPhoto4() {
		return gPhoto4;
	}
	/**
	 * Each capital-G page getter reads the same field as its lowercase twin, so renaming or
	 * retyping a field means updating both getters.
	 */
	public int getGPageType1() {
		return gPageType1;
	}
	public int getGPageNumber1() {
		return gPageNumber1;
	}
	public int getGPageType2() {
		return gPageType2;
	}
	public int getGPageNumber2() {
		return gPageNumber2;
	}
	public int getGPageType3() {
		return gPageType3;
	}
	public int getGPageNumber3() {
		return gPageNumber3;
	}
	public int getGPageType4() {
		return gPageType4;
	}
	public int getGPageNumber4() {
		return gPageNumber4;
	}
	/**
	 * One write here is seen by both getgPhoto1 and getGPhoto1.
	 */
	public void setgPhoto1(String gPhoto1) {
		this.gPhoto1 = gPhoto1;
	}
	public String getgPhoto2() {
		return gPhoto2;
	}
	public void setgPhoto2(String gPhoto2) {
		this.gPhoto2 = gPhoto2;
	}
	public String getgPhoto3() {
		return gPhoto3;
	}
	public void setgPhoto3(String gPhoto3) {
		this.gPhoto3 = gPhoto3;
	}
	public String getgPhoto4() {
		return gPhoto4;
	}
	public void setgPhoto4(String gPhoto4) {
		this.gPhoto4 = gPhoto4;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getDynamicCategoryCode() {
		return dynamicCategoryCode;
	}
	public void setDynamicCategoryCode(int dynamicCategoryCode) {
		this.dynamicCategoryCode = dynamicCategoryCode;
	}
	public String getDynamicCategoryIconName() {
		return dynamicCategoryIconName;
	}
	public void setDynamicCategoryIconName(String dynamicCategoryIconName) {
		this.dynamicCategoryIconName = dynamicCategoryIconName;
	}
	public String getDynamicCategoryName() {
		return dynamicCategoryName;
	}
	public void setDynamicCategoryName(String dynamicCategoryName) {
		this.dynamicCategoryName = dynamicCategoryName;
	}
	public String getLocalName() {
		return localName;
	}
	public void setLocalName(String localName) {
		this.localName = localName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
