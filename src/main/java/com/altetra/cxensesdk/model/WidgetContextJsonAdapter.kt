/*
 * Converts a WidgetContext to and from a JSON object through Moshi, handing each property to a
 * delegate adapter looked up once in the constructor. Reading accepts keys in any order and skips
 * unknown ones. It fails when a required property (url, categories, keywords, neighbors,
 * parameters) is missing or explicitly null. Writing emits all nine properties in a fixed order.
 * The options list and the when branches in fromJson must stay aligned by index.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WidgetContextJsonAdapter : JsonAdapter<WidgetContext> {
  /**
   * selectName returns a key's position in this list, so reordering or inserting names shifts
   * which when branch in fromJson handles each key.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val nullableStringAdapter: JsonAdapter<String?>

  /**
   * Built from the boxed Boolean type so a JSON null can be read and written for recommending.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?>

  private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>>

  /**
   * Shared by keywords and neighbors, since both are lists of strings.
   */
  private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>>

  private val mutableListOfContextParameterAdapter: JsonAdapter<MutableList<ContextParameter>>

  constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("url",
          "referrer",
          "pageclass",
          "sentiment",
          "recommending",
          "categories",
          "keywords",
          "neighbors",
          "parameters")

    stringAdapter = moshi.adapter(String::class.java, emptySet(), "url")

    nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "referrer")

    nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "recommending")

    mutableMapOfStringStringAdapter = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "categories")

    mutableListOfStringAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "keywords")

    mutableListOfContextParameterAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ContextParameter::class.java), emptySet(), "parameters")

  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WidgetContext").append(')') }

  /**
   * Properties are collected into nullable locals and checked only after the object is closed. For
   * example, an object holding url, categories, keywords and parameters but not neighbors is read
   * to the end, then throws for neighbors.
   */
  override fun fromJson(reader: JsonReader): WidgetContext {
    var url: String? = null
    var referrer: String? = null
    var pageclass: String? = null
    var sentiment: String? = null
    var recommending: Boolean? = null
    var categories: MutableMap<String, String>? = null
    var keywords: MutableList<String>? = null
    var neighbors: MutableList<String>? = null
    var parameters: MutableList<ContextParameter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key throws here, while an absent key is caught later by
        // missingProperty.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> referrer = nullableStringAdapter.fromJson(reader)
        2 -> pageclass = nullableStringAdapter.fromJson(reader)
        3 -> sentiment = nullableStringAdapter.fromJson(reader)
        4 -> recommending = nullableBooleanAdapter.fromJson(reader)
        5 -> categories = mutableMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
        6 -> keywords = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
        7 -> neighbors = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("neighbors", "neighbors", reader)
        8 -> parameters = mutableListOfContextParameterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters", "parameters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the next hasNext and selectName calls
          // start at the following key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before the required-property checks below run.
    reader.endObject()
    return WidgetContext(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        referrer = referrer,
        pageclass = pageclass,
        sentiment = sentiment,
        recommending = recommending,
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
        neighbors = neighbors ?: throw Util.missingProperty("neighbors", "neighbors", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  /**
   * Writing uses the same delegate adapters as reading, so a written object round-trips through
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value: WidgetContext?) {
    if (value == null) {
      // A null top-level value is rejected outright; callers that need null support wrap this
      // adapter with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("referrer")
    // Null optional values are passed straight to the writer, which leaves the pair out unless its
    // serializeNulls setting is on.
    nullableStringAdapter.toJson(writer, value.referrer)
    writer.name("pageclass")
    nullableStringAdapter.toJson(writer, value.pageclass)
    writer.name("sentiment")
    nullableStringAdapter.toJson(writer, value.sentiment)
    writer.name("recommending")
    nullableBooleanAdapter.toJson(writer, value.recommending)
    writer.name("categories")
    mutableMapOfStringStringAdapter.toJson(writer, value.categories)
    writer.name("keywords")
    mutableListOfStringAdapter.toJson(writer, value.keywords)
    writer.name("neighbors")
    mutableListOfStringAdapter.toJson(writer, value.neighbors)
    writer.name("parameters")
    mutableListOfContextParameterAdapter.toJson(writer, value.parameters)
    writer.endObject()
  }
}
