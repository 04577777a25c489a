/*
 * Configures and starts the AppsFlyer SDK once, when the singleton is constructed, and listens for
 * deep-link results. Each found, non-empty link value is published on deeplinkFlow as a raw
 * string. It is also saved through the interactor as a deferred deeplink with an Unknown
 * destination. clearSavedDeeplink resets only the raw flow, and getAppsFlyerId reads the SDK's
 * user ID for the application context.
 */
package io.evsavan.zalravio.deeplink.domain

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Starts AppsFlyer on creation and hands every deep link it finds to the deeplink interactor.
 */
@Singleton
class AppsFlyerWrapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val buildConfigWrapper: BuildConfigWrapper,
) : IAppsFlyerWrapper {

    private val _deeplinkFlow = MutableStateFlow<String?>(null)
    override val deeplinkFlow: StateFlow<String?> = _deeplinkFlow.asStateFlow()

    init {
        val appsFlyer = AppsFlyerLib.getInstance()
        // Debug logging follows isDebugOrBeta, so it is on only for those builds.
        appsFlyer.setDebugLog(buildConfigWrapper.isDebugOrBeta)
        appsFlyer.init(APPSFLYER_DEV_KEY, null, context)
        // Registered before start is called, so the callback is already in place when the SDK
        // starts.
        appsFlyer.subscribeForDeepLink { result ->
            val link = result.deepLink?.deepLinkValue
            // Results with any other status, or with a missing or empty deepLinkValue, are dropped
            // and leave both stores unchanged.
            if (result.status == DeepLinkResult.Status.FOUND && !link.isNullOrEmpty()) {
                _deeplinkFlow.value = link
                deeplinkInteractor.saveDeeplink(
                    DeeplinkDomainBean(
                        isDeferred = true,
                        deeplink = link,
                        destination = ApplicationDestination.Unknown,
                    )
                )
            }
        }
        appsFlyer.start(context)
    }

    override fun clearSavedDeeplink() {
        // Leaves the deeplink already handed to the interactor untouched.
        _deeplinkFlow.value = null
    }

    override fun getAppsFlyerId(): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

    private companion object {
        const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }
}
