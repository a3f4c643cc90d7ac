/*
 * Converts between a JSON object with "item" and "groups" and a UserProfile, where both properties
 * are nullable. Each element of "groups" is decoded and encoded by whichever adapter Moshi
 * supplies for UserProfileGroup. Unlike the stricter adapters, this one has no required keys.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
    /**
     * Index 0 of this list is "item" and index 1 is "groups", matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "groups")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "item")

    /**
     * List::class.java and MutableList::class.java both resolve to java.util.List, so this builds
     * the same parameterized type as the list adapters in the other files.
     */
    private val nullableListOfUserProfileGroupAdapter: JsonAdapter<List<UserProfileGroup>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                UserProfileGroup::class.java
            ),
            emptySet(), "groups"
        )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserProfile").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfile {
        var item: String? = null
        var groups: List<UserProfileGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Neither branch checks for null, so an explicit JSON null and an absent key both
                // leave the property null.
                0 -> item = nullableStringAdapter.fromJson(reader)
                1 -> groups = nullableListOfUserProfileGroupAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name is consumed, then its value, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missing-key check is done, so an empty object {} yields a UserProfile with item and
        // groups both null.
        return UserProfile(
            item = item,
            groups = groups
        )
    }

    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even when their values are null.
        writer.name("item")
        nullableStringAdapter.toJson(writer, value.item)

        writer.name("groups")
        nullableListOfUserProfileGroupAdapter.toJson(writer, value.groups)
        writer.endObject()
    }
}
