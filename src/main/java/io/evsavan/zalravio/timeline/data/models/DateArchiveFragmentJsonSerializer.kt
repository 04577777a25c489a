/*
 * A Jackson deserializer reads the current token's text as a number and builds a Date from it.
 */
package io.evsavan.zalravio.timeline.data.models

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.util.Date

class DateArchiveFragmentJsonSerializer : JsonDeserializer<Date>() {
    // The value arrives as epoch seconds
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext?): Date {
        // Seconds are scaled to milliseconds, so 90 becomes 90000; text that isn't a whole number
        // makes toLong throw NumberFormatException.
        return Date(jp.text.toLong() * 1000)
    }
}
