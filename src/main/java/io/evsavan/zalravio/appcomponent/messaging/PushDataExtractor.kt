/*
 * Reads display fields from push data maps; every getter returns null unless the data's Type is
 * CAMERAPHONE_MOTION.
 */
package io.evsavan.zalravio.appcomponent.messaging

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.R
import java.time.ZonedDateTime

object PushDataExtractor {

    fun getTitle(context: Context, data: Map<String, String>): String? {
        return if (data["Type"] == PushType.CAMERAPHONE_MOTION.value) {
            // Inserts the CameraTitle value into the title resource; if the key is missing, null
            // is passed as the format argument.
            context.getString(R.string.notification_motion_detected_title, data["CameraTitle"])
        } else {
            null
        }
    }

    fun getBody(context: Context, data: Map<String, String>): String? {
        return if (data["Type"] == PushType.CAMERAPHONE_MOTION.value) {
            context.getString(R.string.notification_motion_detected_body)
        } else null
    }

    fun getPictureUrl(data: Map<String, String>): String? {
        return if (data["Type"] == PushType.CAMERAPHONE_MOTION.value) {
            data["ImageUrl"]
        } else null
    }

    /**
     * Parses an ISO-8601 zoned date-time and converts epoch seconds to milliseconds, dropping any
     * fraction of a second; for example, epoch second 1,700 becomes 1,700,000. A missing or
     * malformed Timestamp throws, is recorded in Crashlytics, and yields null.
     */
    fun getMotionTimestamp(data: Map<String, String>): Long? {
        var timestamp: Long? = null
        if (data["Type"] == PushType.CAMERAPHONE_MOTION.value) {
            try {
                timestamp =
                    ZonedDateTime.parse(data[CameraphoneMotion.TIMESTAMP]).toEpochSecond() * 1000
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return timestamp
    }
}
