/*
 * Serializable holder for a code string, an int mgdCode, a name, a url and an update date, each
 * set and read unchanged through plain accessors.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;

public class VeltraVo implements Serializable  {

	private static final long serialVersionUID = 1L;
	private String pCode;
	private int mgdCode;
	private String name;
	private String url;
	/**
	 * Date is mutable and getUpdateDate returns the stored reference, so changing the returned
	 * Date changes this object's value too.
	 */
	private Date updateDate;
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	public String getpCode() {
		return pCode;
	}
	public void setpCode(String pCode) {
		this.pCode = pCode;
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
