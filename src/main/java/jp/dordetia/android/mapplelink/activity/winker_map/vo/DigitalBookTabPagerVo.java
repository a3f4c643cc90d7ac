/*
 * Holds, for one page-kind tab of a digital-book pager, the page kind code and name, the publish
 * kind code, and the smallest tab display-order number. The setters store values without checks.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields breaks reading older serialized forms.
 */
public class DigitalBookTabPagerVo implements Serializable{

	/** ページ種別コード */
	private int pageKindCode;
	/**ページ種別名称 */
	private String pageKindName;
	/** タブの表示順の番号が一番小さい数値 */
	private int minIndexNo;
	/** 出版物種別コード*/
	private int publishKindCode;

	/**
	 * pageKindCodeを取得します。
	 * @return ページ種別コード
	 */
	public int getPageKindCode() {
		return pageKindCode;
	}
	/**
	 * @param pageKindCode
	 */
	public void setPageKindCode(int pageKindCode) {
		this.pageKindCode = pageKindCode;
	}
	/**
	 * @return pageKindName
	 */
	public String getPageKindName() {
		return pageKindName;
	}
	/**
	 * @param pageKindName
	 */
	public void setPageKindName(String pageKindName) {
		this.pageKindName = pageKindName;
	}
	/**
	 * @return minIndexNo
	 */
	public int getMinIndexNo() {
		// Stays 0 until it is set.
		return minIndexNo;
	}
	/**
	 * @param minIndexNo
	 */
	public void setMinIndexNo(int minIndexNo) {
		this.minIndexNo = minIndexNo;
	}
	/**
	 * @return publishKindCode
	 */
	public int getPublishKindCode() {
		return publishKindCode;
	}
	/**
	 * @param publishKindCode
	 */
	public void setPublishKindCode(int publishKindCode) {
		this.publishKindCode = publishKindCode;
	}

}
