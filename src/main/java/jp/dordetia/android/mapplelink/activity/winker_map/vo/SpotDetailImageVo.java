package jp.dordetia.android.mapplelink.activity.winker_map.vo;

/**
 * スポット詳細　イメージ画像情報
 *
 */
public class SpotDetailImageVo {
	/** 都道府県コード */
	private int prefCode;
	/** イメージ画像名 */
	private String imageName;

	/**
	 * コンストラクタ
	 * @param prefCode 都道府県コード
	 * @param imageName イメージ画像名
	 */
	public SpotDetailImageVo(final int prefCode, final String imageName) {
		// Both values are stored as given, null included, and can still be replaced through the
		// setters.
		this.prefCode = prefCode;
		this.imageName = imageName;
	}

	/**
	 * 都道府県コード
	 * @return prefCode
	 */
	public int getPrefCode() {
		return prefCode;
	}

	/**
	 * 都道府県コード
	 * @param prefCode set prefCode
	 */
	public void setPrefCode(int prefCode) {
		this.prefCode = prefCode;
	}

	/**
	 * イメージ画像名
	 * @return imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * イメージ画像名
	 * @param imageName set imageName
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
