/*
 * Converts the JSON object {"data": [...]} to and from UserExternalDataResponse with Moshi.
 * fromJson hands the "data" array to a nested list adapter and records in a bit mask whether the
 * key was seen. It then builds the object through a reflectively found constructor that receives
 * that mask; the constructor is looked up once and kept in constructorRef. toJson writes the
 * single "data" key from the items property.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserExternalDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserExternalDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfUserExternalDataAdapter: JsonAdapter<List<UserExternalData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserExternalData::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<UserExternalDataResponse>? = null

    /**
     * Capacity 46 is exact: 21 prefix characters, 24 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserExternalDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserExternalDataResponse {
        var items: List<UserExternalData>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "data" throws here rather than falling back to the
                    // default.
                    items = listOfUserExternalDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "data", reader)
                    // Clearing bit 0 marks items as supplied, so -1 and ~1 gives -2. If "data"
                    // never appears, mask0 stays -1 and the constructor uses the declared default
                    // in place of the null items.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic defaults constructor fills in properties whose mask bit is still set.
        val localConstructor: Constructor<UserExternalDataResponse> = this.constructorRef
            ?: UserExternalDataResponse::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only serves to select this
        // constructor signature.
        return localConstructor.newInstance(items, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UserExternalDataResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfUserExternalDataAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
