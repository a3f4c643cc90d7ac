/*
 * Converts Impression to and from a JSON object holding a string "clickUrl" and an integer
 * "visibilitySeconds". The JSON key "visibilitySeconds" maps to the property seconds, so error
 * messages name both. fromJson reads keys in any order and skips unknown ones. It then requires
 * both keys to be present, and toJson writes them back under the same JSON names.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Impression>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("clickUrl", "visibilitySeconds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "clickUrl")

    /**
     * Kotlin's Int has a primitive Java type, so the !! here always succeeds.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "seconds"
    )

    override fun toString(): String {
        // The capacity of 32 is the length of "GeneratedJsonAdapter(Impression)": 21 + 10 + 1
        // characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Impression").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Impression {
        var clickUrl: String? = null
        var seconds: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clickUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clickUrl", "clickUrl", reader)
                // The value is read through the int adapter, so a JSON null is rejected instead of
                // being stored as seconds.
                1 -> seconds = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "seconds", "visibilitySeconds",
                            reader
                        )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either missing key throws after the object has been read; "clickUrl" is checked first.
        return Impression(
            clickUrl ?: throw Util.missingProperty("clickUrl", "clickUrl", reader),
            seconds ?: throw Util.missingProperty("seconds", "visibilitySeconds", reader))
    }

    override fun toJson(writer: JsonWriter, value: Impression?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickUrl")
        stringAdapter.toJson(writer, value.clickUrl)
        writer.name("visibilitySeconds")
        // seconds is written under "visibilitySeconds", so the output can be read back by
        // fromJson.
        intAdapter.toJson(writer, value.seconds)
        writer.endObject()
    }
}
