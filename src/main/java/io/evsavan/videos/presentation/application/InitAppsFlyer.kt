/*
 * Starts the AppsFlyer SDK and logs the deep link and conversion results it reports. execute
 * subscribes for deep links, then calls init with a conversion listener and then start. The
 * listener forwards conversion data to analytics only on the first launch. fetchDeeplink wraps a
 * one-shot deep link subscription in a Completable.
 */
package io.evsavan.videos.presentation.application

import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInActivity
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.reactivex.Completable
import timber.log.Timber

@Deprecated(message = "Use AppsFlyerRepository")
class InitAppsFlyer(private val application: ZalravioApplication) {

    var appsflyer: AppsFlyerLib = AppsFlyerLib.getInstance()


    fun execute() {

        appsflyer.setDebugLog(true)

        // A value of zero means a return to the foreground is never merged into the previous
        // session by time.
        appsflyer.setMinTimeBetweenSessions(0)

        // Subscribed before init and start, so the listener is already in place when the SDK
        // begins reporting.
        subscribeForDeepLink()

        val conversionListener = object : AppsFlyerConversionListener {

            override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                Timber.d("AppsFlyer $attributionData")
            }

            override fun onAttributionFailure(error: String) {
            }

            // The value of is_first_launch is compared as text, ignoring case, so both a Boolean
            // true and the string "true" pass the check.
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {

                Timber.d("AppsFlyer onConversionDataSuccess $conversionData")

                // Attribution is only sent on the first launch reported by AppsFlyer
                if (conversionData.containsKey("is_first_launch")
                    && "true".equals(
                        conversionData["is_first_launch"]
                            .toString(), ignoreCase = true
                    )
                ) {
                    ZalravioAnalytics.getInstance().sendAttribution(conversionData)
                }
            }

            override fun onConversionDataFail(error: String) {
            }
        }

        // init has to come before start. The listener passed here receives the conversion
        // callbacks.
        appsflyer.init(AF_DEV_KEY, conversionListener, application)
        appsflyer.start(application)

    }

    private fun subscribeForDeepLink() {
        appsflyer.subscribeForDeepLink { result ->
            handleDeepLink(result)
        }
    }

    /**
     * Only logs. A status other than FOUND or NOT_FOUND is treated as an error, and the result's
     * error is added to the message.
     */
    fun handleDeepLink(result: DeepLinkResult) {
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                Timber.d("Deep link found")
            }
            DeepLinkResult.Status.NOT_FOUND ->
                Timber.d("Deep link not found")
            else -> {
                Timber.d(
                    "There was an error getting Deep Link data: " + result.error
                )
            }
        }
    }

    /**
     * Starts SilentSignInActivity and, when there is a deep link value, passes it as the intent
     * data. Any exception, including a failed URI parse or activity start, is caught and logged.
     */
    private fun openLauncherActivityWithDeepLinkData(dlData: DeepLink?) {
        try {
            val deepLinkValStr = dlData?.deepLinkValue.toString()
            val launcherIntent =
                Intent(application.applicationContext, SilentSignInActivity::class.java)

            if (deepLinkValStr.isNotEmpty()) {
                launcherIntent.data = Uri.parse(deepLinkValStr)
            }
            // Required because the activity is started from the Application context and not from
            // an Activity.
            launcherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            application.startActivity(launcherIntent)
        } catch (e: Exception) {
            Timber.e("Param deep_link_value was not found in DeepLink data")
        }
    }

    /**
     * Completes on the first deep link callback, whatever its status. onErrorComplete turns any
     * error into normal completion, so callers never see a failure.
     */
    fun fetchDeeplink(): Completable {
        return Completable.create { emitter ->
            appsflyer.subscribeForDeepLink { result ->
                handleDeepLink(result)
                emitter.onComplete()
            }
        }.onErrorComplete()
    }

    companion object {
        private const val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }

}
