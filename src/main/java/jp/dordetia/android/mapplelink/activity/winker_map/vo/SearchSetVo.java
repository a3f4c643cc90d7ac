package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * 検索設定VO
 *
 */
public class SearchSetVo {

	/**
	 * type is null and viewFlag is 0 until set.
	 */
	private String type;
	private int viewFlag;

	/**
	 * type を取得します。
	 * @return type
	 */
	public String getType() {
		return type;
	}
	/**
	 * type を セットします。
	 * @param type
	 */
	public void setType(final String type) {
		this.type = type;
	}
	/**
	 * viewFlag を取得します。
	 * @return viewFlag
	 */
	public int getViewFlag() {
		return viewFlag;
	}
	/**
	 * viewFlag を セットします。
	 * @param viewFlag
	 */
	public void setViewFlag(final int viewFlag) {
		this.viewFlag = viewFlag;
	}

}
