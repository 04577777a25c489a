/*
 * Connects a web onboarding page to the native app: JSON strings from the page are parsed into
 * typed OnboardingMessage subclasses, then turned into one-shot OnboardingEvent values on a shared
 * flow that callers collect through onboardingEvent. Purchase results reach the page the other
 * way: once loadTariffs runs, each BuyPurchaseState from the purchase controller is serialized and
 * emitted as a PostMessage event. HTTP requests from the page go to HttpMessageHandler, and its
 * JSON replies come back as PostMessage events too. The last Navigate message is kept in
 * navigation so that the native paywall can later route with its target and camera id.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aemerse.iap.DataWrappers
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.UniversalEvent
import io.evsavan.zalravio.analytics.events.webonboarding.WebViewShownEvent
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.onboarding.data.model.HttpRequestEvent
import io.evsavan.zalravio.onboarding.data.model.OnboardingAnalytics
import io.evsavan.zalravio.onboarding.data.model.OnboardingDestinationType
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType
import io.evsavan.zalravio.onboarding.data.model.OnboardingNavigation
import io.evsavan.zalravio.onboarding.data.model.OnboardingPurchase
import io.evsavan.zalravio.onboarding.data.model.OnboardingShare
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import io.evsavan.zalravio.paywall.domain.BuyPurchaseState
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController
import java.util.Date
import javax.inject.Inject
import okhttp3.OkHttpClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * hostFactory and httpClient are plain constructor parameters, not properties, because only
 * HttpMessageHandler uses them.
 */
internal class OnboardingViewModel @Inject constructor(
    private val purchaseController: IPurchaseController,
    private val resourceManager: ResourceManager,
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val objectMapper: ObjectMapper,
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val analyticsSender: IAnalyticsSender,
    hostFactory: IHostFactory,
    httpClient: OkHttpClient,
) : ViewModel() {

    /**
     * The trailing lambda receives a JSON string from the handler and passes it to
     * postHttpCallback, which emits it as a PostMessage event.
     */
    private val httpMessageHandler = HttpMessageHandler(
        hostFactory = hostFactory,
        objectMapper = objectMapper,
        httpClient = httpClient
    ) { jsonMessage ->
        postHttpCallback(jsonMessage)
    }

    /**
     * With replay 0, an event emitted while nobody collects is lost. With one extra slot and
     * DROP_OLDEST, emit never suspends and tryEmit always succeeds. If a collector falls behind, a
     * newer event replaces the buffered one.
     */
    private val eventFlow =
        MutableSharedFlow<OnboardingEvent>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    /**
     * Read-only view, so only this class can emit events.
     */
    val onboardingEvent = eventFlow.asSharedFlow()

    /**
     * The getter reads the controller's flow on each access instead of caching it.
     */
    private val buyPurchaseState: StateFlow<BuyPurchaseState>
        get() = purchaseController.buyPurchaseState
    /**
     * Holds the running collector so that a repeat call to loadTariffs cancels it. Otherwise two
     * collectors would post every purchase state to the page twice.
     */
    private var purchaseJob: Job? = null
    /**
     * Counts load errors over the life of the view model. The shown code never resets it.
     */
    private var retryCount = 0
    /**
     * Holds the most recent Navigate message, replaced only by a newer one.
     * onNativePaywallFinished reads its targetFlow and cameraId.
     */
    private var navigation: OnboardingNavigation = OnboardingNavigation.getDefault()

    init {
        // Records the current time in epoch milliseconds as the paywall shown date, once per view
        // model instance.
        sharedPrefWrapper.setPaywallShownDate(Date().time)
        sendInitialEvent()
    }

    private fun sendInitialEvent() {
        val url = firebaseRemoteConfigManager.startUrl
        analyticsSender.sendEvent(WebViewShownEvent(url))
    }

    /**
     * A StateFlow gives a new collector its current value first, so right after launch this
     * handles whatever state the controller already holds. If that state is Default, the page
     * receives the canceled message at once.
     */
    fun loadTariffs() {
        purchaseJob?.cancel()
        purchaseJob = null
        purchaseJob = viewModelScope.launch {
            // Collecting a StateFlow never completes, so this coroutine runs until it is cancelled
            // here or viewModelScope is cleared. States not listed are ignored.
            buyPurchaseState.collect {
                when (it) {
                    is BuyPurchaseState.Default -> {
                        onPurchaseCanceled()
                    }

                    is BuyPurchaseState.Failure -> {
                        // A null localizedMessage becomes an empty error string.
                        onPurchaseFailure(it.error.localizedMessage.orEmpty())
                    }

                    is BuyPurchaseState.Success -> {
                        onSubscriptionPurchased()
                    }

                    is BuyPurchaseState.TariffsLoadingSuccess -> {
                        onTariffsLoaded(it.tariffs)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Picks the start URL from remote config by onboarding type, then adds the client parameters.
     */
    fun getOnboardingUrlByType(onboardingType: OnboardingType, isDarkTheme: Boolean): String {
        val startUrl = when (onboardingType) {
            OnboardingType.Launch -> firebaseRemoteConfigManager.startUrl
            OnboardingType.AddMobileDevice -> firebaseRemoteConfigManager.addMobileDeviceUrl
        }
        return addOnboardingUrlParams(startUrl, isDarkTheme)
    }

    /**
     * appendQueryParameter keeps any existing query and adds encoded pairs. For example, a URL
     * with query a=1, an English locale and a dark theme becomes
     * ...?a=1&os=android&lang=en&theme=dark.
     */
    private fun addOnboardingUrlParams(startUrl: String, isDarkTheme: Boolean): String {
        val locale = resourceManager.getLocale()
        return Uri.parse(startUrl)
            .buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("lang", locale.language)
            .appendQueryParameter("theme", if (isDarkTheme) "dark" else "light")
            .toString()
    }

    /**
     * Runs in viewModelScope because emitting to the flow is a suspending call. Message types with
     * no branch below are ignored.
     */
    fun onMessageReceived(message: String) {
        viewModelScope.launch {
            val obj = convertToObject(message)
            if (obj != null) {
                when (obj.messageType) {
                    OnboardingMessageType.Purchase -> {
                        // If the cast fails, the event still fires, with an empty product id,
                        // unlike the other branches, which skip a null.
                        val obj = obj as? OnboardingPurchase
                        eventFlow.emit(OnboardingEvent.Purchase(obj?.productId.orEmpty()))
                    }

                    OnboardingMessageType.RestorePurchases -> {
                        restorePurchaseClicked()
                    }

                    OnboardingMessageType.Navigate -> {
                        val navigation = obj as? OnboardingNavigation
                        if (navigation != null) {
                            // The message is stored before navigating so that a Paywall
                            // destination can later resume with this message's targetFlow and
                            // cameraId.
                            this@OnboardingViewModel.navigation = navigation
                            navigate(navigation)
                        }
                    }

                    OnboardingMessageType.Share -> {
                        val share = obj as? OnboardingShare
                        if (share != null) {
                            eventFlow.emit(OnboardingEvent.ShowSharingDialog(share.share))
                        }
                    }

                    OnboardingMessageType.Analytics -> {
                        val analyticsEvent = obj as? OnboardingAnalytics
                        if (analyticsEvent != null) {
                            sendAnalyticsEvent(analyticsEvent)
                        }
                    }

                    OnboardingMessageType.HttpRequest -> {
                        val http = obj as? HttpRequestEvent
                        if (http != null) {
                            httpMessageHandler.handleHttpRequest(http)
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            } else {
                // An unparseable message is logged raw and recorded as a non-fatal exception.
                FirebaseCrashlytics.getInstance().log(message)
                FirebaseCrashlytics.getInstance()
                    .recordException(java.lang.Exception("Can't convert json to object"))
            }
        }
    }

    /**
     * Copies the page's event name and params into a UniversalEvent unchanged.
     */
    private fun sendAnalyticsEvent(analyticsEvent: OnboardingAnalytics) {
        analyticsSender.sendEvent(
            UniversalEvent(
                eventName = analyticsEvent.analytics.eventName,
                params = analyticsEvent.analytics.eventParams
            )
        )
    }

    /**
     * Home and SignIn mark onboarding as shown, and DeviceModeSelection marks the add-camera
     * onboarding as shown. Paywall sets no flag. SignIn ignores targetFlow and cameraId, while
     * Home falls back to Monitor when targetFlow is null.
     */
    private suspend fun navigate(navigation: OnboardingNavigation) {
        when (navigation.destination) {
            OnboardingDestinationType.Paywall -> {
                eventFlow.emit(OnboardingEvent.ShowPaywall)
            }

            OnboardingDestinationType.Home -> {
                sharedPrefWrapper.setOnboardingIsShown()
                eventFlow.emit(
                    OnboardingEvent.Home(
                        targetFlow = navigation.targetFlow ?: OnboardingTargetType.Monitor,
                        cameraId = navigation.cameraId
                    )
                )
            }

            OnboardingDestinationType.SignIn -> {
                sharedPrefWrapper.setOnboardingIsShown()
                eventFlow.emit(OnboardingEvent.Home(targetFlow = OnboardingTargetType.Monitor))
            }

            OnboardingDestinationType.DeviceModeSelection -> {
                sharedPrefWrapper.setAddCameraOnboardingIsShown()
                eventFlow.emit(OnboardingEvent.Home(targetFlow = OnboardingTargetType.Cameraphone))
            }
        }
    }

    /**
     * Parses in two passes: the first read gets messageType from the base class, and the second
     * re-reads the whole string as the matching subclass. Types with no subclass, such as
     * RestorePurchases, return the base object. Any Throwable is logged and turned into null.
     */
    private fun convertToObject(str: String): OnboardingMessage? {
        return try {
            val baseMessage = objectMapper.readValue(str, OnboardingMessage::class.java)
            when (baseMessage.messageType) {
                OnboardingMessageType.Purchase -> objectMapper.readValue(
                    str,
                    OnboardingPurchase::class.java
                )

                OnboardingMessageType.Navigate -> objectMapper.readValue(
                    str,
                    OnboardingNavigation::class.java
                )

                OnboardingMessageType.Analytics -> objectMapper.readValue(
                    str,
                    OnboardingAnalytics::class.java
                )

                OnboardingMessageType.Share -> objectMapper.readValue(
                    str,
                    OnboardingShare::class.java
                )

                OnboardingMessageType.HttpRequest -> objectMapper.readValue(
                    str,
                    HttpRequestEvent::class.java
                )

                else -> baseMessage
            }
        } catch (t: Throwable) {
            logE(TAG, t.localizedMessage, t)
            null
        }
    }

    /**
     * The result arrives only through buyPurchaseState, so the page hears of it only if
     * loadTariffs has started the collector.
     */
    fun onPurchaseClicked(activity: Activity, productId: String) {
        purchaseController.buyPremium(activity, productId)
    }

    /**
     * If no Navigate message has arrived, the target and camera id come from
     * OnboardingNavigation.getDefault().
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

    fun onLoadError(type: OnboardingType) {
        // With MAX_RETRY_ATTEMPTS = 1 the first load error sends one Retry; the next error marks
        // the onboarding as shown and goes home.
        if (++retryCount <= MAX_RETRY_ATTEMPTS) {
            eventFlow.tryEmit(OnboardingEvent.Retry)
        } else {
            // Which flag is set depends on the type, but the Home target is Monitor in both cases.
            when (type) {
                OnboardingType.Launch -> sharedPrefWrapper.setOnboardingIsShown()
                OnboardingType.AddMobileDevice -> sharedPrefWrapper.setAddCameraOnboardingIsShown()
            }
            eventFlow.tryEmit(
                OnboardingEvent.Home(
                    targetFlow = OnboardingTargetType.Monitor
                )
            )
        }
    }

    private fun restorePurchaseClicked() {
        purchaseController.restorePurchase()
    }

    /**
     * Each map entry becomes one tariff, with its key as the product identifier. A missing
     * currency becomes an empty string and a missing price becomes 0.0. For example, one entry
     * keyed p1 with price 4.99 yields a one-element storeProducts list.
     */
    private fun onTariffsLoaded(tariffs: Map<String, DataWrappers.ProductDetails>) {
        viewModelScope.launch {
            val storeProducts = OnboardingStoreProducts(
                storeProducts = tariffs.map {
                    OnboardingTariff(
                        productIdentifier = it.key,
                        currency = it.value.priceCurrencyCode.orEmpty(),
                        price = it.value.priceAmount ?: 0.0
                    )
                }
            )
            val serialized = objectMapper.writeValueAsString(storeProducts)
            // The serialized list goes to the page as a PostMessage event.
            eventFlow.emit(OnboardingEvent.PostMessage(serialized))
        }
    }

    private suspend fun onSubscriptionPurchased() {
        // Sends the page a bare message whose type is PurchaseSuccess.
        val serialized = objectMapper.writeValueAsString(OnboardingMessage(OnboardingMessageType.PurchaseSuccess))
        eventFlow.emit(OnboardingEvent.PostMessage(serialized))
    }

    /**
     * A return to the Default state is reported to the page as a cancellation with fixed text.
     */
    private suspend fun onPurchaseCanceled() {
        val serialized = objectMapper.writeValueAsString(
            OnboardingPurchaseFailed(
                error = "Purchase process canceled"
            )
        )
        eventFlow.emit(OnboardingEvent.PostMessage(serialized))
    }

    private suspend fun onPurchaseFailure(error: String) {
        // The message carries the error text from the failure state, which may be empty.
        val serialized = objectMapper.writeValueAsString(OnboardingPurchaseFailed(error = error))
        eventFlow.emit(OnboardingEvent.PostMessage(serialized))
    }

    /**
     * The handler calls this through its callback, so it launches in viewModelScope to emit.
     */
    private fun postHttpCallback(messageJson: String) {
        viewModelScope.launch {
            eventFlow.emit(OnboardingEvent.PostMessage(messageJson))
        }
    }

    companion object {
        private const val TAG = "OnboardingViewModel"
        /**
         * With a value of 1, onLoadError allows one Retry before giving up.
         */
        private const val MAX_RETRY_ATTEMPTS = 1
    }

}
