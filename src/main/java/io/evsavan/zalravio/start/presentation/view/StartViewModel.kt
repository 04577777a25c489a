/*
 * Drives the start screen's launch sequence and reports each outcome as a one-shot
 * StartScreenEvent on eventsFlow. Construction sends launch analytics, records the first-launch
 * date and activates remote config on the IO dispatcher; only after activation does it choose
 * between WebView onboarding and the auth check. The auth result then leads to login, the
 * registration announcement, a retry screen, or an initial data fetch ending in NavToMain or a
 * retry.
 */
package io.evsavan.zalravio.start.presentation.view

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.launch.FirstLaunchEvent
import io.evsavan.zalravio.analytics.events.launch.LaunchEvent
import io.evsavan.zalravio.application.domain.repository.IWebViewAvailabilityRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.nagibstream.domain.usecase.ActivateRemoteConfigUseCase
import io.evsavan.zalravio.nagibstream.domain.usecase.AuthCheckingResult
import io.evsavan.zalravio.nagibstream.domain.usecase.AuthCheckingUseCase
import io.evsavan.zalravio.nagibstream.domain.usecase.InitialDataFetchUseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StartViewModel @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val analyticsSender: IAnalyticsSender,
    private val activateRemoteConfigUseCase: ActivateRemoteConfigUseCase,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    private val authCheckingUseCase: AuthCheckingUseCase,
    private val initialDataFetchUseCase: InitialDataFetchUseCase,
    private val webViewAvailabilityRepository: IWebViewAvailabilityRepository,
    private val buildConfig: BuildConfigWrapper,
) : BaseViewModel() {

    companion object {
        private const val TAG = "StartViewModel"
    }

    /**
     * Set once the onboarding check has run, so later calls to showOnboardingIfNeeded go straight
     * to checkAuth; it stays false when prefs say no onboarding is needed.
     */
    private var onboardingStatusChecked = false

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    private val _eventsFlow = MutableSharedFlow<StartScreenEvent>()
    val eventsFlow: SharedFlow<StartScreenEvent> = _eventsFlow.asSharedFlow()

    private val exceptionHandler = createExceptionHandler()

    /**
     * The analytics and first-launch calls run synchronously here, while remote config loading
     * starts in a coroutine and finishes afterwards.
     */
    init {
        loadFirebaseRemoteConfig()
        sendLaunchEvent()
        saveFirstLaunchDate()
    }

    private fun loadFirebaseRemoteConfig() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            activateRemoteConfigUseCase.execute()
            showOnboardingIfNeeded()
        }
    }

    /**
     * Started as a separate coroutine in viewModelScope, so it runs on that scope's dispatcher
     * rather than the IO dispatcher of its caller.
     */
    private fun showOnboardingIfNeeded() = viewModelScope.launch(exceptionHandler) {
        if (!onboardingStatusChecked && sharedPrefs.needToShowOnboarding()) {
            val response = webViewAvailabilityRepository.isAvailable()
            // Marked before branching so a later call does not repeat the availability check,
            // whichever way it came out.
            onboardingStatusChecked = true
            if (response) {
                _eventsFlow.emit(StartScreenEvent.ShowWebViewOnboarding)
            } else {
                checkAuth()
            }
        } else {
            checkAuth()
        }
    }

    /**
     * Each AuthCheckingResult branch ends in exactly one emitted event; for an authenticated user
     * that event comes from fetchInitialData.
     */
    fun checkAuth() {
        viewModelScope.launch {
            when (val result = authCheckingUseCase.invoke()) {
                AuthCheckingResult.NeedToMigrate -> _eventsFlow.emit(StartScreenEvent.ShowRegistrationFeatureAnnouncement)
                AuthCheckingResult.UserAuthenticated -> { fetchInitialData() }
                AuthCheckingResult.UserNotAuthenticated -> _eventsFlow.emit(StartScreenEvent.NavToLogin)
                is AuthCheckingResult.Failure -> _eventsFlow.emit(StartScreenEvent.ShowRetryScreen(result.throwable as? Exception))
            }

        }
    }

    /**
     * A successful fetch emits NavToMain; a failure emits ShowRetryScreen, passing null when the
     * error is a Throwable that is not an Exception.
     */
    private suspend fun fetchInitialData() {
        val result = initialDataFetchUseCase.invoke()
        result.onSuccess {
            _eventsFlow.emit(StartScreenEvent.NavToMain)
        }
        result.onFailure { error ->
            _eventsFlow.emit(StartScreenEvent.ShowRetryScreen(error as? Exception))
        }
    }

    private fun sendLaunchEvent() {
        analyticsSender.sendEvent(LaunchEvent(sharedPrefs.getHostUrl()))
        analyticsSender.sendEvent(FirstLaunchEvent())
    }

    private fun saveFirstLaunchDate() {
        sharedPrefs.setFirstLaunchDate()
    }

    /**
     * Stores MONITOR as the main screen type before resuming the normal auth flow.
     */
    fun onOnboardingResult() {
        mainScreenTypeInteractor.saveType(ScreenType.MONITOR)
        checkAuth()
    }

    /**
     * Formats as versionName (versionCode) buildType, for example 1.2.0 (42) release.
     */
    fun getVersion() = "${buildConfig.versionName} (${buildConfig.versionCode}) ${buildConfig.buildType}"

    private fun createExceptionHandler() = showConnectionExceptionHandler(TAG)
}
