// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk 6.x): no attribution; deep link listeners hear NOT_FOUND once started.
package com.appsflyer

import android.app.Activity
import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

public interface AppsFlyerConversionListener {
    public fun onConversionDataSuccess(conversionData: Map<String, Any>)
    public fun onConversionDataFail(error: String)
    public fun onAppOpenAttribution(attributionData: Map<String, String>)
    public fun onAttributionFailure(error: String)
}

public class AppsFlyerLib private constructor() {
    private val deepLinkListeners = mutableListOf<DeepLinkListener>()
    private var started = false

    public var customerUserId: String? = null
        private set

    public fun setDebugLog(shouldEnable: Boolean): Unit = Unit

    public fun setMinTimeBetweenSessions(seconds: Int): Unit = Unit

    /**
     * Ignores the dev key and never calls the conversion listener, which the real SDK reports
     * attribution results to.
     */
    public fun init(devKey: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    public fun start(context: Context) {
        val listeners = synchronized(this) {
            started = true
            deepLinkListeners.toList()
        }
        // Every listener always hears NOT_FOUND here; the real SDK resolves links and can deliver
        // FOUND or ERROR.
        listeners.forEach { it.onDeepLinking(DeepLinkResult(null, DeepLinkResult.Status.NOT_FOUND, null)) }
    }

    public fun subscribeForDeepLink(listener: DeepLinkListener) {
        val now = synchronized(this) {
            deepLinkListeners.add(listener)
            started
        }
        if (now) listener.onDeepLinking(DeepLinkResult(null, DeepLinkResult.Status.NOT_FOUND, null))
    }

    public fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    /**
     * Returns the customer user ID, unlike the real SDK, which returns its own generated device
     * ID.
     */
    public fun getAppsFlyerUID(context: Context): String? = customerUserId

    public fun sendPushNotificationData(activity: Activity): Unit = Unit

    public companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        public fun getInstance(): AppsFlyerLib = instance
    }
}
