package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable clip list entry. bookmarked is held as a boolean; BOOKMARK_ALREADY (1) and
 * BOOKMARK_YET (0) give the integer form for places that store it as a number.
 */
public class ClipListVo implements Serializable {

	/**
	 * Keep this fixed while changes stay compatible so earlier serialized entries remain readable.
	 * Change it when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/** ブックマーク登録済 **/
	public static final int BOOKMARK_ALREADY = 1;

	/** ブックマーク未登録 **/
	public static final int BOOKMARK_YET = 0;

	/** ID */
	private int id;
	/** 枝番 */
	private int branchNo;
	/** 出版物ID */
	private String publishId;
	/** 出版物種別コード */
	private int publishKindCode;
	/** ページ種別コード */
	private int pageKindCode;
	/** ページ種別名称 */
	private String pageKindName;

	/** ページ番号 */
	private int pageNo;
	/** ファイル名 */
	private String imageName;
	/** バージョン */
	private String version;

	/** クリップの種類 */
	private int clipType;

	/** 日付情報 */
	private String date;

	/** ブックマークON/OFF状態 */
	private boolean bookmarked;
	/** ZIPのURL */
	private String zipUrl;

	/** フレームリスト */
	private List<DigitalBookFrameVo> frameList;

	private int indexNo;

	/**
	 * frameList starts empty, so getFrameList returns null only after setFrameList(null).
	 */
	public ClipListVo() {
		frameList = new ArrayList<DigitalBookFrameVo>();
	}

	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return branchNo
	 */
	public int getBranchNo() {
		return branchNo;
	}

	/**
	 * @param branchNo
	 */
	public void setBranchNo(int branchNo) {
		this.branchNo = branchNo;
	}

	/**
	 * @return publishId
	 */
	public String getPublishId() {
		return publishId;
	}

	/**
	 * @param publishId
	 */
	public void setPublishId(String publishId) {
		this.publishId = publishId;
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

	/**
	 * @return pageKindCode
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
	 * @return indexNo
	 */
	public int getIndexNo() {
		return indexNo;
	}

	/**
	 * @param indexNo
	 */
	public void setIndexNo(int indexNo) {
		this.indexNo = indexNo;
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

	/**
	 * @return imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * @param imageName
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return bookmarked
	 */
	public boolean isBookmarked() {
		return bookmarked;
	}

	/**
	 * @param bookmarked
	 */
	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	/**
	 * @return zipUrl
	 */
	public String getZipUrl() {
		return zipUrl;
	}

	/**
	 * @param zipUrl
	 */
	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	/**
	 * @return clipType
	 */
	public int getClipType() {
		return clipType;
	}

	/**
	 * @param clipType
	 */
	public void setClipType(int clipType) {
		this.clipType = clipType;
	}

	/**
	 * @return date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this entry. Serializing the entry
	 * with frames requires DigitalBookFrameVo to be Serializable.
	 */
	public List<DigitalBookFrameVo> getFrameList() {
		return frameList;
	}

	/**
	 * Stores the reference as given and replaces the empty default; null is accepted.
	 */
	public void setFrameList(List<DigitalBookFrameVo> frameList) {
		this.frameList = frameList;
	}
}
