/*
 * Builds map items whose title is a fixed text ending in the item's index; image and content stay
 * null.
 */
package jp.dordetia.android.mapplelink.data.model

import io.reactivex.Observable

class MapModel(index: Int) {
    var title: String? = null
    var image: String? = null
    var content: String? = null

    init {
        title = "テキストテキストテキストテキストテキストテキストテキストテキストテキストテキ（４４文字 $index"
    }

    companion object {
        fun toList(): List<MapModel> {
            val list: MutableList<MapModel> = mutableListOf()
            // range(1, 40) emits 1 through 40 synchronously on subscribe, so the list is full
            // before it is returned.
            Observable.range(1, 40)
                .map { i -> MapModel(index = i) }
                .subscribe { item ->
                    list.add(item)
                }
            return list
        }
    }
}
