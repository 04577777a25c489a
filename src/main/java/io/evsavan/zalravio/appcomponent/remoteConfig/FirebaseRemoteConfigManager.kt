/*
 * Reads feature flags, URLs and version strings from Firebase Remote Config. Construction sets up
 * the shared instance with a five-second fetch timeout, a zero fetch interval in debug builds, and
 * defaults from a bundled XML resource. The two suspend methods fetch and/or activate values. A
 * shared listener then logs every current value and reports it to analytics. Any thrown error
 * becomes a Crashlytics report and a false result. Property getters read the instance on every
 * access, so they reflect whatever was last activated.
 */
package io.evsavan.zalravio.appcomponent.remoteConfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.remoteconfig.RemoteConfigLoadFailedEvent
import io.evsavan.zalravio.analytics.events.remoteconfig.RemoteConfigLoadedEvent
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfigManager @Inject constructor(
    private val analyticsSender: IAnalyticsSender,
    private val buildConfigWrapper: BuildConfigWrapper,
): IFirebaseRemoteConfigManager {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    override suspend fun fetchAndActivateValues(): Boolean {
        return runCatching {
            // The listener is attached before awaiting, so reporting happens on both success and
            // failure; the awaited Boolean is the task's own result.
            remoteConfig.fetchAndActivate().addOnCompleteListener(onCompletedListener).await()
        }.getOrElse {
            FirebaseCrashlytics.getInstance().recordException(it)
            false
        }
    }

    /**
     * Applies values that were already fetched, without a network call, and sends the same
     * analytics report.
     */
    override suspend fun activateValues(): Boolean {
        return runCatching {
            remoteConfig.activate().addOnCompleteListener(onCompletedListener).await()
        }.getOrElse {
            FirebaseCrashlytics.getInstance().recordException(it)
            false
        }
    }

    /**
     * Each getter queries the config when it is read, so its value can change after a later
     * activation.
     */
    override val showEnergySaveButton: Boolean
        get() = remoteConfig.getBoolean(show_energy_save_button_key)

    override val plansDaysBeforeNextOffer: Long
        get() = remoteConfig.getLong(plansDaysBeforeNextOfferKey)

    override val startUrl: String
        get() = remoteConfig.getString(startUrlKey)

    override val addMobileDeviceUrl: String
        get() = remoteConfig.getString(addCameraOnboardingUrlKey)

    override fun getRecommendedAppVersion(platform: String): String? {
        // Matching is exact and case-sensitive; for example, "android" returns null.
        return when (platform) {
            "Android" -> remoteConfig.getString(recommendedAndroidVersion)
            "iOS" -> remoteConfig.getString(recommendedIOsVersion)
            "Zalravio" -> remoteConfig.getString(recommendedZalravioVersion)
            else -> null
        }
    }

    /**
     * Kotlin initializes members in declaration order, so this block runs before
     * onCompletedListener is set and must not use that listener.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(5)

        // A zero minimum interval lets every debug fetch reach the server instead of reusing
        // cached values.
        if (buildConfigWrapper.isDebug) {
            configSettings.setMinimumFetchIntervalInSeconds(0)
        }

        // Both calls are asynchronous and are not awaited here.
        remoteConfig.setConfigSettingsAsync(configSettings.build())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    // Logs and reports the current config values once a fetch or activation finishes
    private val onCompletedListener = OnCompleteListener<Boolean> { task ->
        if (task.isSuccessful) {
            val values = remoteConfig.all
            val map = createStandartMap(values)
            logD(TAG, "RemoteConfig, Fetch Succeed. Values: $map")
            analyticsSender.sendEvent(analyticsEvent = RemoteConfigLoadedEvent(map))
        } else {
            logD(TAG, "RemoteConfig, Fetch Failed")
            analyticsSender.sendEvent(analyticsEvent = RemoteConfigLoadFailedEvent())
        }
    }

    /**
     * Converts each value to its string form, so a numeric value like 7 becomes "7" and the whole
     * map can be logged and sent.
     */
    private fun createStandartMap(
        values: Map<String, FirebaseRemoteConfigValue>
    ): MutableMap<String, String> {
        val map = HashMap<String, String>()
        values.forEach {
            map[it.key] = it.value.asString()
        }
        return map
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfigManager"
        private const val show_energy_save_button_key = "show_energy_save_button"
        private const val startUrlKey = "start_url"
        private const val plansDaysBeforeNextOfferKey = "plans_days_before_next_offer"
        private const val recommendedAndroidVersion = "recommended_android_version"
        private const val recommendedIOsVersion = "recommended_ios_version"
        private const val recommendedZalravioVersion = "recommended_zalravio_version"
        private const val addCameraOnboardingUrlKey = "add_camera_onboarding_url"
    }
}
