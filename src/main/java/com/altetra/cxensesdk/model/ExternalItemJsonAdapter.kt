/*
 * Converts ExternalItem to and from a JSON object with string keys "group" and "item", which match
 * the property names. fromJson collects both fields in any order and skips unknown keys, then
 * fails if either key was absent. toJson writes both keys in a fixed order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalItemJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalItem>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("group", "item")

    /**
     * One string adapter serves both fields, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "group")

    override fun toString(): String {
        // The capacity of 34 is the length of "GeneratedJsonAdapter(ExternalItem)": 21 + 12 + 1
        // characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ExternalItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExternalItem {
        var group: String? = null
        var item: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once through unexpectedNull rather than
                // being stored.
                0 -> group = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("group", "group", reader)
                1 -> item = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("item", "item", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor argument order, so an object that lacks both
        // keys reports "group".
        return ExternalItem(
                group ?: throw Util.missingProperty("group", "group", reader),
                item ?: throw Util.missingProperty("item", "item", reader))
    }

    override fun toJson(writer: JsonWriter, value: ExternalItem?) {
        // This adapter cannot write null; callers that need nulls wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("item")
        stringAdapter.toJson(writer, value.item)
        writer.endObject()
    }
}
