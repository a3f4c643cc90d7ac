/*
 * Converts JSON objects to ApiError values and back with Moshi. fromJson reads only the "error"
 * key, skips any other key, and records in a bit mask whether "error" appeared. It then builds the
 * object through a reflected constructor that takes that mask. toJson always writes the "error"
 * key, even when its value is null. The constructor lookup is cached in a field that later calls
 * share.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * `JsonAdapter` that reads and writes [ApiError] instances to JSON.
 */
internal class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiError").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "error")

  /**
   * Filled on the first fromJson call and reused after that. Volatile makes the stored reference
   * visible to other threads; two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiError>? = null

  override fun fromJson(reader: JsonReader): ApiError {
    var localReader = reader
    // Each cleared bit marks a parameter that was present in the JSON
    var mask0 = -1
    localReader.beginObject()
    var error: String? = null
    while (localReader.hasNext()) {
      when (localReader.selectName(this.options)) {
        0 -> {
          error = nullableStringAdapter.fromJson(localReader)
          // Clearing bit 0 marks "error" as supplied, so a JSON null still replaces the default.
          // For example, -1 becomes -2.
          mask0 = (0x00000001).inv() and mask0
        }
        -1 -> {
          localReader.skipName()
          localReader.skipValue()
        }
      }
    }
    localReader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ApiError> = this.constructorRef ?:
        ApiError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // When "error" was absent the mask stays -1, and Kotlin's default-argument constructor then
    // uses the declared default for that parameter instead of the passed null.
    return localConstructor.newInstance(
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    var localWriter = writer
    localWriter.beginObject()
    localWriter.name("error")
    nullableStringAdapter.toJson(localWriter, value.error)
    localWriter.endObject()
  }
}
