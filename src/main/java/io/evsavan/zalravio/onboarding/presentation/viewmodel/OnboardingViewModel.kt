/*
 * Connects a web-based onboarding page with the native app. JSON strings from the page come into
 * onMessageReceived. convertToObject parses them in two passes, and each result is then sent to
 * purchase, analytics, navigation, restore, share or HTTP handling. Every outcome reaches the
 * screen through the single eventFlow, as navigation, retry, sharing-dialog or PostMessage events,
 * and PostMessage carries JSON back to the page. Tariffs and purchase results reach the page only
 * after loadTariffs has started collecting the purchase controller's state. The last Navigate
 * message is kept so that onNativePaywallFinished can resume to its target.
 */
package io.evsavan.zalravio.onboarding.presentation.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.aemerse.iap.DataWrappers
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.UniversalEvent
import io.evsavan.zalravio.analytics.events.webonboarding.WebViewShownEvent
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController
import io.evsavan.zalravio.appcomponent.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.models.sharing.ICameraSharedLinkController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.onboarding.data.model.HttpRequestEvent
import io.evsavan.zalravio.onboarding.data.model.OnboardingAnalytics
import io.evsavan.zalravio.onboarding.data.model.OnboardingDestinationType
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType
import io.evsavan.zalravio.onboarding.data.model.OnboardingNavigation
import io.evsavan.zalravio.onboarding.data.model.OnboardingPurchase
import io.evsavan.zalravio.onboarding.data.model.OnboardingShare
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import io.evsavan.zalravio.paywall.presentation.viewmodel.BuyPurchaseState
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.HttpMessageHandler
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * hostFactory, httpClient and cameraManagementRepository are plain constructor parameters, so they
 * are used only while the fields below are built and are not kept as properties.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val purchaseController: IPurchaseController,
    private val resourceManager: IResourceManager,
    private val sharedPrefWrapper: ISharedPrefWrapper,
    internal val objectMapper: ObjectMapper,
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val analyticsSender: IAnalyticsSender,
    hostFactory: IHostFactory,
    httpClient: OkHttpClient,
    cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {


    companion object {
        /**
         * With onLoadError, a value of 1 means the first load error asks for one retry and the
         * second gives up and goes home.
         */
        private const val MAX_RETRY_ATTEMPTS = 1
        private const val TAG = "OnboardingViewModel"
    }

    private val cameraphoneController = cameraManagementRepository.cameraphoneController
    /**
     * Responses from the handler come back through postHttpCallback, so they reach the page as
     * PostMessage events.
     */
    private val httpMessageHandler = HttpMessageHandler(
        hostFactory = hostFactory,
        objectMapper = objectMapper,
        httpClient = httpClient,
        postMessage = ::postHttpCallback
    )

    /**
     * The flow's current value is read once at construction, so this field holds that snapshot and
     * may be null, in which case the URL's link parameter is empty.
     */
    private val sharedLinkController: ICameraSharedLinkController? = cameraphoneController.localCamera
        .sharedLinkControllerStateFlow.value

    /**
     * Counts load errors for the whole life of the ViewModel, across both onboarding types.
     */
    private var retryCount = 0
    private var purchaseJob: Job? = null

    /**
     * With one extra buffer slot and DROP_OLDEST, emit never suspends and tryEmit always succeeds,
     * because on overflow the oldest pending event is discarded. With replay 0, events sent while
     * nothing collects are lost.
     */
    private val eventFlow = MutableSharedFlow<OnboardingEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onboardingEvent: SharedFlow<OnboardingEvent> = eventFlow.asSharedFlow()

    /**
     * Stays at the default until the page sends a Navigate message.
     */
    private var navigation = OnboardingNavigation.getDefault()

    private val buyPurchaseState: StateFlow<BuyPurchaseState>
        get() = purchaseController.buyPurchaseState

    /**
     * Runs on creation, so the timestamp in milliseconds and the shown event with the start URL
     * are recorded even when the AddMobileDevice URL is loaded later.
     */
    init {
        sharedPrefWrapper.setPaywallShownDate(Date().time)
        sendInitialEvent()
    }

    private fun sendInitialEvent() {
        analyticsSender.sendEvent(WebViewShownEvent(firebaseRemoteConfigManager.startUrl))
    }

    /**
     * The previous collector is cancelled first, so only one job forwards states. Because a
     * StateFlow hands its current value to a new collector, calling this again re-posts the
     * current state. Default is handled as a cancellation, and a Failure with no message posts an
     * empty error.
     */
    fun loadTariffs() {
        purchaseJob?.cancel()
        purchaseJob = null
        purchaseJob = viewModelScope.launch {
            buyPurchaseState.collect { buyPurchaseState ->
                when (buyPurchaseState) {
                    is BuyPurchaseState.TariffsLoadingSuccess -> onTariffsLoaded(buyPurchaseState.tariffs)
                    is BuyPurchaseState.Failure -> onPurchaseFailure(buyPurchaseState.error.localizedMessage ?: "")
                    is BuyPurchaseState.Success -> onSubscriptionPurchased()
                    is BuyPurchaseState.Default -> onPurchaseCanceled()
                    else -> Unit
                }
            }
        }
    }

    /**
     * The URL is picked from remote config by onboarding type, then gets the same query parameters
     * for both types.
     */
    fun getOnboardingUrlByType(onboardingType: OnboardingType, isDarkTheme: Boolean) = addOnboardingUrlParams(
        startUrl = when (onboardingType) {
            OnboardingType.Launch -> firebaseRemoteConfigManager.startUrl
            OnboardingType.AddMobileDevice -> firebaseRemoteConfigManager.addMobileDeviceUrl
        },
        isDarkTheme = isDarkTheme
    )

    /**
     * For example, Launch with German locale, dark theme and no shared link adds
     * os=android&lang=de&theme=dark&link= after any query the start URL already has. The link
     * parameter is added even when it is empty.
     */
    private fun addOnboardingUrlParams(startUrl: String, isDarkTheme: Boolean): String {
        val locale = resourceManager.getLocale()
        val link = sharedLinkController?.linkStateFlow?.value?.token?.url ?: ""

        return Uri.parse(startUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("lang", locale.language)
            .appendQueryParameter("theme", if (isDarkTheme) "dark" else "light")
            .appendQueryParameter("link", link)
            .toString()
    }

    fun onMessageReceived(message: String) {
        // A coroutine is launched because emitting and navigate are suspending. The safe casts
        // guard against a type that does not match messageType; a failed Purchase cast still emits
        // Purchase with an empty product id.
        viewModelScope.launch {
            convertToObject(message)
                ?.also { onboardingObject ->
                    when (onboardingObject.messageType) {
                        OnboardingMessageType.Purchase -> eventFlow.emit(OnboardingEvent.Purchase((onboardingObject as? OnboardingPurchase)?.productId ?: ""))
                        OnboardingMessageType.Analytics -> (onboardingObject as? OnboardingAnalytics)?.let { sendAnalyticsEvent(it) }
                        OnboardingMessageType.Navigate -> (onboardingObject as? OnboardingNavigation)?.let { onboardingNavigationEvent ->
                            navigation = onboardingNavigationEvent
                            navigate(onboardingNavigationEvent)
                        }
                        OnboardingMessageType.RestorePurchases -> restorePurchaseClicked()
                        OnboardingMessageType.Share -> (onboardingObject as? OnboardingShare)?.let { eventFlow.emit(OnboardingEvent.ShowSharingDialog(it.share)) }
                        OnboardingMessageType.HttpRequest -> (onboardingObject as? HttpRequestEvent)?.let {
                            httpMessageHandler.handleHttpRequest(it)
                        }
                        else -> Unit
                    }
                } ?: run {
                FirebaseCrashlytics.getInstance().log(message)
                FirebaseCrashlytics.getInstance().recordException(Exception("Can't convert json to object"))
            }
        }
    }

    private fun sendAnalyticsEvent(analyticsEvent: OnboardingAnalytics) {
        analyticsSender.sendEvent(
            analyticsEvent = UniversalEvent(
                eventName = analyticsEvent.analytics.eventName,
                params = analyticsEvent.analytics.eventParams
            )
        )
    }

    /**
     * Home and SignIn mark the main onboarding as shown, DeviceModeSelection marks the add-camera
     * onboarding, and Paywall marks nothing. A Home destination without a target falls back to
     * Monitor.
     */
    private suspend fun navigate(navigation: OnboardingNavigation) {
        eventFlow.emit(
            when (navigation.destination) {
                OnboardingDestinationType.Paywall -> OnboardingEvent.ShowPaywall
                OnboardingDestinationType.Home -> {
                    sharedPrefWrapper.setOnboardingIsShown()
                    OnboardingEvent.Home(
                        targetFlow = navigation.targetFlow ?: OnboardingTargetType.Monitor,
                        cameraId = navigation.cameraId
                    )
                }
                OnboardingDestinationType.SignIn -> {
                    sharedPrefWrapper.setOnboardingIsShown()
                    OnboardingEvent.Home(
                        targetFlow = OnboardingTargetType.Monitor
                    )
                }
                OnboardingDestinationType.DeviceModeSelection -> {
                    sharedPrefWrapper.setAddCameraOnboardingIsShown()
                    OnboardingEvent.Home(
                        targetFlow = OnboardingTargetType.Cameraphone
                    )
                }
            }
        )
    }

    /**
     * The first pass reads only the base message to learn messageType. The second pass re-reads
     * the whole string as the matching subtype. Other types, such as RestorePurchases, return the
     * base object. Any exception is logged and turned into null.
     */
    private fun convertToObject(input: String): OnboardingMessage? {
        return runCatching {
            val onboardingMessage = objectMapper.readValue(input, OnboardingMessage::class.java)

            when (onboardingMessage.messageType) {
                OnboardingMessageType.Purchase -> objectMapper.readValue(input, OnboardingPurchase::class.java)
                OnboardingMessageType.Navigate -> objectMapper.readValue(input, OnboardingNavigation::class.java)
                OnboardingMessageType.Analytics -> objectMapper.readValue(input, OnboardingAnalytics::class.java)
                OnboardingMessageType.Share -> objectMapper.readValue(input, OnboardingShare::class.java)
                OnboardingMessageType.HttpRequest -> objectMapper.readValue(input, HttpRequestEvent::class.java)
                else -> onboardingMessage
            }
        }
            .onFailure { logE(TAG, it.localizedMessage, it) }
            .getOrNull()
    }

    /**
     * Only starts the billing flow. The result arrives later through buyPurchaseState and reaches
     * the page only if loadTariffs is collecting.
     */
    fun onPurchaseClicked(activity: Activity, productId: String) {
        purchaseController.buyPremium(
            activity = activity,
            selectedTariffId = productId
        )
    }

    /**
     * Resumes to the target of the last Navigate message, or to Monitor if that message had no
     * target or none arrived.
     */
    fun onNativePaywallFinished() {
        viewModelScope.launch {
            eventFlow.emit(
                OnboardingEvent.Home(
                    targetFlow = navigation.targetFlow ?: OnboardingTargetType.Monitor,
                    cameraId = navigation.cameraId
                )
            )
        }
    }

    /**
     * Trace: the first error makes retryCount 1, which is ≤ 1, so Retry is emitted. The second
     * makes it 2, so the type's shown flag is set and Home with Monitor is emitted. tryEmit works
     * here without a coroutine because of the flow's buffer policy.
     */
    fun onLoadError(type: OnboardingType) {
        retryCount++

        if (retryCount <= MAX_RETRY_ATTEMPTS) {
            eventFlow.tryEmit(OnboardingEvent.Retry)
        } else {
            when (type) {
                OnboardingType.Launch -> sharedPrefWrapper.setOnboardingIsShown()
                OnboardingType.AddMobileDevice -> sharedPrefWrapper.setAddCameraOnboardingIsShown()
            }
            val event = OnboardingEvent.Home(
                targetFlow = OnboardingTargetType.Monitor
            )
            eventFlow.tryEmit(event)
        }
    }

    private fun restorePurchaseClicked() {
        purchaseController.restorePurchase()
    }

    /**
     * Each map entry becomes one tariff keyed by product id. A missing currency becomes "" and a
     * missing price becomes 0.0. The list is serialized as one JSON message to the page.
     */
    internal fun onTariffsLoaded(tariffs: Map<String, DataWrappers.ProductDetails>) {
        viewModelScope.launch {
            val tariffsMap = OnboardingStoreProducts(
                storeProducts = tariffs.map { entry ->
                    OnboardingTariff(
                        productIdentifier = entry.key,
                        currency = entry.value.priceCurrencyCode ?: "",
                        price = entry.value.priceAmount ?: 0.0
                    )
                }
            )
            eventFlow.emit(OnboardingEvent.PostMessage(objectMapper.writeValueAsString(tariffsMap)))
        }
    }

    /**
     * Sends a bare PurchaseSuccess message type back to the page.
     */
    internal suspend fun onSubscriptionPurchased() {
        eventFlow.emit(OnboardingEvent.PostMessage(objectMapper.writeValueAsString(OnboardingMessage(OnboardingMessageType.PurchaseSuccess))))
    }

    internal suspend fun onPurchaseCanceled() {
        // Reached when the purchase state is Default and reports a fixed cancellation error text.
        eventFlow.emit(OnboardingEvent.PostMessage(objectMapper.writeValueAsString(OnboardingPurchaseFailed(error = "Purchase process canceled"))))
    }

    internal suspend fun onPurchaseFailure(error: String) {
        eventFlow.emit(OnboardingEvent.PostMessage(objectMapper.writeValueAsString(OnboardingPurchaseFailed(error = error))))
    }

    /**
     * Passed to HttpMessageHandler as a plain function, so it launches a coroutine to call the
     * suspending emit.
     */
    private fun postHttpCallback(messageString: String) {
        viewModelScope.launch {
            eventFlow.emit(OnboardingEvent.PostMessage(messageString))
        }
    }
}
