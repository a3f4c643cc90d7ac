/*
 * Converts CustomParameter to and from a JSON object whose "group" key holds name and whose "item"
 * key holds value, both as strings. fromJson accepts the two keys in any order and ignores others,
 * building the object only after both have been seen. toJson always writes both keys in a fixed
 * order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomParameterJsonAdapter(moshi: Moshi) : JsonAdapter<CustomParameter>() {

    /**
     * Index order matters: fromJson reads 0 as "group" and 1 as "item".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group", "item")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    override fun toString(): String {
        // The capacity of 37 is the exact length of "GeneratedJsonAdapter(CustomParameter)": 21 +
        // 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("CustomParameter").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CustomParameter {
        var name: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped along with its value; a repeated key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "group", reader)
                1 -> value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value_", "item", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been consumed.
        if (name == null) throw Util.missingProperty("name", "group", reader)
        if (value == null) throw Util.missingProperty("value_", "item", reader)
        return CustomParameter(name, value)
    }

    override fun toJson(writer: JsonWriter, value: CustomParameter?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value.name)
        writer.name("item")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
