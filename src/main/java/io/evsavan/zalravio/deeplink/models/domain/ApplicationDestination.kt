/*
 * Turns a deep-link string into a typed ApplicationDestination tree. parse dispatches on the
 * scheme: http/https links are resolved by host and then by path segments, while zalravio links
 * are resolved by host and then by query parameters. Wrapped invite links carry the real link in a
 * query parameter, which is unwrapped and fed back into parse. Path helpers return null for shapes
 * they do not recognise, and getFromAppDomain turns that null into Unknown. Exceptions thrown
 * during host dispatch are reported to Crashlytics and logged, then also become Unknown.
 */
package io.evsavan.zalravio.deeplink.models.domain

import android.net.Uri
import android.os.Parcelable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.utils.iso8601ToDate
import io.evsavan.zalravio.utils.toQueryMap
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Every value that parse returns is one of these cases, and Unknown is the fallback for anything
 * that cannot be routed.
 */
sealed class ApplicationDestination {
    object Unknown : ApplicationDestination()
    data class Url(val url: String) : ApplicationDestination()
    data class LoadCamera(val cameraId: String, val destination: Camera?) : ApplicationDestination()
    data class SharedLink(val token: String) : ApplicationDestination()
    data class WebView(val deepLinkValue: String) : ApplicationDestination()
    data class Dashboard(val internal: DashboardInternal?) : ApplicationDestination()
    object AiAgent : ApplicationDestination()
    data class Events(val internal: EventsInternal?) : ApplicationDestination()
    data class Settings(val settings: SettingsInternal?) : ApplicationDestination()

    companion object {
        private const val TAG = "ApplicationDestination"

        /**
         * The scheme is compared exactly against the lowercase enum names, so only lowercase
         * "http", "https" or "zalravio" are routed. Any other scheme, or a missing one, gives
         * Unknown.
         */
        fun parse(url: String): ApplicationDestination {
            val uri = Uri.parse(url)

            return when (uri.scheme) {
                URLScheme.http.name, URLScheme.https.name -> getFromHost(uri)
                URLScheme.zalravio.name -> getFromZalravioUrl(uri)
                else -> Unknown
            }
        }

        private fun getFromHost(uri: Uri): ApplicationDestination {
            try {
                // A null host is interpolated as the text "null", which matches no entry, so
                // fromValue returns null and the else branch yields Unknown.
                val urlHost = HTTPSURLHost.fromValue("${uri.host}")
                return when (urlHost) {
                    HTTPSURLHost.CloudZalravioCam,
                    HTTPSURLHost.VideosCloudDevEvsavanIo,
                    HTTPSURLHost.AppZalravioCam -> getFromAppDomain(uri)

                    HTTPSURLHost.ZalravioOnelinkMe -> getFromZalravioOnelinkMe(uri)

                    else -> Unknown
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                logE(TAG, e.localizedMessage, e)
                return Unknown
            }
        }

        private fun getFromAppDomain(uri: Uri): ApplicationDestination {
            if (uri.pathSegments.isEmpty()) {
                return Dashboard(null)
            }

            // parseCameraPath and parseSettingsPath return null for unrecognised shapes, and the
            // trailing elvis maps that null to Unknown.
            return when (uri.pathSegments.firstOrNull()) {
                "cameras" -> parseCameraPath(uri.pathSegments, uri.toQueryMap())
                "settings" -> parseSettingsPath(uri.pathSegments, uri.toQueryMap())
                "checkout" -> Dashboard(DashboardInternal.Pay)
                "ai-agent" -> AiAgent
                "activities" -> parseEventsPath(uri)
                "s" -> parseSharedLinkPath(uri)
                else -> Unknown
            } ?: Unknown
        }

        private fun parseEventsPath(uri: Uri): ApplicationDestination {
            // Any query parameter at all, even an unrelated one such as "?foo=1", produces a
            // Filter, possibly with both fields null. Only a link with no query string gives
            // Events(null).
            val hasQueryParams = uri.toQueryMap().isNotEmpty()
            if (hasQueryParams) {
                val date = uri.getQueryParameter("date").iso8601ToDate()
                // Unrecognized and unknown event types are dropped; an empty result means no filter
                val eventTypes = uri.getQueryParameters("eventTypes")
                    ?.mapNotNull { CameraEventType.valueOfOrNull(it.trim()) }
                    ?.filter { it != CameraEventType.Unknown }
                    ?.toSet()
                    ?.takeIf { it.isNotEmpty() }

                return Events(EventsInternal.Filter(date = date, filter = eventTypes))
            }

            return Events(null)
        }

        private fun parseCameraPath(
            pathSegments: List<String>,
            queryItems: Map<String, String>
        ): ApplicationDestination? {
            // "/cameras" with no id is rejected, which becomes Unknown in the caller.
            if (pathSegments.size < 2) return null
            val cameraId = pathSegments[1]

            // "/cameras/abc?date=…" opens the archive when the date converts to a non-null Date.
            // Otherwise, including when no date is given, it opens the live view.
            if (pathSegments.size == 2) {
                val archive = queryItems["date"].iso8601ToDate()
                return if (archive != null) {
                    LoadCamera(cameraId, Camera.Archive(archive))
                } else {
                    LoadCamera(cameraId, Camera.Live)
                }
            }

            if (pathSegments.size >= 3) {
                // Segments after "mute" are ignored. A third segment other than "mute" or
                // "settings" falls through to null.
                when (pathSegments[2]) {
                    "mute" -> return LoadCamera(cameraId, Camera.Mute)
                    "settings" -> {
                        // The full segment list is passed, so parseCameraSettings reads index 3
                        // and beyond, which are the segments after "cameras/{id}/settings".
                        val cameraSettings = parseCameraSettings(pathSegments)
                        return LoadCamera(cameraId, Camera.Settings(cameraSettings))
                    }
                }
            }

            return null
        }

        /**
         * Here a null result means the camera settings root, Camera.Settings(null), not Unknown.
         * For example, [cameras, abc, settings, smart-events, motion-detection] has size 5 and
         * yields SmartEvents(Editor(Motion)).
         */
        fun parseCameraSettings(
            segments: List<String>
        ): Camera.CameraSettingsInternal? {
            // "/cameras/abc/settings" with nothing after it opens the settings root.
            if (segments.size == 3) return null

            when (segments[3]) {
                "smart-events" -> {
                    if (segments.size == 4) {
                        return Camera.CameraSettingsInternal.SmartEvents(events = null)
                    }
                    if (segments.size == 5) {
                        // An unrecognised event key returns null, which also lands on the settings
                        // root. Paths longer than five segments under smart-events fall through to
                        // the final null.
                        val eventType = cameraEventType(segments[4]) ?: return null

                        return Camera.CameraSettingsInternal.SmartEvents(
                            Camera.CameraSettingsInternal.SmartEventsInternal.Editor(eventType)
                        )
                    }
                }

                "manage-access" -> return Camera.CameraSettingsInternal.ManageAccess
                "subscription" -> return Camera.CameraSettingsInternal.SubscriptionDetails

                "about" -> {
                    if (segments.size == 4) return Camera.CameraSettingsInternal.About
                    // A fifth segment other than "check-for-updates" falls through to null, which
                    // is the settings root rather than About.
                    if (segments.size >= 5 && segments[4] == "check-for-updates") {
                        return Camera.CameraSettingsInternal.CheckForUpdates
                    }
                }

                else -> return null
            }

            return null
        }

        /**
         * Converts kebab-case path keys to event types, and any key not listed here gives null.
         */
        private fun cameraEventType(key: String): CameraEventType? {
            return when (key) {
                "intrusion-detection" -> CameraEventType.Intrusion
                "motion-detection" -> CameraEventType.Motion
                "human-detection" -> CameraEventType.Human
                "face-detection" -> CameraEventType.Face
                "pet-detection" -> CameraEventType.Pet
                "vehicle-detection" -> CameraEventType.Vehicle
                "license-plate-detection" -> CameraEventType.LicensePlate
                "people-counting-detection" -> CameraEventType.PeopleCounting
                "line-crossing-detection" -> CameraEventType.LineCrossing
                "personal-mobility-vehicle-detection" -> CameraEventType.PersonalMobilityVehicle

                else -> null
            }
        }

        /**
         * segments[0] is "settings", and queryItems is read only for the top-up amount. Unlike the
         * camera settings parser, an unrecognised subpath here returns null, which the caller
         * turns into Unknown.
         */
        fun parseSettingsPath(
            segments: List<String>,
            queryItems: Map<String, String>
        ): ApplicationDestination? {
            if (segments.size == 1) {
                return Settings(null)
            }

            return when (segments[1]) {
                "telegram-notifications" -> Settings(SettingsInternal.TelegramNotifications)
                "ai-agent" -> Settings(SettingsInternal.AiAgent)
                "downloads" -> Settings(SettingsInternal.Downloads)
                "payments-and-billing" -> {
                    when {
                        segments.size == 2 -> {
                            return Settings(
                                SettingsInternal.PaymentsAndBilling(null)
                            )
                        }

                        // Any segments after "top-up-balance" are ignored.
                        segments.size >= 3 && segments[2] == "top-up-balance" -> {
                            // "?amount=12.50" gives 12.50. A missing or non-numeric value such as
                            // "abc" gives a null amount, but it still opens TopUpBalance.
                            val amount = queryItems["amount"]?.toBigDecimalOrNull()
                            return Settings(
                                SettingsInternal.PaymentsAndBilling(
                                    SettingsInternal.PaymentsAndBillingInternal.TopUpBalance(
                                        amount = amount
                                    )
                                )
                            )
                        }

                        else -> { null }
                    }
                }

                else -> null
            }
        }

        /**
         * Unwraps an invite link whose target is in the "af_dp" query parameter.
         */
        private fun getFromZalravioOnelinkMe(uri: Uri): ApplicationDestination {
            // The actual deep link is carried in the "af_dp" query parameter
            val notDecodedLink = uri.getQueryParameter("af_dp") ?: return Unknown
            // This shadows the outer uri, so every later line works on the inner link.
            val uri = Uri.parse(notDecodedLink)
            val scheme =
                URLScheme.entries.firstOrNull { it.name.equals(uri.scheme, ignoreCase = true) }
                    ?: return Unknown


            // Only an inner zalravio link is forwarded, so this recursion into parse goes just one
            // level deep and never reaches another invite host.
            if (scheme != URLScheme.zalravio) return Unknown;

            return parse(uri.toString())
        }

        private fun parseSharedLinkPath(uri: Uri): ApplicationDestination {
            // A link with no match for the token pattern resolves to Unknown.
            val token = extractSharedLinkToken(uri.toString()) ?: return Unknown
            return SharedLink(token)
        }

        private fun extractSharedLinkToken(value: String): String? {
            return try {
                // Token is everything after "/s/", optionally preceded by a single-character segment
                val regex = Regex("""[a-z]*://\S*?/s/(?:\S/)?(.*)""")
                // groupValues[0] is the whole match, so dropping it leaves the single capture
                // group.
                regex.find(value)?.groupValues?.drop(1)?.firstOrNull()
            } catch (e: Throwable) {
                // Any failure here is reported and treated as "no token".
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }

        private fun getFromZalravioUrl(uri: Uri): ApplicationDestination {
            try {
                // This uses the same host lookup as getFromHost, so a missing host also becomes
                // Unknown.
                val urlHost = ZalravioURLHost.fromValue("${uri.host}")
                return when (urlHost) {
                    ZalravioURLHost.CAMERA -> getCamera(uri)
                    ZalravioURLHost.WEBVIEW -> getWebView(uri)
                    ZalravioURLHost.SHAREDLINK -> getSharedLink(uri)
                    else -> Unknown
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                logE(TAG, e.localizedMessage, e)
                return Unknown
            }
        }

        private fun getSharedLink(uri: Uri): ApplicationDestination {
            val token = uri.getQueryParameter("token") ?: return Unknown
            return SharedLink(token)
        }

        private fun getWebView(uri: Uri): ApplicationDestination {
            // getQueryParameter returns the decoded value, which is re-parsed here and passed on
            // as a string.
            val notDecodedLink = uri.getQueryParameter("url") ?: return Unknown
            val decodedLink = try {
                Uri.parse(notDecodedLink)
            } catch (e: Exception) {
                // A parse failure here is only logged, not sent to Crashlytics.
                logE(TAG, e.localizedMessage, e)
                return Unknown
            }
            return WebView(decodedLink.toString())
        }

        private fun getCamera(uri: Uri): ApplicationDestination {
            // Unlike the https camera path, this form takes the id from the "id" query parameter
            // and always opens the live view.
            val cameraId = uri.getQueryParameter("id") ?: return Unknown
            return LoadCamera(cameraId, Camera.Live)
        }
    }

    /**
     * Pay is the only dashboard sub-destination, and it is reached from the "checkout" path.
     */
    sealed class DashboardInternal: Parcelable {
        @Parcelize
        object Pay : DashboardInternal()
    }

    sealed class EventsInternal {
        /**
         * The two fields are independent: date is null when absent or unconvertible, and filter is
         * null when no known event type was given.
         */
        data class Filter(
            val date: Date?,
            val filter: Set<CameraEventType>?
        ) : EventsInternal()
    }

    /**
     * Camera destinations and their nested settings are Parcelable, unlike the Events and Settings
     * branches.
     */
    sealed class Camera : Parcelable {
        sealed class CameraSettingsInternal : Parcelable {
            @Parcelize
            object About : CameraSettingsInternal()

            @Parcelize
            object CheckForUpdates : CameraSettingsInternal()

            @Parcelize
            object ManageAccess : CameraSettingsInternal()

            @Parcelize
            object SubscriptionDetails : CameraSettingsInternal()

            sealed class SmartEventsInternal: Parcelable {
                @Parcelize
                data class Editor(val eventType: CameraEventType) : SmartEventsInternal()
            }

            @Parcelize
            data class SmartEvents(val events: SmartEventsInternal?) : CameraSettingsInternal()
        }


        @Parcelize
        object Live : Camera()

        @Parcelize
        data class Event(val cameraEvent: CameraEventType) : Camera()

        @Parcelize
        data class Archive(val date: Date) : Camera()

        @Parcelize
        object Mute : Camera()

        @Parcelize
        data class Settings(val settings: CameraSettingsInternal?) : Camera()
    }

    /**
     * Each object here is one settings sub-screen, and PaymentsAndBilling optionally narrows it
     * further to a top-up with an amount.
     */
    sealed class SettingsInternal {
        sealed class PaymentsAndBillingInternal {
            data class TopUpBalance(val amount: BigDecimal?) : PaymentsAndBillingInternal()
        }

        object TelegramNotifications : SettingsInternal()

        object AiAgent : SettingsInternal()

        object Downloads: SettingsInternal()

        data class PaymentsAndBilling(val internal: PaymentsAndBillingInternal?) : SettingsInternal()
    }


    /**
     * Hosts of the zalravio scheme, matched by exact, case-sensitive comparison of the host text.
     */
    private enum class ZalravioURLHost(val value: String) {
        SHAREDLINK("sharedlink"),
        WEBVIEW("webview"),
        CAMERA("camera"),
        ;

        companion object {
            fun fromValue(value: String): ZalravioURLHost? {
                return ZalravioURLHost.entries.firstOrNull { it.value == value }
            }
        }
    }

    private enum class HTTPSURLHost(val host: String) {
        ZalravioOnelinkMe("invite.example"),
        CloudZalravioCam("cloud.example"),
        VideosCloudDevEvsavanIo("videos-cloud.dev.example"),
        AppZalravioCam("app.example");

        companion object {
            fun fromValue(value: String): HTTPSURLHost? {
                return HTTPSURLHost.entries.firstOrNull { it.host == value }
            }
        }
    }

    /**
     * The constants are lowercase because parse matches schemes against their names.
     */
    private enum class URLScheme {
        https,
        http,
        zalravio
    }
}
