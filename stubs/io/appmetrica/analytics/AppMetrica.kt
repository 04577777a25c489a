// Stand-in for AppMetrica (io.appmetrica.analytics:analytics), which is not served here.
// Events go to the log.
package io.appmetrica.analytics

import android.content.Context
import android.util.Log

object AppMetrica {
    private const val TAG = "AppMetrica"

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        // The config argument is ignored and nothing is sent anywhere, whereas the real activate
        // starts the AppMetrica SDK with the config's API key.
        Log.d(TAG, "activated")
    }

    @JvmStatic
    fun reportEvent(eventName: String) {
        Log.d(TAG, eventName)
    }

    @JvmStatic
    fun reportEvent(eventName: String, jsonValue: String?) {
        Log.d(TAG, "$eventName $jsonValue")
    }
}

class AppMetricaConfig private constructor(val apiKey: String, val revenueAutoTrackingEnabled: Boolean) {
    class Builder internal constructor(private val apiKey: String) {
        private var revenueAutoTracking = true

        fun withRevenueAutoTrackingEnabled(enabled: Boolean) = apply { revenueAutoTracking = enabled }

        fun build() = AppMetricaConfig(apiKey, revenueAutoTracking)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
