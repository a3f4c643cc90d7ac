package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable coupon record. termsStart, termsEnd and updateDate are mutable Date objects kept
 * and returned by reference, so changing one outside also changes this coupon.
 */
public class CouponVo implements Serializable{
	/**
	 * Keep this fixed while changes stay compatible so earlier serialized coupons remain readable.
	 */
	private static final long serialVersionUID = 1L;

	private String pubId;
	private int mcid;

	private int cpId;
	private int spCouponFlag;/* 特級クーポンフラグ */
	private String name;
	private int guideId;
	private String keyword;
	private String image;
	private String conditions;/* 利用条件 */
	private String attentions;/* 注意事項 */
	/**
	 * The start and end dates are set independently. Nothing here keeps termsStart before termsEnd
	 * or requires either one to be set.
	 */
	private Date termsStart;/* 利用期間(開始) */
	private Date termsEnd;/* 利用期間(終了) */
	private int expiresNum;
	private Date updateDate;/* 最終更新日 */

	/**
	 * 出版物IDを取得します。
	 * @return 出版物ID
	 */
	public String getPubId() {
		return pubId;
	}
	/**
	 * 出版物IDをセットします。
	 * @param pubId 出版物ID
	 */
	public void setPubId(String pubId) {
		this.pubId = pubId;
	}
	/**
	 * mcidを取得します。
	 * @return mcid mcid
	 */
	public int getMcid() {
		return mcid;
	}
	/**
	 * mcidをセットします。
	 * @param mcid mcid
	 */
	public void setMcid(int mcid) {
		this.mcid = mcid;
	}
	/**
	 * 詳細を取得します。
	 * @return details 詳細
	 */
	public String getDetails() {
		return details;
	}
	/**
	 * 詳細をセットします。
	 * @param details 詳細
	 */
	public void setDetails(String details) {
		this.details = details;
	}
	/**
	 * 最終更新日を取得します。
	 * @return 最終更新日
	 */
	public Date getUpdateDate() {
		return updateDate;
	}
	/**
	 * 最終更新日をセットします。
	 * @param updateDate 最終更新日
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * ガイドIDを取得します。
	 * @return guideId ガイドID
	 */
	public int getGuideId() {
		return guideId;
	}

	/**
	 * ガイドIDをセットします。
	 * @param guideId ガイドID
	 */
	public void setGuideId(int guideId) {
		this.guideId = guideId;
	}


	/**
	 * Declared after the accessors that use it. Field order has no effect in Java, and it is
	 * serialized like the other fields.
	 */
	private String details;/* 詳細 */

	/**
	 * Every field starts as null or 0, so a 0 in cpId, mcid, guideId or expiresNum cannot be told
	 * apart from a value never set.
	 */
	public CouponVo() {
	}
	/**
	 * クーポンコードを取得するします。
	 * @return cpId クーポンコード
	 */
	public int getCpId() {
		return cpId;
	}

	/**
	 * クーポンコードをセットします。
	 * @param cpId クーポンコード
	 */
	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	/**
	 * 名称を取得するします。
	 * @return name 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 名称をセットします。
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * クーポンフラグを取得するします。
	 * @return spCouponFlag クーポンフラグ
	 */
	public int getSpCouponFlag() {
		return spCouponFlag;
	}

	/**
	 * クーポンフラグをセットします。
	 * @param spCouponFlag クーポンフラグ
	 */
	public void setSpCouponFlag(int spCouponFlag) {
		this.spCouponFlag = spCouponFlag;
	}

	/**
	 * キーワードを取得するします。
	 * @return keyword キーワード
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * キーワードをセットします。
	 * @param keyword キーワード
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 利用条件を取得するします。
	 * @return conditions 利用条件
	 */
	public String getConditions() {
		return conditions;
	}

	/**
	 * 利用条件をセットします。
	 * @param conditions 利用条件
	 */
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	/**
	 * 注意事項を取得するします。
	 * @return attentions 注意事項
	 */
	public String getAttentions() {
		return attentions;
	}

	/**
	 * 注意事項をセットします。
	 * @param attentions 注意事項
	 */
	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	/**
	 * expiresNumを取得します。
	 * @return expiresNum
	 */
	public int getExpiresNum() {
		return expiresNum;
	}

	/**
	 * expiresNumをセットします。
	 * @param expiresNum
	 */
	public void setExpiresNum(int expiresNum) {
		this.expiresNum = expiresNum;
	}

	/**
	 * 画像URLを取得するします。
	 * @return image 画像URL
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 画像URLをセットします。
	 * @param image 画像URL
	 */
	public void setImage(String image) {
		this.image = image;
	}


	/**
	 * 利用期間(開始)を取得するします。
	 * @return termsStart 利用期間(開始)
	 */
	public Date getTermsStart() {
		return termsStart;
	}

	/**
	 * 利用期間(開始)をセットします。
	 * @param termsStart 利用期間(開始)
	 */
	public void setTermsStart(Date termsStart) {
		this.termsStart = termsStart;
	}

	/**
	 * 利用期間(終了)を取得するします。
	 * @return termsEnd 利用期間(終了)
	 */
	public Date getTermsEnd() {
		return termsEnd;
	}

	/**
	 * 利用期間(終了)をセットします。
	 * @param termsEnd 利用期間(終了)
	 */
	public void setTermsEnd(Date termsEnd) {
		this.termsEnd = termsEnd;
	}
}
