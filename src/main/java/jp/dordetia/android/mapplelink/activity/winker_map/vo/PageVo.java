package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * Page reference made of kind code, kind name and page number. Unlike ClipListVo, which carries
 * the same three fields, it is not Serializable.
 */
public class PageVo {

	/** ページ種別コード */
	private int pageKindCode;
	/**ページ種別名称 */
	private String pageKindName;
	/** ページ番号 */
	private int pageNo;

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
	 * @return pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}
	/**
	 * @param pageNo
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

}
