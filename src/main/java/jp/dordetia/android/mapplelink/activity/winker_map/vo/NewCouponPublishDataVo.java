/*
 * Serializable pair of a publication ID and the date a coupon is published in it. NewCouponVo
 * holds a list of these, one per publication.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 新着クーポンの公開データVO.
 */
public class NewCouponPublishDataVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 出版物ID */
	private String publishId;

	/** 公開日 */
	private Date publishDate;

	public String getPublishId() {
		return publishId;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}

	/**
	 * Returns the stored Date itself, so changing it alters this record.
	 */
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
}
