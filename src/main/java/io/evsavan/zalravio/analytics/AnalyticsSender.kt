/*
 * Sends analytics to Firebase Analytics and AppMetrica. sendEvent copies an AnalyticsEvent's
 * params into a JSONObject, then into a string Bundle for Firebase. Single-send events are
 * suppressed by a boolean flag stored under their eventCode in the "Analytics" SharedPreferences
 * file. The same file holds the analytics id, which becomes Firebase's user id both at
 * construction and whenever it is updated. The reportEvent overloads go only to AppMetrica, with
 * pairs turned into a Bundle and then into a JSON string.
 */
package io.evsavan.zalravio.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.appmetrica.analytics.AppMetrica
import io.evsavan.zalravio.analytics.events.AnalyticsEvent
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import org.json.JSONObject
import javax.inject.Inject

class AnalyticsSender @Inject constructor(
    @ApplicationContext private val context: Context,
    private val buildConfigWrapper: BuildConfigWrapper
) : IAnalyticsSender {

    /**
     * One preferences file holds both the single-send flags and the stored analytics id.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFERENCES_KEY,
        Context.MODE_PRIVATE
    )

    init {
        // Before any pairing this is null, so Firebase is given no user id.
        val analyticsIdAfterPairing =
            sharedPreferences.getString(ANALYTICS_ID_KEY, null)
        FirebaseAnalytics.getInstance(context).setUserId(analyticsIdAfterPairing)
    }

    override fun sendEvent(analyticsEvent: AnalyticsEvent) {
        // A second call for an event whose flag is already true returns here without sending
        // anything.
        if (analyticsEvent.isSingleSend && isSent(analyticsEvent)) {
            return
        }

        val eventParams = compileEvent(analyticsEvent)
        sendToFirebaseAnalytics(analyticsEvent.eventCode, eventParams)
        logEvent(analyticsEvent.eventCode, eventParams)
        // The flag is written only after the Firebase dispatch, so the first call both sends the
        // event and marks it as sent.
        if (analyticsEvent.isSingleSend) {
            setAsSent(analyticsEvent)
        }
    }

    /**
     * The id is saved for future instances and also applied to the current Firebase instance right
     * away.
     */
    override fun updateAnalyticsIdAfterPairing(analyticsId: String) {
        sharedPreferences.edit()
            .putString(ANALYTICS_ID_KEY, analyticsId)
            .apply()
        FirebaseAnalytics.getInstance(context).setUserId(analyticsId)
    }

    override fun reportEvent(event: String, params: Bundle?) {
        // With no params or an empty Bundle, AppMetrica gets the bare event name.
        if (params == null || params.isEmpty) {
            AppMetrica.reportEvent(event)
            return
        }

        val eventParams = JSONObject()
        // Only String values survive, because getString returns null for other types. For example,
        // {plan_name="pro", count=3} becomes {"plan_name":"pro"}.
        params.keySet().forEach { key ->
            params.getString(key)?.let { value ->
                eventParams.put(key, value)
            }
        }
        AppMetrica.reportEvent(event, eventParams.toString())
    }

    /**
     * Zero pairs take the bare-event path. Otherwise the pairs become a Bundle, and a repeated key
     * keeps its last value.
     */
    override fun reportEvent(event: String, vararg params: Pair<String, String>) {
        if (params.isEmpty()) {
            this.reportEvent(event, null)
            return
        }

        this.reportEvent(event, bundleOf(*params))
    }

    // Logging is compiled out while ENABLE_LOG is false
    private fun logEvent(eventCode: String, params: JSONObject) {
        if (!buildConfigWrapper.isDebuggable) {
            return
        }
        if (!ENABLE_LOG) {
            return
        }
    }

    private fun sendToFirebaseAnalytics(eventType: String, params: JSONObject) {
        val bundle = Bundle()
        val keys = params.keys()
        // Every parameter reaches Firebase as a String read back from the JSON.
        keys.forEach { key ->
            bundle.putString(key, params.getString(key))
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventType, bundle)
    }

    /**
     * Both branches return a fresh JSONObject, so an event with no params is sent with an empty
     * parameter set.
     */
    private fun compileEvent(analyticsEvent: AnalyticsEvent): JSONObject {
        return if (analyticsEvent.params.isNotEmpty()) {
            val nestedEvent = JSONObject()
            analyticsEvent.params.entries.forEach { (key, value) ->
                nestedEvent.put(key, value)
            }
            nestedEvent
        } else {
            JSONObject()
        }
    }

    /**
     * The eventCode itself is the preference key, so the flag is shared by every event with the
     * same code.
     */
    private fun setAsSent(analyticsEvent: AnalyticsEvent) {
        sharedPreferences.edit()
            .putBoolean(analyticsEvent.eventCode, true)
            .apply()
    }

    private fun isSent(analyticsEvent: AnalyticsEvent): Boolean {
        return sharedPreferences.getBoolean(analyticsEvent.eventCode, false)
    }

    companion object {
        private const val ENABLE_LOG: Boolean = false
        private const val TAG = "AnalyticsSender"

        const val PREFERENCES_KEY = "Analytics"
        /**
         * Preference key for the stored analytics id, distinct from the eventCode keys used for
         * the flags.
         */
        const val ANALYTICS_ID_KEY = "pairing_complete_key"
    }
}
