/*
 * Converts User to and from a JSON object with four required keys: "type" and "id" as strings,
 * "profile" as a list of UserProfile and "identities" as a list of UserIdentity. The lists go to
 * element adapters that Moshi supplies for the parameterized List types, so nested objects are
 * handled by their own adapters. With no optional properties, fromJson calls the User constructor
 * directly, without a mask or a reflective lookup.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {

    /**
     * selectName returns a key's position in this list, and the cases in fromJson match on that
     * position, so the order matters.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "id", "profile", "identities")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The JSON key "profile" maps to the plural property profiles, both when reading and when
     * writing.
     */
    private val listOfUserProfileAdapter: JsonAdapter<List<UserProfile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserProfile::class.java), emptySet(), "profiles")

    private val listOfUserIdentityAdapter: JsonAdapter<List<UserIdentity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserIdentity::class.java), emptySet(), "identities")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        var type: String? = null
        var id: String? = null
        var profiles: List<UserProfile>? = null
        var identities: List<UserIdentity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                // An explicit null list throws, while an empty array is accepted and yields an
                // empty list. A repeated key keeps the last value.
                2 -> profiles = listOfUserProfileAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profiles", "profile", reader)
                3 -> identities = listOfUserIdentityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identities", "identities", reader)
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key still missing after the loop throws here, naming both the property and its JSON
        // key, for example profiles and "profile".
        return User(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            profiles = profiles ?: throw Util.missingProperty("profiles", "profile", reader),
            identities = identities ?: throw Util.missingProperty("identities", "identities", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("profile")
        listOfUserProfileAdapter.toJson(writer, value.profiles)
        writer.name("identities")
        listOfUserIdentityAdapter.toJson(writer, value.identities)
        writer.endObject()
    }
}
