/*
 * Callback whose onSwitchMap receives a MapListVo when a map switch is reported.
 */
package jp.dordetia.android.mapplelink.activity.winker_map

import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo

interface SwitchMapListener {
    fun onSwitchMap(mapListVo: MapListVo)
}
