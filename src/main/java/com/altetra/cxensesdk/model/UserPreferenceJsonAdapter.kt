/*
 * Converts between a JSON object holding "categories" and "boost" and a UserPreference, handing
 * each value to an adapter taken from the Moshi instance given to the constructor. fromJson reads
 * the keys in any order into local variables and skips unknown keys. It builds the object only
 * after the closing brace, so a key that never appeared is reported then. toJson always writes
 * both keys, in a fixed order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<UserPreference>() {
    /**
     * selectName returns a name's index in this list, so 0 means "categories" and 1 means "boost";
     * reordering these names means changing the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "boost")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ),
            emptySet(), "categories"
        )

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "boost")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserPreference").append(')')
    }

    override fun fromJson(reader: JsonReader): UserPreference {
        var categories: List<String>? = null
        var boost: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws straight away instead of leaving the local null, so an
                // explicit null and an absent key produce different errors; a repeated key simply
                // overwrites the earlier value.
                0 -> categories = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "categories", reader)

                1 -> boost = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("boost", "boost", reader)

                -1 -> {
                    // On -1 the unknown name has not been consumed, so it is skipped first and
                    // then its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-key checks run only after the object is fully read, e.g. {"boost":1.5} is
        // consumed to the end and then throws for "categories".
        return UserPreference(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            boost = boost ?: throw Util.missingProperty("boost", "boost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserPreference?) {
        // A null value is rejected; as the message says, callers that need to write nulls wrap
        // this adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value.categories)
        writer.name("boost")
        doubleAdapter.toJson(writer, value.boost)
        writer.endObject()
    }
}
