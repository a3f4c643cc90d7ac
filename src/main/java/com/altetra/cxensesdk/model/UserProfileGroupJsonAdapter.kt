/*
 * Converts between a JSON object with "group", "count" and "weight" and a UserProfileGroup,
 * reading the keys in any order and skipping unknown ones. "group" is optional and nullable, while
 * "count" and "weight" must be present and non-null. toJson writes all three keys in a fixed
 * order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileGroupJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileGroup>() {
    /**
     * The indexes 0, 1 and 2 returned by selectName follow this order and pick the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group", "count", "weight")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "group")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "weight")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserProfileGroup").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfileGroup {
        var group: String? = null
        var count: Int? = null
        var weight: Double? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so both a JSON null and an absent "group" leave the
                // local null and produce no error.
                0 -> group = nullableStringAdapter.fromJson(reader)
                // For count and weight, an explicit null fails at once with unexpectedNull, while
                // an absent key fails later with missingProperty.
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)

                2 -> weight = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("weight", "weight", reader)

                -1 -> {
                    // An unrecognised name is consumed first, then its value is skipped whole, so
                    // fields this adapter does not know are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject, e.g. {"group":"a","count":3} reads fully and then throws
        // for the missing "weight"; group is passed positionally as the first constructor
        // argument.
        return UserProfileGroup(
            group,
            count = count ?: throw Util.missingProperty("count", "count", reader),
            weight = weight
                ?: throw Util.missingProperty("weight", "weight", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserProfileGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The "group" key is written even when value.group is null.
        writer.name("group")
        nullableStringAdapter.toJson(writer, value.group)

        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("weight")
        doubleAdapter.toJson(writer, value.weight)
        writer.endObject()
    }
}
