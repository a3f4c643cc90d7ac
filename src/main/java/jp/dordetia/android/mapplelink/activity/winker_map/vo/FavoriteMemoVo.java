package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * Fields change meaning with the row type. For a Midashi row, sequence is the section number and
 * memo the heading name. For a normal row, sequence is a running number and memo the user's memo.
 */
public class FavoriteMemoVo {

	private int sequence; // Midashiの場合:セクションNO 通常リストの場合：連番
	private String publishId;
	private int spotId;
	private String memo; // Midashiの場合:見出し名
	private int rank;

	/**
	 * sequenceを取得します。
	 * @return sequence sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * sequenceをセットします。
	 * @param sequence sequence
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * 出版物IDを取得します。
	 * @return 出版物ID
	 */
	public String getPublishId() {
		return publishId;
	}

	/**
	 * 出版物IDをセットします。
	 * @param publishId 出版物ID
	 */
	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}

	/**
	 * スポットIDを取得します。
	 * @return spotId スポットID
	 */
	public int getSpotId() {
		return spotId;
	}

	/**
	 * スポットIDをセットします。
	 * @param spotId スポットID
	 */
	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

	/**
	 * お気に入りメモを取得します。
	 * @return memo お気に入りメモ
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * お気に入りメモをセットします。
	 * @param memo お気に入りメモ
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 評価を取得します。
	 * @return rank 評価
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * 評価をセットします。
	 * @param rank 評価
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

}
