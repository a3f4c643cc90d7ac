/*
 * Builds one item per string, pairing it with the icon at the same index and numbering items from
 * zero.
 */
package jp.dordetia.android.mapplelink.data.model

data class CatalogMapItemModel(val position: Int, val iconDrawable: Int, val stringRes: String) {
    companion object {
        fun toList(
            listIcon: List<Int>,
            listString: Array<String>
        ): List<CatalogMapItemModel> {
            val list: MutableList<CatalogMapItemModel> = mutableListOf()
             var index = 0
            for (item in listString){
                // listIcon needs at least as many entries as listString, or this indexing throws.
                list.add(CatalogMapItemModel(index, listIcon[index], item) )
                index ++
            }
            return list
        }
    }
}
