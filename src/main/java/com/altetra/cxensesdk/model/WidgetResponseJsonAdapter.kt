/*
 * Converts WidgetResponse to and from JSON with the keys items, template and style. fromJson reads
 * the keys in any order and clears a mask bit for each one present. It builds the object through a
 * reflected default-argument constructor, cached after first use, so absent keys take the class's
 * defaults. toJson writes all three keys.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetResponse>() {
  /**
   * Indexes 0 to 2 here match both the when branches and mask bits 0 to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items",
      "template",
      "style")

  private val listOfWidgetItemAdapter: JsonAdapter<List<WidgetItem>> =
      moshi.adapter<List<WidgetItem>>(Types.newParameterizedType(List::class.java,
      WidgetItem::class.java), emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "template")

  /**
   * Holds the reflected constructor; concurrent first calls may each look it up before one is
   * stored.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WidgetResponse").append(')') }

  override fun fromJson(reader: JsonReader): WidgetResponse {
    var items: List<WidgetItem>? = null
    var template: String? = null
    var style: String? = null
    // No key is required, because bits left set make the constructor use defaults. For
    // {"items":[]} the mask ends as 0xfffffffe, so template and style take their defaults.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = listOfWidgetItemAdapter.fromJson(reader)
          // items may be absent, but it may not be an explicit JSON null.
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          template = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<WidgetResponse>? = constructorRef
    val constructor: Constructor<WidgetResponse> = localConstructor ?: WidgetResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // items can still be null here when its key was absent; bit 0 is then set, so the constructor
    // substitutes its default.
    return constructor.newInstance(items, template, style, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: WidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfWidgetItemAdapter.toJson(writer, value.items)
    writer.name("template")
    nullableStringAdapter.toJson(writer, value.template)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.endObject()
  }
}
