/*
 * Realm record of one content detection: category, content, beacon and group ids, detection time
 * and time zone, which convert() copies in the same order into a LocalContentsLog.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import java.util.TimeZone
import jp.valnerio.entities.local.LocalContentsLog

@RealmClass
internal open class ContentsLog: RealmObject() {

    var logCategory: Int = 0
    var contentsId: Long = 0
    var beaconId: Long = 0
    var groupId: Long = 0
    var userGroupId: Long = 0

    var detectedTime: Long = 0
    /**
     * Set from the device's default time-zone id when the object is constructed, so each log keeps
     * that zone unless it is overwritten.
     */
    @Required
    var timezone: String = TimeZone.getDefault().id

    internal fun convert() = LocalContentsLog(
        logCategory,
        contentsId,
        beaconId,
        groupId,
        userGroupId,
        detectedTime,
        timezone
    )
}
