/*
 * Realm object for a beacon group keyed by id; convert copies its four stored fields into a
 * LocalBeaconGroup and leaves the contents, user groups and id lists empty.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import jp.valnerio.entities.local.LocalBeaconGroup

/**
 * Realm-era model of a beacon group, as TargetBeaconInfo holds it.
 */
@RealmClass
internal open class BeaconGroup : RealmObject() {

    @PrimaryKey var id: Long = 0
    @Required
    var name: String = ""
    @Required
    var type: String = ""
    @Required
    var extraInfo: String = ""

    internal fun convert() = LocalBeaconGroup(id, name, type, extraInfo)
}
