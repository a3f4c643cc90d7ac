/*
 * Converts UserIdentityMappingRequest to and from JSON with the keys "cxid", "type" and "id",
 * where "cxid" maps to the altetraId property. The first two keys must be present and non-null
 * strings, while "id" may be absent or null. fromJson keeps a bit mask that tells a reflectively
 * found constructor whether "id" was supplied. An absent "id" therefore takes the declared
 * default, while an explicit null is passed through. The constructor is looked up on first use and
 * cached in constructorRef.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserIdentityMappingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdentityMappingRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cxid", "type", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "altetraId")

    /**
     * This separate adapter lets "id" accept and write JSON null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<UserIdentityMappingRequest>? = null

    /**
     * The capacity of 48 is exact: 21 prefix characters, 26 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UserIdentityMappingRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserIdentityMappingRequest {
        var altetraId: String? = null
        var type: String? = null
        var id: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    altetraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altetraId", "cxid", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Bit 2 stands for the third constructor parameter, so -1 and ~4 gives -5. The
                    // bit is cleared even when the value read is null, which is how a null "id"
                    // differs from a missing one.
                    mask0 = mask0 and 0x4.inv()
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
        val localConstructor: Constructor<UserIdentityMappingRequest> = this.constructorRef
            ?: UserIdentityMappingRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Missing required keys throw here, before the constructor is called.
        return localConstructor.newInstance(
            altetraId ?: throw Util.missingProperty("altetraId", "cxid", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            id,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdentityMappingRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cxid")
        stringAdapter.toJson(writer, value.altetraId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
