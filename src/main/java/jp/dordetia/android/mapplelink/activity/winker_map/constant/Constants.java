package jp.dordetia.android.mapplelink.activity.winker_map.constant;

/**
 * 地図まわりの定数.
 */
public class Constants {

    /**
     * ファイル関連.
     */
    public static class File {
        /**
         * The bytes prepended to a guide's JPEG/PNG images. Their values are not in the source
         * tree, so these stay empty and FileUtil.getRemovedHeaderOffset gives 0 for every file.
         */
        public static final byte[] JPG_IMAGE_HEADER = new byte[0];
        public static final byte[] PNG_IMAGE_HEADER = new byte[0];
    }
}
