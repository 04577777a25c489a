/*
 * Reads fields from a push message's data map by fixed keys. Title, body, picture URL and
 * timestamp are read only when Type equals the motion push value, and they are null otherwise.
 * Event type and click action are read whatever the Type.
 */
package io.evsavan.zalravio.googleServices.messaging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.googleServices.messaging.ClickAction
import io.evsavan.zalravio.application.googleServices.messaging.ClickActionType
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.time.ZonedDateTime

object PushDataExtractor {
    const val KEY_DATA_TYPE = "Type"
    private const val KEY_DATA_TITLE = "Title"
    private const val KEY_DATA_BODY = "Body"
    private const val KEY_DATA_EVENT_TYPE = "EventType"
    private const val KEY_CLICK_ACTION = "click_action"
    private const val KEY_URL = "url"

    fun getTitle(data: Map<String, String>): String? {
        return if (data[KEY_DATA_TYPE] == PushType.CAMERAPHONE_MOTION.value) {
            data[KEY_DATA_TITLE]
        } else {
            null
        }
    }

    fun getBody(data: Map<String, String>): String? {
        return if (data[KEY_DATA_TYPE] == PushType.CAMERAPHONE_MOTION.value) {
            data[KEY_DATA_BODY]
        } else {
            null
        }
    }

    fun getPictureUrl(data: Map<String, String>): String? {
        return if (data[KEY_DATA_TYPE] == PushType.CAMERAPHONE_MOTION.value) {
            data["ImageUrl"]
        } else {
            null
        }
    }

    // Returns the motion time in epoch milliseconds.
    fun getMotionTimestamp(data: Map<String, String>): Long? {
        // Fractional seconds are dropped, so a parsed time of 1700000000.750 epoch seconds yields
        // 1700000000000.
        return if (data[KEY_DATA_TYPE] == PushType.CAMERAPHONE_MOTION.value) {
            try {
                // A missing or malformed Timestamp makes parse throw; the exception is recorded
                // and null is returned.
                val zonedDateTime = ZonedDateTime.parse(data["Timestamp"])
                zonedDateTime.toEpochSecond() * 1000
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                null
            }
        } else {
            null
        }
    }

    fun getEventType(data: Map<String, String>): CameraEventType? {
        return CameraEventType.valueOfOrNull(data[KEY_DATA_EVENT_TYPE])
    }

    /**
     * Yields an action only for OPEN_URL or SHOW_WEBVIEW when a url is present; a missing url or
     * any other click_action gives null.
     */
    fun getClickAction(data: Map<String, String>): ClickAction? {
        val clickActionType = ClickActionType.getByValue(data[KEY_CLICK_ACTION])

        return when (clickActionType) {
            ClickActionType.OPEN_URL -> {
                data[KEY_URL]?.let { url -> ClickAction.OpenUrl(url) }
            }

            ClickActionType.SHOW_WEBVIEW -> {
                data[KEY_URL]?.let { url -> ClickAction.ShowWebView(url) }
            }

            else -> null
        }
    }
}
