/*
 * Holds one new-coupon entry: coupon and spot IDs, caption and texts, display and usage date
 * ranges, up to four image names, coordinates in degrees, and a list of per-publication publish
 * dates. It is Serializable and has no logic; every field is read and written through plain
 * accessors.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 新着クーポンVO (new_coupon_<publishId>.xml).
 */
public class NewCouponVo implements Serializable {

	/**
	 * The version stays fixed, so compatible field changes can still read instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/** クーポンID */
	private int mcnId;

	/** スポットID */
	private int spotId;

	/** スポット名 */
	private String spotName;

	/** キャプション */
	private String caption;

	/** 詳細 */
	private String details;

	/** 利用条件 */
	private String conditions;

	/** 注意事項 */
	private String attentions;

	/** 公開開始日 */
	private Date openDate;

	/** 公開終了日 */
	private Date closeDate;

	/** 利用開始日 */
	private Date startDate;

	/** 利用終了日 */
	private Date endDate;

	/** 画像1 */
	private String imageName1;

	/** 画像2 */
	private String imageName2;

	/** 画像3 */
	private String imageName3;

	/** 画像4 */
	private String imageName4;

	/** 緯度 */
	private double latitude;

	/** 経度 */
	private double longitude;

	/** 公開データ */
	private List<NewCouponPublishDataVo> publishData;

	public int getMcnId() {
		return mcnId;
	}

	public void setMcnId(int mcnId) {
		this.mcnId = mcnId;
	}

	public int getSpotId() {
		return spotId;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

	public String getSpotName() {
		return spotName;
	}

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	/**
	 * Two separate ranges: openDate to closeDate bounds when the coupon is published, and
	 * startDate to endDate bounds when it can be used. Nothing here checks that either range is
	 * ordered.
	 */
	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Date closeDate) {
		this.closeDate = closeDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Four separate image fields rather than a list; any field not set stays null.
	 */
	public String getImageName1() {
		return imageName1;
	}

	public void setImageName1(String imageName1) {
		this.imageName1 = imageName1;
	}

	public String getImageName2() {
		return imageName2;
	}

	public void setImageName2(String imageName2) {
		this.imageName2 = imageName2;
	}

	public String getImageName3() {
		return imageName3;
	}

	public void setImageName3(String imageName3) {
		this.imageName3 = imageName3;
	}

	public String getImageName4() {
		return imageName4;
	}

	public void setImageName4(String imageName4) {
		this.imageName4 = imageName4;
	}

	/**
	 * Coordinates in degrees; unlike FlyerVo, this record has no distance field.
	 */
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
	 * The list is stored by reference. NewCouponPublishDataVo is Serializable too, so the whole
	 * coupon serializes as long as the list implementation does.
	 */
	public List<NewCouponPublishDataVo> getPublishData() {
		return publishData;
	}

	public void setPublishData(List<NewCouponPublishDataVo> publishData) {
		this.publishData = publishData;
	}
}
