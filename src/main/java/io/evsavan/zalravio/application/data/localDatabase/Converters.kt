/*
 * Room type converters that let entities store dates as epoch-millisecond longs and lists of
 * EventAttributes as JSON text through Jackson; each direction passes null through unchanged.
 */
package io.evsavan.zalravio.application.data.localDatabase

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.evsavan.zalravio.cameraEvents.data.model.EventAttributes
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun eventAttributesToJson(attributes: List<EventAttributes>?): String? {
        return attributes?.let { jacksonObjectMapper().writeValueAsString(it) }
    }

    @TypeConverter
    fun eventAttributesFromJson(json: String?): List<EventAttributes>? {
        // The anonymous TypeReference keeps the List element type at runtime, so Jackson builds
        // EventAttributes objects rather than generic maps.
        return json?.let { jacksonObjectMapper().readValue(it, object : TypeReference<List<EventAttributes>>() {}) }
    }
}
