/*
 * Serializable holder that ties a publication's spot (mgdCode) to a named URL, with its update
 * date.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;

public class GuruyakuVo  implements Serializable {

	/**
	 * Keeps serialized forms readable while this value stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**出版物ID**/
	private String publishId;
	/**更新日付**/
	private Date updateDate;
	/**スポットID**/
	private int mgdCode;
	/**URL**/
	private String   url;
	/**名称**/
	private String   name;


	/**
	 * Returns the stored Date itself, so a caller's changes to it show up here.
	 */
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	public String getPublishId() {
		return publishId;
	}
	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}
	public int getMgdCode() {
		return mgdCode;
	}
	public void setMgdCode(int mgdCode) {
		this.mgdCode = mgdCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
