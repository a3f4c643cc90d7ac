/*
 * Mutable holder for one zip archive's file name, entry count and total size after extraction,
 * with plain getters and setters and no checks.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

/**
 * Zipファイル情報VO.
 */
public class ZipFileInformationVo {

	/** ファイル名 */
	private String name;

	/** エントリ数 */
	private int count;

	/** 展開後の合計サイズ */
	private long totalSize;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Kept as a long because a summed size can pass the int range.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
