/*
 * Mutable record for a user group, with two numeric ids, a name, extra info, and two content lists
 * each paired with a list of string ids; every field defaults to zero, an empty string or an empty
 * list.
 */
package jp.valnerio.entities.local

data class LocalUserGroup(
    var id: Long = 0,
    var name: String = "",
    var extraInfo: String = "",
    var groupId: Long = 0,
    var contents: List<LocalContents> = listOf(),
    var conditionalContents: List<LocalContents> = listOf(),
    var contentIdList: List<String> = listOf(),
    var conditionalContentIdList: List<String> = listOf()
)
