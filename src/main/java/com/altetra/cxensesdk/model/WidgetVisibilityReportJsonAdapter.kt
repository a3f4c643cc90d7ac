/*
 * Converts WidgetVisibilityReport to and from a JSON object holding one required list under
 * impressions, handled by the adapter the Moshi instance supplies for List<Impression>. There is
 * no optional field, so fromJson calls the constructor directly, with no mask or reflection.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetVisibilityReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetVisibilityReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("impressions")

  private val listOfImpressionAdapter: JsonAdapter<List<Impression>> =
      moshi.adapter<List<Impression>>(Types.newParameterizedType(List::class.java,
      Impression::class.java), emptySet(), "impressions")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WidgetVisibilityReport").append(')') }

  override fun fromJson(reader: JsonReader): WidgetVisibilityReport {
    var impressions: List<Impression>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Other keys return -1 and are skipped together with their values.
      when (reader.selectName(options)) {
        0 -> {
          impressions = listOfImpressionAdapter.fromJson(reader)
          // An explicit null fails here, while a missing key fails after the loop with a
          // missing-property error.
          if (impressions == null) {
            throw Util.unexpectedNull("impressions", "impressions", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (impressions == null) {
      throw Util.missingProperty("impressions", "impressions", reader)
    }
    return WidgetVisibilityReport(
        impressions = impressions
    )
  }

  /**
   * Writes the single impressions key; a null report must go through a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value: WidgetVisibilityReport?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("impressions")
    listOfImpressionAdapter.toJson(writer, value.impressions)
    writer.endObject()
  }
}
