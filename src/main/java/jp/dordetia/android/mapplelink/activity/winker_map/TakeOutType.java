package jp.dordetia.android.mapplelink.activity.winker_map;

/*
 * 撮ったHistoryを外部ファイルに吐き出す設定
 */
public enum TakeOutType {
    KML(0), GPX(1), CSV(2), TEXT(3);
    private int index;

    TakeOutType(final int index) {
        this.index = index;
    }

    /**
     * A linear scan over the four values. An index matching none of them, such as 7 or −1, falls
     * back to TEXT instead of failing.
     */
    public static TakeOutType getType(final int index) {
        for (TakeOutType type : TakeOutType.values()) {
            if (type.index == index) {
                return type;
            }
        }

        return TEXT;
    }
}
