/*
 * Realm-stored beacon target holding identity (uuid, major, minor), position, address, detection
 * and display settings, linked BeaconGroup objects and a JSON attributes string. convert() builds
 * a LocalTargetBeaconInfo from it and converts each linked group with the group's own convert().
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import java.util.Date
import jp.valnerio.entities.local.LocalTargetBeaconInfo

@RealmClass
internal open class TargetBeaconInfo : RealmObject() {

    /**
     * Realm primary key, so no two stored beacons may share this id.
     */
    @PrimaryKey var id: Long = 0
    var wildCardId: Long = 0
    @Required
    var name: String = ""
    @Required
    var uuid: String = ""
    var major: Int = 0
    var minor: Int = 0
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var altitude: Double = 0.0
    @Required
    var address: String = ""
    var proximity: Int = 0
    var lastDetected: Date? = null
    var priority: Int = 0
    var targetBeacon: Int = 0
    var contentPopupNg: Int = 0

    /**
     * Linked groups, mapped in list order by convert(); an empty list gives an empty list.
     */
    var groups: RealmList<BeaconGroup> = RealmList()

    @Required
    var attributesJson: String = ""

    internal fun convert(): LocalTargetBeaconInfo {
        return LocalTargetBeaconInfo(
            id,
            wildCardId,
            name,
            uuid,
            major,
            minor,
            longitude,
            latitude,
            altitude,
            address,
            proximity,
            lastDetected,
            priority,
            targetBeacon,
            contentPopupNg,
            groups.map { it.convert() },
            attributesJson
        )
    }
}
