/*
 * Jackson deserializer that turns a JSON string into a Date: addZeroTimeZoneIfItDoNotExist first
 * rewrites a Z-suffixed zone as +00:00, then one shared formatter parses it; non-string tokens
 * give null.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.models

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateArchiveFragmentJsonSerializer : JsonDeserializer<Date?>() {
    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH)
    }

    override fun deserialize(
        jp: JsonParser,
        ctxt: DeserializationContext?
    ): Date? {
        val date = addZeroTimeZoneIfItDoNotExist(jp.text.toString())
        return if (jp.currentToken == JsonToken.VALUE_STRING) {
            // SimpleDateFormat is not thread-safe, so each parse locks the shared instance.
            synchronized(dateFormat) { dateFormat.parse(date) }
        } else null
    }
}
