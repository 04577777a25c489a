/*
 * Wraps Firebase Remote Config in a singleton that holds the parameter key names, a one-time
 * startup routine and typed getters. initAndFetch installs in-app defaults from an XML resource.
 * It then fetches and activates server values and reports the outcome to analytics. The
 * Completable it returns completes even when a step fails. The getters read the shared
 * FirebaseRemoteConfig instance at call time, so they see defaults before activation and fetched
 * values afterwards.
 */
package io.evsavan.videos.presentation.utils.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.evsavan.videos.R
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.remoteconfig.RemoteConfigLoadFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.remoteconfig.RemoteConfigLoadedEvent
import io.reactivex.Completable
import timber.log.Timber

object RemoteConfig {

    const val MINIMAL_BUILD_NUMBER = "minimal_build_number"

    const val FLAG_SHAREDLINK_HIDDEN = "sharedlink_hidden"

    const val PLACEHOLDER_CAMERA_ROLE_REMINDER_STEP_0 = "camera_role_reminder_step_0"
    const val PLACEHOLDER_CAMERA_ROLE_REMINDER_STEP_1 = "camera_role_reminder_step_1"
    const val PLACEHOLDER_VIEWER_REMINDER_STEP_0 = "viewer_role_reminder_step_0"
    const val PLACEHOLDER_VIEWER_REMINDER_STEP_1 = "viewer_role_reminder_step_1"

    const val PLACEHOLDER_SCANNER_HEADER_TEXT = "scanner_header_text"
    const val PLACEHOLDER_SCANNER_FOOTER_TEXT = "scanner_footer_text"
    const val PLACEHOLDER_SCANNER_PAIRING_HEADER_TEXT = "scanner_pairing_header_text"
    const val PLACEHOLDER_SCANNER_PAIRING_FOOTER_TEXT = "scanner_pairing_footer_text"

    const val PLACEHOLDER_DEVICE_TYPE_TITLE = "device_type_title"
    const val PLACEHOLDER_DEVICE_TYPE_TITLE_BOLD = "device_type_title_bold"
    const val PLACEHOLDER_DEVICE_TYPE_CAMERA_PRIMARY = "device_type_camera_primary"
    const val PLACEHOLDER_DEVICE_TYPE_CAMERA_SECONDARY = "device_type_camera_secondary"
    const val PLACEHOLDER_DEVICE_TYPE_VIEWER_PRIMARY = "device_type_viewer_primary"
    const val PLACEHOLDER_DEVICE_TYPE_VIEWER_SECONDARY = "device_type_viewer_secondary"

    const val PLACEHOLDER_WEB_REMINDER_STEP_0 = "web_reminder_step_0"
    const val PLACEHOLDER_WEB_REMINDER_STEP_1 = "web_reminder_step_1"

    const val PLACEHOLDER_VIEWER_QR_TEXT = "viewer_qr_text"
    const val FLAG_SHOW_REPORT_ISSUE = "show_report_issue"
    const val FLAG_SCAN_WEB_ENABLED = "scan_web_enabled"

    const val PLACEHOLDER_INTRO_STEP_0 = "intro_step_0"
    const val PLACEHOLDER_INTRO_STEP_1 = "intro_step_1"
    const val PLACEHOLDER_INTRO_STEP_2 = "intro_step_2"
    const val PLACEHOLDER_INTRO_STEP_3 = "intro_step_3"

    const val FLAG_CAMERA_REMOTE_SETTINGS = "camera_remote_settings"

    @JvmStatic
    fun initAndFetch(): Completable {
        return Completable.create {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // Outside release builds fetch without caching or timeout
            if (!"release".equals("release", ignoreCase = true)) {
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .setFetchTimeoutInSeconds(0)
                    .build()
                remoteConfig.setConfigSettingsAsync(configSettings)
            }
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Completing here starts the fetch chained by andThen. Its argument is built eagerly,
            // but the body of its Completable.create runs only on subscription, so
            // fetchAndActivate starts after the defaults call has been made.
            it.onComplete()
        }.andThen(fetchRemoteConfigParameters(FirebaseRemoteConfig.getInstance()))
            .onErrorComplete()
    }

    /**
     * Turns the Task-based fetchAndActivate into a Completable. The complete listener fires on
     * both success and failure, and both branches call onComplete. A failed fetch is therefore
     * logged and reported but not propagated, and the failure listener only adds a Crashlytics
     * record of the exception.
     */
    private fun fetchRemoteConfigParameters(remoteConfig: FirebaseRemoteConfig): Completable {
        return Completable.create {
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task: Task<Boolean> ->
                    if (task.isSuccessful) {
                        Timber.d("RemoteConfig, Fetch Succeed")
                        // Map of every active parameter by name, covering fetched values and
                        // defaults; the same snapshot feeds both the attribution call and the
                        // loaded event.
                        val result = remoteConfig.all
                        ZalravioAnalytics.getInstance().sendFirebaseRemoteConfigAttribution(result)
                        ZalravioAnalytics.getInstance().logEvent(RemoteConfigLoadedEvent(result))
                        it.onComplete()
                    } else {
                        Timber.d("RemoteConfig, Fetch Failed")
                        ZalravioAnalytics.getInstance().logEvent(RemoteConfigLoadFailedEvent())
                        it.onComplete()
                    }
                }.addOnFailureListener { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
        }.onErrorComplete()
    }

    fun getFlagValue(key: String): Boolean {
        Timber.d("Getting Remote config value for: $key")
        return FirebaseRemoteConfig.getInstance().getValue(key).asBoolean()
    }

    /**
     * Returns an empty string rather than null for a key with no value; use getValueOrNull or
     * getOrDefault when empty should count as absent.
     */
    fun getValue(key: String): String {
        Timber.d("Getting Remote config value for: $key")
        return FirebaseRemoteConfig.getInstance().getValue(key).asString()
    }

    /**
     * An empty result counts as absent, whether the key is unknown or set to an empty string, and
     * comes back as null.
     */
    fun getValueOrNull(key: String): String? {
        Timber.d("Getting Remote config value for: $key")
        val value = FirebaseRemoteConfig.getInstance().getValue(key).asString()
        return if (value.isEmpty()) {
            null
        } else {
            value
        }
    }

    /**
     * Uses the same empty check as getValueOrNull but substitutes defaultValue;
     * getOrDefault(PLACEHOLDER_VIEWER_QR_TEXT, "Scan") gives "Scan" while that parameter is empty.
     */
    fun getOrDefault(key: String, defaultValue: String): String {
        Timber.d("Getting Remote config value for: $key")
        val value = FirebaseRemoteConfig.getInstance().getValue(key).asString()
        return if (value.isEmpty()) {
            defaultValue
        } else {
            value
        }
    }

}
