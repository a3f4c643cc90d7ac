/*
 * Mutable record for one genre master entry: icon, name, genre code and tabi comment flag, with
 * plain getters and setters and no logic of its own.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * ジャンルマスタVO (mst_junre).
 */
public class GenreMasterVo {

	/** アイコン */
	private String icon;

	/** ジャンル名称 */
	private String name;

	/** ジャンルコード */
	private int genreCode;

	/** タビコメフラグ */
	private boolean tabiComment;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGenreCode() {
		return genreCode;
	}

	public void setGenreCode(int genreCode) {
		this.genreCode = genreCode;
	}

	/**
	 * The boolean getter uses the is prefix, following the JavaBeans convention.
	 */
	public boolean isTabiComment() {
		return tabiComment;
	}

	public void setTabiComment(boolean tabiComment) {
		this.tabiComment = tabiComment;
	}
}
