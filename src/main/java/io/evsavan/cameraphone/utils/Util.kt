/*
 * Shared helpers for UTF-8 decoding of byte buffers, Jackson JSON conversion, display rotation to
 * degrees, and PNG encoding of bitmaps.
 */
package io.evsavan.cameraphone.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.Surface
import androidx.core.content.ContextCompat
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

fun ByteBuffer.getString(): String {
    // Array-backed buffers are copied from position to limit without moving position; others are
    // read with get, which advances position to limit.
    val bytes = if (hasArray()) array().copyOfRange(arrayOffset() + position(), arrayOffset() + limit()) else ByteArray(remaining()).also { get(it) }
    return String(bytes, StandardCharsets.UTF_8)
}

fun Optional<ByteBuffer>.getString(): String? {
    return getOrNull()?.getString()
}

fun <T> mapToJson(payload: T): String {
    val mapper = jacksonObjectMapper()
    // NON_NULL leaves null properties out of the output; a new mapper is built on each call.
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
    return mapper.writeValueAsString(payload)
}

// Maps the display rotation to an orientation in degrees.
fun getOrientation(context: Context): Int {
    return when (ContextCompat.getDisplayOrDefault(context).rotation) {
        Surface.ROTATION_0 -> 90
        Surface.ROTATION_90 -> 0
        Surface.ROTATION_180 -> 90
        Surface.ROTATION_270 -> 180
        else -> 0
    }
}

fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}

inline fun <reified T : Any> parseIgnoringUnknown(json: String): T {
    // Reified T lets readValue get the target type; unknown JSON fields are skipped instead of
    // failing.
    return jacksonObjectMapper()
        .also { it.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
        .readValue<T>(json)
}
