/*
 * Drives the silent sign-in step shown at launch: on creation it preloads the advertising id,
 * remote config and the AppsFlyer deep link, then checks whether a forced update is required and,
 * if not, routes by deep link, intro state or stored credentials. Authorization first reuses a
 * valid token, then refreshes it, then tries the device token, and registers a guest device as the
 * last resort. Deep links either open a shared camera or pair this phone as a camera by QR code.
 * Outcomes reach the screen through the SingleEventLiveData flags and SilentSignInNavigator. Every
 * Rx chain is added to compositeDisposable, which onCleared clears.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin

import android.content.Intent
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLinkPackageCreateResponse
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.data.network.HostSelectionInterceptor
import io.evsavan.videos.domain.models.DeepLink
import io.evsavan.videos.domain.models.NavigationDeepLink
import io.evsavan.videos.domain.models.UnifiedDeepLink
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.parcers.QrCodeParser
import io.evsavan.videos.domain.parcers.TokenParser
import io.evsavan.videos.domain.parcers.UnifiedTokenParser
import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase
import io.evsavan.videos.domain.usecases.NeedForceUpdateUseCase
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.services.NotificationNavigator
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.launch.SessionStartedEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class NewSilentSignInViewModel(
    private val loadAndSaveRemoteConfigUseCase: LoadAndSaveRemoteConfigUseCase,
    private val getAndSaveGaidUseCase: GetAndSaveGaidUseCase,
    private val registerGuestDeviceUseCase: RegisterGuestDeviceUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val rxSchedulers: RxSchedulers,
    private val sharedPreferenceModel: Preferences,
    private val linkParser: LinkParser,
    private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
    private val registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
    private val interceptor: HostSelectionInterceptor,
    private val authHolder: AccountHolder,
    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase,
    private val silentSignInNavigator: SilentSignInNavigator,
    private val authorizeDeviceTokenUseCase: AuthorizeDeviceTokenUseCase,
    private val createSharedLinkPackageUseCase: CreateSharedLinkPackageUseCase,
    private val launchDatesLogger: LaunchDatesLogger,
    private val notificationNavigator: NotificationNavigator,
    private val needForceUpdateUseCase: NeedForceUpdateUseCase,
    private val getAppsFlyerDeepLinkUseCase: GetAppsFlyerDeepLinkUseCase,
    private val appsFlyerRepository: AppsFlyerRepository,
) : ViewModel() {

    /**
     * Set true when the refresh, device-token, sharing or pairing chains subscribe, and set back
     * to false when they end or when a branch stops the flow, such as the intro or force-update
     * screen.
     */
    val progress = SingleEventLiveData<Boolean>()
    val networkError = SingleEventLiveData<Boolean>()
    val shouldUpdate = SingleEventLiveData<Boolean>()
    /**
     * Starts as false and becomes true only after an activity was opened from notification data.
     */
    val openedByNotificationEvent = SingleEventLiveData<Boolean>().apply { value = false }

    /**
     * Overwritten from the AppsFlyer repository each time handleDeepLink runs, so a value set from
     * outside before that call is replaced.
     */
    var unifiedDeepLinkUri: String? = null
    /**
     * Set from outside the class; when it is non-null at the time handleDeepLink runs, it takes
     * precedence over the unified link.
     */
    var oldDeepLinkUri: String? = null

    /**
     * Starting the preload here begins the whole sign-in flow as soon as the view model is
     * created, because loadRemoteConfig ends by calling start.
     */
    init {
        loadRemoteConfig()
    }

    /**
     * Read from preferences on every access, using the same key and default as setBaseUrl, and
     * reported in the session-started event.
     */
    val baseUrl: String
        get() = sharedPreferenceModel.getString("saved_api_url", "https://cloud.service.example/public/api/v1/")

    private fun isIntroShown(): Boolean =
        sharedPreferenceModel.getBoolean("event_intro_shown", false)

    /**
     * mergeArrayDelayError subscribes to all three completables together and waits for every one
     * to finish before it reports any error. The 5000 ms timeout and onErrorComplete turn a slow
     * or failed load into normal completion, so start runs in either case and the first-launch
     * date is logged first. The error consumer only receives failures raised inside the
     * doOnComplete action.
     */
    fun loadRemoteConfig() {
        val disposable = Completable.mergeArrayDelayError(
            getAndSaveGaidUseCase.execute(),
            loadAndSaveRemoteConfigUseCase.execute(),
            getAppsFlyerDeepLinkUseCase.execute()
        )
            .timeout(SPLASH_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .onErrorComplete()
            .doOnComplete {
                launchDatesLogger.logFirstTimeLaunchEvent()
            }
            .subscribe( { start() }, { throwable -> Timber.e(throwable) } )
        compositeDisposable.add(disposable)
    }

    /**
     * On error the method calls itself again, so registration keeps being re-subscribed until it
     * succeeds or the view model is cleared. On success it opens the router with no camera id.
     */
    private fun registerGuestDevice() {
        val disposable = registerGuestDeviceUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe({ openAuthActivity() }) { registerGuestDevice() }
        compositeDisposable.add(disposable)
    }


    /**
     * Clearing the container disposes pending requests, including the repeating guest registration
     * and the retry chains.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    fun start() {
        checkNeedForceUpdate()
    }

    fun openAuthActivity() {
        silentSignInNavigator.openRouterActivity(null)
    }

    fun openPlayMarket() {
        silentSignInNavigator.openPlayMarket()
    }

    /**
     * The interceptor must point at the saved host before the token requests below are sent.
     */
    fun startAuthorization() {
        setBaseUrl()
        authWithRefreshToken()
    }

    fun handleApplicationRunFromNotification(intent: Intent) {
        // Builds a map from the string extras only. For example, extras {"type"="x", "count"=3}
        // give {"type"="x"}. The filter already drops null values, so the early return inside
        // associateWith is not reached for filtered keys. Errors from the navigator go to an empty
        // consumer and are ignored.
        val extras = intent.extras ?: return
        val pushData = extras.keySet().filter { key ->
            extras.get(key) is String && extras.getString(key) != null
        }.associateWith { key ->
            extras.getString(key) ?: return
        }
        val disposable = notificationNavigator.getIntentByNotificationData(pushData)
            .observeOn(rxSchedulers.ui)
            .subscribeOn(rxSchedulers.io)
            .subscribe({
                notificationNavigator.openActivity(it)
                openedByNotificationEvent.postValue(true)
            }, {})
        compositeDisposable.add(disposable)
    }

    /**
     * If no account is logged in, a guest device is registered. If the token is still valid, the
     * session is logged and the router opens at once. Only an expired token is refreshed.
     */
    private fun authWithRefreshToken() {
        if (!authHolder.isLoggedIn) {
            registerGuestDevice()
            return
        }
        if (!authHolder.isTokenExpired) {
            logStartSessionAndOpenRouter()
            return
        }

        // doFinally clears progress after success, error or disposal alike.
        val disposable = refreshAuthTokenUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({ logStartSessionAndOpenRouter() }) { throwable ->
                processErrorForAuthWithRefreshToken(
                    throwable
                )
            }
        compositeDisposable.add(disposable)
    }

    fun executeDeepLinkHandler() {
        // The !! requires oldDeepLinkUri to be set. handleDeepLink calls this method only in that
        // case. A sharing link opens the shared camera, a QR link pairs the device, and any other
        // type falls back to normal authorization.
        val link = DeepLink(oldDeepLinkUri!!, linkParser)
        when (link.linkType) {
            DeepLink.Type.SHARING -> startFromCameraModeWithCameraId()
            DeepLink.Type.QR_CODE -> pairDeviceViaDeepLink()
            else -> startAuthorization()
        }
    }

    fun executeUnifiedDeepLinkHandler() {
        // Same routing as the old-link handler, but driven by the unified link from AppsFlyer. It
        // relies on isUnifiedDeepLinkExist having been true before the call.
        val link = UnifiedDeepLink(unifiedDeepLinkUri!!, linkParser)
        Timber.d("Мой диплинк $link")
        when (link.linkType) {
            UnifiedDeepLink.Type.SHARING -> startFromCameraModeWithCameraId()
            UnifiedDeepLink.Type.QR_CODE -> pairDeviceViaDeepLink()
            else -> startAuthorization()
        }
    }

    private fun getUnifiedDeepLink(): String? {
        return appsFlyerRepository.getDeepLinkValue()
    }

    /**
     * Prefers the old link over the unified one. It returns null when neither is present, in which
     * case startFromCameraModeWithCameraId returns without subscribing or navigating.
     */
    private fun getTokenFromDeeplink(): String? {
        if (oldDeepLinkUri != null) {
            return TokenParser(oldDeepLinkUri!!, linkParser).parse()
        }
        if (isUnifiedDeepLinkExist()) {
            return UnifiedTokenParser(unifiedDeepLinkUri!!, linkParser).parse()
        }
        return null
    }

    private fun startFromCameraModeWithCameraId() {
        val token = getTokenFromDeeplink() ?: return
        // Creates the shared package for the token. On HTTP 401 the device is authorized or
        // registered, and creation is then attempted again. Success opens the router on the
        // returned camera id, while any other error opens it with no camera. Progress is posted
        // false only from doOnDispose.
        val disposable = createSharedLinkPackageUseCase.execute(token)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .onErrorResumeNext { throwable: Throwable -> processCreateSharedLinkPackageError(token, throwable) }
            .doOnSubscribe { progress.postValue(true) }
            .doOnDispose { progress.postValue(false) }
            .subscribe({ silentSignInNavigator.openRouterActivity(it.camera.cameraId) },
                { silentSignInNavigator.openRouterActivity(null) })
        compositeDisposable.add(disposable)
    }

    private fun processCreateSharedLinkPackageError(
        token: String,
        throwable: Throwable,
    ): Observable<CameraSharedLinkPackageCreateResponse> {
        // Only 401 is recovered. Every other error is re-emitted and reaches the subscriber's
        // fallback to the plain router.
        if (throwable is HttpException && throwable.code() == 401) {
            return registerDeviceAfterOpenDeepLink(token)
        }
        return Observable.error(throwable)
    }

    private fun registerDeviceAfterOpenDeepLink(token: String): Observable<CameraSharedLinkPackageCreateResponse> {
        // If device-token authorization fails, a guest device is registered instead. retry with an
        // always-true predicate re-subscribes that whole authorize-or-register step after each
        // error. andThen then repeats package creation with the same token.
        return authorizeDeviceTokenUseCase.execute()
            .onErrorResumeNext { registerGuestDeviceUseCase.execute() }
            .retry { _, _ -> true }
            .andThen(createSharedLinkPackageUseCase.execute(token))
            .subscribeOn(rxSchedulers.io)
    }

    private fun pairDeviceViaDeepLink() {
        // The QR code is parsed from oldDeepLinkUri when it is set, otherwise it is the code
        // parameter of the unified link that the unified handler chose this path for.
        val qrPairCode = oldDeepLinkUri?.let { QrCodeParser(it, linkParser).parse() }
            ?: NavigationDeepLink(unifiedDeepLinkUri!!, linkParser).qrPairCode

        // Registers this phone as a camera. After any failure it authorizes or registers the
        // device (retrying indefinitely) and then registers as a camera once more. flatMap then
        // pairs using the QR code. Only after pairing succeeds is camera mode saved and the router
        // opened.
        val disposable = registerDeviceAsCameraPhoneUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .onErrorResumeNext { _: Throwable ->
                authorizeDeviceTokenUseCase.execute()
                    .onErrorResumeNext { registerGuestDeviceUseCase.execute() }
                    .retry { _, _ -> true }
                    .andThen(registerDeviceAsCameraPhoneUseCase.execute())
                    .subscribeOn(rxSchedulers.io)
            }
            .flatMap { pairDeviceViaBarcodeUseCase.execute(qrPairCode) }
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe { progress.postValue(true) }
            .doOnDispose { progress.postValue(false) }
            .subscribe({
                setAppCameraMode()
                silentSignInNavigator.openRouterActivity(null)
            }, {
                // Progress is cleared explicitly here because doOnDispose does not run when the
                // chain ends with an error.
                progress.postValue(false)
                Timber.e(it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * An HTTP 400 from the refresh leads to device-token authorization. Any other HTTP code, for
     * example 401, leads to guest registration. A non-HTTP failure such as a connection error only
     * raises networkError.
     */
    private fun processErrorForAuthWithRefreshToken(throwable: Throwable) {
        if (throwable is HttpException) {
            if (throwable.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                authWithDeviceToken()
            } else {
                registerGuestDevice()
                progress.value = false
            }
        } else {
            networkError.value = true
        }
    }

    private fun authWithDeviceToken() {
        // Uses postValue, unlike the refresh chain, so the flag updates are queued to the main
        // thread rather than set directly.
        val disposable = authorizeDeviceTokenUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe { progress.postValue(true) }
            .doFinally { progress.postValue(false) }
            .subscribe({ logStartSessionAndOpenRouter() }, { e ->
                processErrorForAuthWithDeviceToken(
                    e
                )
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Any HTTP error from device-token authorization falls back to guest registration. Other
     * failures only signal a network error.
     */
    private fun processErrorForAuthWithDeviceToken(throwable: Throwable) {
        if (throwable is HttpException) {
            registerGuestDevice()
        } else {
            networkError.postValue(true)
        }
    }

    private fun setBaseUrl() {
        val baseUrl = sharedPreferenceModel.getString(
            "saved_api_url",
            "https://cloud.service.example/public/api/v1/"
        )
        interceptor.setInterceptor(baseUrl)
    }

    /**
     * When a forced update is required, routing stops here: no deep link or authorization is
     * processed.
     */
    private fun checkNeedForceUpdate() {
        if (needForceUpdateUseCase.execute()) {
            blockShouldUpdate()
        } else handleDeepLink()
    }

    /**
     * If the intro has not been shown, the intro screen opens and authorization is skipped.
     * Otherwise authorization starts.
     */
    private fun checkNeedShowIntro() {
        if (!isIntroShown()) {
            silentSignInNavigator.showIntroScreen()
            progress.value = false
        } else startAuthorization()
    }

    /**
     * Because the old link is checked first, the unified link is only used when no old link was
     * set. An empty unified string counts as absent, since the check uses isNullOrEmpty.
     */
    private fun handleDeepLink() {
        unifiedDeepLinkUri = getUnifiedDeepLink()
        if (oldDeepLinkUri != null) {
            executeDeepLinkHandler()
        } else if (isUnifiedDeepLinkExist()) {
            executeUnifiedDeepLinkHandler()
        } else {
            checkNeedShowIntro()
        }
    }

    fun isUnifiedDeepLinkExist() = !unifiedDeepLinkUri.isNullOrEmpty()

    private fun blockShouldUpdate() {
        shouldUpdate.value = true
        progress.value = false
    }

    private fun logStartSessionAndOpenRouter() {
        // Reports session start with the current base URL before handing control to the router
        // without a camera id.
        ZalravioAnalytics.getInstance().logEvent(SessionStartedEvent(true, baseUrl))
        silentSignInNavigator.openRouterActivity(null)
    }

    private fun setAppCameraMode() {
        // Stores the CAMERA mode name under the key "none". pairDeviceViaDeepLink calls this only
        // after pairing succeeds.
        sharedPreferenceModel.saveString("none", AppMode.CAMERA.name)
    }

    companion object {
        /**
         * Upper bound, in milliseconds, for the combined preload in loadRemoteConfig before the
         * flow continues anyway.
         */
        private const val SPLASH_TIMEOUT: Long = 5000
    }
}
