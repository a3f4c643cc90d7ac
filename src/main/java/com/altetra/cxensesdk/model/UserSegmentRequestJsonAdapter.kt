/*
 * Converts between a JSON object with "identities" and "siteGroupIds" and a UserSegmentRequest,
 * whose Kotlin property for the second key is siteGroups. Both keys are required and non-null when
 * reading. fromJson collects the values in any order, skips unknown keys and checks that both were
 * present only after the closing brace. toJson writes the same two JSON names, so output from this
 * adapter reads back through it.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserSegmentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentRequest>() {
    /**
     * The JSON key is "siteGroupIds" even though the property is siteGroups; index 0 selects
     * identities and index 1 selects the site groups.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identities", "siteGroupIds")

    private val listOfUserIdentityAdapter: JsonAdapter<List<UserIdentity>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                UserIdentity::class.java
            ),
            emptySet(),
            "identities"
        )
    /**
     * The field name passed here uses the property name "siteGroups" rather than the JSON key.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ),
            emptySet(),
            "siteGroups"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserSegmentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSegmentRequest {
        var identities: List<UserIdentity>? = null
        // This local holds the "siteGroupIds" value until it is passed as the siteGroups
        // constructor argument.
        var siteGroupId: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identities = listOfUserIdentityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identities", "identities", reader)

                // The errors name both the property and the JSON key, e.g.
                // {"identities":[],"siteGroupIds":null} fails here, naming siteGroups and
                // siteGroupIds.
                1 -> siteGroupId = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("siteGroups", "siteGroupIds", reader)

                -1 -> {
                    // An unknown name is consumed before its value, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after endObject, e.g. {"identities":[]} reads fully and
        // then throws for siteGroups.
        return UserSegmentRequest(
            identities = identities
                ?: throw Util.missingProperty("identities", "identities", reader),
            siteGroups = siteGroupId
                ?: throw Util.missingProperty("siteGroups", "siteGroupIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSegmentRequest?) {
        // A null request cannot be written unless the adapter is wrapped in nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identities")
        listOfUserIdentityAdapter.toJson(writer, value.identities)

        // The key written is "siteGroupIds", which matches the name fromJson expects.
        writer.name("siteGroupIds")
        listOfStringAdapter.toJson(writer, value.siteGroups)
        writer.endObject()
    }
}
