package jp.valnerio.entities.local

/**
 * A beacon group with its contents and user groups resolved. The id lists keep the raw ids as
 * stored.
 */
data class LocalBeaconGroup(
    var id: Long = 0,
    var name: String = "",
    var type: String = "",
    var extraInfo: String = "",
    var contents: List<LocalContents> = listOf(),
    var conditionalContents: List<LocalContents> = listOf(),
    var userGroups: List<LocalUserGroup> = listOf(),
    var contentIdList: List<String> = listOf(),
    var conditionalContentIdList: List<String> = listOf(),
    var userGroupIdList: List<String> = listOf()
)
