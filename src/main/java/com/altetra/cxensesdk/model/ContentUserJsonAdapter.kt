/*
 * Converts JSON objects to ContentUser values and back. fromJson reads "dislikes", "ids" and
 * "likes", skipping unknown keys. It then builds a ContentUser with no arguments and overwrites
 * only the properties the JSON supplied, so absent keys keep the object's initial values. toJson
 * writes all three keys in a fixed order, including null values.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ContentUserJsonAdapter(moshi: Moshi) : JsonAdapter<ContentUser>() {
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ContentUser").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("dislikes",
      "ids",
      "likes")

  /**
   * One adapter serves both dislikes and likes. The "dislikes" name only labels it in Moshi's
   * error messages.
   */
  private val nullableUserPreferenceAdapter: JsonAdapter<UserPreference?> =
      moshi.adapter<UserPreference?>(UserPreference::class.java, emptySet(), "dislikes")

  private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
      moshi.adapter<MutableMap<String, String>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "ids")

  public override fun fromJson(reader: JsonReader): ContentUser {
    var dislikes: UserPreference? = null
    var ids: MutableMap<String, String>? = null
    var likes: UserPreference? = null
    // The flags tell an explicit JSON null apart from a missing key, which a null local alone
    // cannot do. Only a key seen in the input replaces the initial value.
    var dislikesSet = false
    var likesSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dislikes = nullableUserPreferenceAdapter.fromJson(reader)
          dislikesSet = true
        }
        // A JSON null for "ids" throws at once, naming the property.
        1 -> ids = mutableMapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ids", "ids", reader)
        2 -> {
          likes = nullableUserPreferenceAdapter.fromJson(reader)
          likesSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentUser().apply {
      this.dislikes = if (dislikesSet) dislikes else this.dislikes
      // ids needs no flag because it can be null here only when the key was absent; a null value
      // present in the JSON has already thrown.
      this.ids = ids ?: this.ids
      // With {"likes": null}, likesSet is true, so likes becomes null even if ContentUser starts
      // with a value.
      this.likes = if (likesSet) likes else this.likes
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("dislikes")
    nullableUserPreferenceAdapter.toJson(writer, value.dislikes)
    writer.name("ids")
    mutableMapOfStringStringAdapter.toJson(writer, value.ids)
    writer.name("likes")
    nullableUserPreferenceAdapter.toJson(writer, value.likes)
    writer.endObject()
  }
}
