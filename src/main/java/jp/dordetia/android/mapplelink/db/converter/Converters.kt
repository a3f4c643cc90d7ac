package jp.dordetia.android.mapplelink.db.converter

import androidx.room.TypeConverter
import org.json.JSONException
import org.json.JSONObject
import org.readium.r2.shared.Locations
import org.readium.r2.shared.LocatorText

/**
 * Room type converters that store Readium location types as JSON text columns.
 */
class Converters {
    companion object {

        /**
         * Room type converter.
         * @param location the locations to serialize.
         * @return the json serialized locations.
         */
        @TypeConverter
        @JvmStatic
        @Throws(JSONException::class)
        fun fromLocations(location: Locations): String {
            // The output must parse back through toLocations, since the column round-trips through
            // this pair.
            return location.toJSON().toString()
        }

        /**
         * Room type converter.
         * @param value the json serialized locations.
         * @return the deserialized locations.
         */
        @TypeConverter
        @JvmStatic
        @Throws(JSONException::class)
        fun toLocations(value: String): Locations {
            // Throws JSONException if the stored text is not a JSON object; the error surfaces
            // while Room reads the row.
            return Locations.fromJSON(JSONObject(value))
        }

        /**
         * Room type converter.
         * @param locatorText the locatorText to serialize.
         * @return the json serialized locatorText.
         */
        @TypeConverter
        @JvmStatic
        @Throws(JSONException::class)
        fun fromLocatorText(locatorText: LocatorText): String {
            // The output must parse back through toLocatorText, since the column round-trips
            // through this pair.
            return locatorText.toJSON().toString()
        }

        /**
         * Room type converter.
         * @param value the json serialized locatorText.
         * @return the deserialized locatorText.
         */
        @TypeConverter
        @JvmStatic
        @Throws(JSONException::class)
        fun toLocatorText(value: String): LocatorText {
            return LocatorText.fromJSON(JSONObject(value))
        }
    }
}
