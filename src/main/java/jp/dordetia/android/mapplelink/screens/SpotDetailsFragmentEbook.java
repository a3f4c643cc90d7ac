/*
 * Spot details screen typed to SpotVo whose setContent override does nothing with the given model.
 */
package jp.dordetia.android.mapplelink.screens;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo;

public class SpotDetailsFragmentEbook extends BaseSpotDetails<SpotVo> {

    @Override
    protected void setContent(SpotVo model) {

    }


}
