/*
 * Sets up Amplitude once per instance. It reads the API key from the manifest metadata key
 * com.amplitude.apikey, turns on session event tracking, and initializes with the given device id
 * and foreground tracking.
 */
package io.evsavan.videos.presentation.application

import android.content.Context
import android.content.pm.PackageManager
import com.amplitude.api.Amplitude
import timber.log.Timber

class SetUpAmplitudeUseCase(val context: Context) {

    private var isInitialized = false
    /**
     * The application context must be a ZalravioApplication, or this cast throws while the object
     * is being built.
     */
    private val application: ZalravioApplication = context.applicationContext as ZalravioApplication

    fun execute(deviceId: String) {
        tryToSetUpAmplitude(deviceId)
    }

    private fun tryToSetUpAmplitude(deviceId: String) {
        try {
            if (!isInitialized) {
                setUpAmplitude(deviceId)
                // Set only after setup succeeds, so a NameNotFoundException leaves it false and
                // the next execute call tries again. Other exceptions are not caught and reach the
                // caller.
                isInitialized = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Amplitude NOT initialized")
            e.printStackTrace()
        }

    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun setUpAmplitude(deviceId: String) {
        val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        val apiKey = info.metaData.getString("com.amplitude.apikey")

        Amplitude.getInstance().trackSessionEvents(true)
        Amplitude.getInstance().initialize(application, apiKey).setDeviceId(deviceId)
            .enableForegroundTracking(application)

        Timber.d("Amplitude initialized, deviceID: [$deviceId]")
    }
}
