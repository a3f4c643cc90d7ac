/*
 * Converts WidgetRequest to and from a JSON object with six named keys, passing each value to the
 * Moshi adapter for its type. fromJson gathers values into locals and records in a bit mask which
 * optional keys appeared. It then builds the object through the class's default-argument
 * constructor, which is found by reflection on first use and cached. toJson writes every key in a
 * fixed order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetRequest>() {
  /**
   * selectName returns the index of the key in this list, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId",
      "consent",
      "context",
      "user",
      "tag",
      "prnd")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "widgetId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "consent")

  private val nullableWidgetContextAdapter: JsonAdapter<WidgetContext?> =
      moshi.adapter<WidgetContext?>(WidgetContext::class.java, emptySet(), "context")

  private val nullableContentUserAdapter: JsonAdapter<ContentUser?> =
      moshi.adapter<ContentUser?>(ContentUser::class.java, emptySet(), "user")

  /**
   * Shared by tag and prnd, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "tag")

  /**
   * Cached default-argument constructor; concurrent first calls may each look it up, and whichever
   * one is stored last is used afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetRequest>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WidgetRequest").append(')') }

  override fun fromJson(reader: JsonReader): WidgetRequest {
    var widgetId: String? = null
    var consent: List<String>? = null
    var context: WidgetContext? = null
    var user: ContentUser? = null
    var tag: String? = null
    var prnd: String? = null
    // Starts with every bit set, so each parameter uses its default until its key is read. Bit n
    // belongs to parameter n. Bits 0 and 1 (widgetId and consent) are never cleared because those
    // parameters have no defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widgetId = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null is rejected here; an absent key is caught after
          // the loop.
          if (widgetId == null) {
            throw Util.unexpectedNull("widgetId", "widgetId", reader)
          }
        }
        1 -> {
          consent = listOfStringAdapter.fromJson(reader)
          if (consent == null) {
            throw Util.unexpectedNull("consent", "consent", reader)
          }
        }
        2 -> {
          context = nullableWidgetContextAdapter.fromJson(reader)
          // Clears bit 2, so context keeps the value read even if it is null. For input with only
          // widgetId, consent and tag, mask ends as 0xffffffef, and context, user and prnd take
          // their defaults.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          user = nullableContentUserAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          prnd = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<WidgetRequest>? = constructorRef
    // The synthetic constructor takes the six fields, then the mask, then a marker argument, for
    // which null is passed below.
    val constructor: Constructor<WidgetRequest> = localConstructor ?: WidgetRequest::class.java.getDeclaredConstructor(String::class.java, List::class.java, WidgetContext::class.java, ContentUser::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Missing required keys are reported after the constructor lookup but before any object is
    // built.
    if (widgetId == null) {
      throw Util.missingProperty("widgetId", "widgetId", reader)
    }
    if (consent == null) {
      throw Util.missingProperty("consent", "consent", reader)
    }
    return constructor.newInstance(widgetId, consent, context, user, tag, prnd, mask,
        null)
  }

  /**
   * Writes all six keys in declaration order. Whether a null optional field appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WidgetRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    stringAdapter.toJson(writer, value.widgetId)
    writer.name("consent")
    listOfStringAdapter.toJson(writer, value.consent)
    writer.name("context")
    nullableWidgetContextAdapter.toJson(writer, value.context)
    writer.name("user")
    nullableContentUserAdapter.toJson(writer, value.user)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("prnd")
    nullableStringAdapter.toJson(writer, value.prnd)
    writer.endObject()
  }
}
