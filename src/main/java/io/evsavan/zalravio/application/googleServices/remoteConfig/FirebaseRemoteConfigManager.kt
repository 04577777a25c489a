/*
 * Wraps the shared Firebase Remote Config instance so callers can refresh values and read typed
 * flags and URLs. The init block sets a 5-second fetch timeout, a zero minimum fetch interval in
 * debug builds, and defaults from an XML resource. Both suspend methods attach a completion
 * listener that logs and sends a loaded or failed analytics event, then await the task. Errors are
 * recorded in Crashlytics and returned as false instead of being thrown. Getters read the active
 * value on every access, so they reflect the latest activation or the defaults.
 */
package io.evsavan.zalravio.application.googleServices.remoteConfig

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import io.evsavan.common.log.logD
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.remoteconfig.RemoteConfigLoadFailedEvent
import io.evsavan.zalravio.analytics.events.remoteconfig.RemoteConfigLoadedEvent
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.core.R
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfigManager @Inject constructor(
    private val analyticsSender: IAnalyticsSender,
    private val buildConfigWrapper: BuildConfigWrapper,
) : IFirebaseRemoteConfigManager {
    /**
     * Process-wide singleton for the default Firebase app, so settings and defaults applied here
     * affect every user of it.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder().apply {
            setFetchTimeoutInSeconds(5)
            if (buildConfigWrapper.isDebug) {
                // Zero lets every debug fetch reach the server instead of reusing cached values;
                // other builds keep the library's default interval.
                setMinimumFetchIntervalInSeconds(0)
            }
        }.build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Getters return these XML defaults until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override suspend fun fetchAndActivateValues(): Boolean {
        // A failed task makes await throw, recoverCatching records it and yields false, and
        // getOrDefault covers a throw inside the recovery block.
        return runCatching {
            // The listener runs on success and on failure, so each call sends exactly one loaded
            // or failed event; true means newly fetched values became active.
            remoteConfig.fetchAndActivate().addOnCompleteListener { onTaskCompleted(it) }.await()
        }.recoverCatching {
            FirebaseCrashlytics.getInstance().recordException(it)
            false
        }.getOrDefault(false)
    }

    override suspend fun activateValues(): Boolean {
        return runCatching {
            // Applies only values fetched earlier, with no network request; false when nothing new
            // was waiting.
            remoteConfig.activate().addOnCompleteListener { onTaskCompleted(it) }.await()
        }.recoverCatching {
            FirebaseCrashlytics.getInstance().recordException(it)
            false
        }.getOrDefault(false)
    }

    override val showEnergySaveButton: Boolean
        get() = remoteConfig.getBoolean(show_energy_save_button_key)
    override val plansDaysBeforeNextOffer: Long
        get() = remoteConfig.getLong(plansDaysBeforeNextOfferKey)
    override val startUrl: String
        get() = remoteConfig.getString(startUrlKey)
    override val addMobileDeviceUrl: String
        get() = remoteConfig.getString(addCameraOnboardingUrlKey)
    override val paymentProviderUrl: String
        get() = remoteConfig.getString(Companion.paymentProviderUrl)
    override val paymentResultDefaultUrl: String
        get() = remoteConfig.getString(Companion.paymentResultDefaultUrl)
    override val minimalVersion: String
        get() = remoteConfig.getString(minimal_build_number)

    private fun onTaskCompleted(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Snapshot of every active value, taken only on success, so the logged and sent map
            // matches the activated config.
            val standardVersion = createStandardMap(remoteConfig.all)
            logD(TAG, "RemoteConfig, Fetch Succeed. Values: $standardVersion")
            analyticsSender.sendEvent(RemoteConfigLoadedEvent(standardVersion))
        } else {
            logD(TAG, "RemoteConfig, Fetch Failed")
            analyticsSender.sendEvent(RemoteConfigLoadFailedEvent())
        }
    }

    /**
     * Turns each value into text with asString, so a boolean parameter appears as "true" or
     * "false" and a number as its digits.
     */
    private fun createStandardMap(values: Map<String, FirebaseRemoteConfigValue>)
            : Map<String, String> {
        val standardVersion = hashMapOf<String, String>()
        values.entries.forEach {
            standardVersion[it.key] = it.value.asString()
        }
        return standardVersion
    }


    companion object {
        private const val TAG = "FirebaseRemoteConfigManager"
        private const val show_energy_save_button_key = "show_energy_save_button"
        private const val plansDaysBeforeNextOfferKey = "plans_days_before_next_offer"
        private const val startUrlKey = "start_url"
        private const val addCameraOnboardingUrlKey = "add_camera_onboarding_url"
        private const val paymentProviderUrl = "payment_provider_url"
        private const val paymentResultDefaultUrl = "payment_result_default_url"
        private const val minimal_build_number = "minimal_build_number"
    }
}
