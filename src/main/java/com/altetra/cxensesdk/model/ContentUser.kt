package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * The user a widget recommends for: ids by type, and optional preferences.
 */
@JsonClass(generateAdapter = true)
class ContentUser() {
    var dislikes: UserPreference? = null
    var ids: MutableMap<String, String> = mutableMapOf()
    var likes: UserPreference? = null

    /**
     * A user known by the SDK's own user id (AltetraSdk.getUserId()), under the type "usi".
     */
    constructor(userId: String) : this() {
        ids["usi"] = userId
    }
}
