package jp.valnerio.manager

import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.enumurate.ResultStatusCode

/**
 * What the SDK tells the app (BbManager.delegate): status changes and beacon ENTER/EXIT with the
 * groups and contents that apply.
 */
interface IBbManager {
    fun notification(resultStatusCode: ResultStatusCode, message: String)

    fun didBeaconFound(
        beaconId: Long,
        rssi: Int,
        groups: List<GroupInfo>,
        userGroups: List<UserGroupInfo>,
        contents: List<ContentInfo>,
        attributes: Map<String, String>
    )

    fun didBeaconExit(
        beaconId: Long,
        groups: List<GroupInfo>,
        userGroups: List<UserGroupInfo>,
        contents: List<ContentInfo>
    )
}
