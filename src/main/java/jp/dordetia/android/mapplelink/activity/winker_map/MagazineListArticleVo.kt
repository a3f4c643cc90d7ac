/*
 * Holds one magazine list article's fields, with a launch type derived from the raw typeValue
 * integer.
 */
package jp.dordetia.android.mapplelink.activity.winker_map

class MagazineListArticleVo {
    companion object {
        const val DISPLAYED_VALUE = 1
    }

    var id = 0
    var displayed = false
    var image: String? = null
    var url: String? = null
    var sort = 0
    var typeValue = 0
    var insidePcode: String? = null

    // 安全とみなすドメインの配列
    var safeDomains: List<String> = arrayListOf()

    // 安全とみなすクエリキーの配列
    var safeKeys: List<String> = arrayListOf()

    enum class LaunchType(val value: Int) {
        WEB_VIEW(0),
        BROWSER(1),
        DOWNLOAD(2);

        // Looks up by value like the launchType getter, but as a member of each constant it must
        // be called on an existing LaunchType.
        fun get(type: Int): LaunchType {
            for (launchType in values()) {
                if (type == launchType.value) return launchType
            }
            return WEB_VIEW
        }
    }

    /**
     * The getter ignores the backing field and maps typeValue each time: 1 gives BROWSER, 2 gives
     * DOWNLOAD, and any other value, such as 5, falls back to WEB_VIEW.
     */
    var launchType: LaunchType = LaunchType.WEB_VIEW
        get(){
            for(type in LaunchType.values()){
                if(typeValue == type.value) return type
            }
            return LaunchType.WEB_VIEW
        }
        private set

}
