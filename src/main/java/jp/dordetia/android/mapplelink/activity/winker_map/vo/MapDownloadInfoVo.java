/*
 * Mutable record for one guide in a downloadable guide list: publication ID, guide and series
 * names, version, update time and clip version. Every field is held as a string, with no parsing
 * or validation.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * 全国ガイド地図ダウンロード情報VO (tbl_guide_list).
 */
public class MapDownloadInfoVo {

	/** 出版物ID */
	private String publishId;

	/** ガイド名 */
	private String publishName;

	/** シリーズ名 */
	private String seriesName;

	/** バージョン */
	private String version;

	/** 更新日時 */
	private String updateTime;

	/** クリップバージョン */
	private String clipVersion;

	public String getPublishId() {
		return publishId;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}

	public String getPublishName() {
		return publishName;
	}

	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	/**
	 * The version is a plain string, so any newer-or-older check has to parse it; plain string
	 * comparison would put "10" before "9".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The raw update-time string is kept as is; no date conversion happens here.
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The clip version is kept apart from the guide version, so the two can change independently.
	 */
	public String getClipVersion() {
		return clipVersion;
	}

	public void setClipVersion(String clipVersion) {
		this.clipVersion = clipVersion;
	}
}
