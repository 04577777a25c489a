/*
 * Drives the app start screen, whose state is always Unit, so every outcome reaches the UI as a
 * one-shot Event side effect. When the container is created, it activates remote config, sends
 * launch analytics and stores the first launch date. After remote config is activated, a
 * forced-update check runs first, then an auth check, then the initial data fetch, leading to the
 * update screen, login, main or retry. A remote config failure is only logged, so no navigation
 * event follows it.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logE
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.launch.FirstLaunchEvent
import io.evsavan.zalravio.analytics.events.launch.LaunchEvent
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.model.AuthCheckingResult
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase
import io.evsavan.zalravio.start.domain.usecase.CheckForceUpdateUseCase
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class StartViewModel @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val analyticsSender: IAnalyticsSender,
    private val activateRemoteConfigUseCase: ActivateRemoteConfigUseCase,
    private val authCheckingUseCase: AuthCheckingUseCase,
    private val initialDataFetchUseCase: InitialDataFetchUseCase,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val checkForceUpdateUseCase: CheckForceUpdateUseCase
) : ViewModel(), ContainerHost<Unit, StartViewModel.Event> {

    /**
     * onCreate runs when the container is created. Each of the three calls starts its own intent.
     */
    override val container: Container<Unit, Event> =
        viewModelScope.container(
            initialState = Unit,
            onCreate = {
                loadFirebaseRemoteConfig()
                sendLaunchEvent()
                saveFirstLaunchDate()
            }
        )

    /**
     * Shared by loadFirebaseRemoteConfig, both as a context element and for reporting exceptions
     * it catches itself. It only logs.
     */
    private val exceptionHandler = createExceptionHandler()

    private fun loadFirebaseRemoteConfig() = intent {
        withContext(Dispatchers.IO + exceptionHandler) {
            try {
                activateRemoteConfigUseCase.execute(buildConfigWrapper.isDebugOrBeta)
                onRemoteConfigLoaded()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Caught errors end the start flow here: no event is posted and checkAuth never
                // runs.
                exceptionHandler.handleException(coroutineContext, e)
            }
        }
    }

    private fun onRemoteConfigLoaded() = intent {
        // A required update takes priority, so auth is not checked when this returns true.
        if (checkForceUpdateUseCase()) {
            postSideEffect(Event.ShowUpdateAppScreen)
        } else {
            checkAuth()
        }
    }

    fun checkAuth() = intent {
        when (val result = authCheckingUseCase()) {
            AuthCheckingResult.UserAuthenticated -> fetchInitialData()
            AuthCheckingResult.UserNotAuthenticated -> postSideEffect(Event.NavToLogin)
            is AuthCheckingResult.Failure -> {
                val throwable = result.throwable
                // The safe cast means a Throwable that is not an Exception, such as an Error,
                // yields ShowRetryScreen(null).
                postSideEffect(Event.ShowRetryScreen(throwable as? Exception))
            }
        }
    }

    private fun fetchInitialData() = intent {
        // A Result is either success or failure, so exactly one of the two blocks below posts an
        // event.
        val result = initialDataFetchUseCase()
        if (result.isSuccess) {
            postSideEffect(Event.NavToMain)
        }
        // The failure is logged, recorded in Crashlytics and then offered for retry; the same as?
        // cast applies.
        result.exceptionOrNull()?.let {
            logE(tag = TAG, message = it.localizedMessage, cause = it)
            FirebaseCrashlytics.getInstance().recordException(it)
            postSideEffect(Event.ShowRetryScreen(it as? Exception))
        }
    }

    private fun sendLaunchEvent() = intent {
        // The stored host URL travels with the launch event.
        val hostUrl = sharedPrefs.getHostUrl()
        analyticsSender.sendEvent(LaunchEvent(hostUrl))
        analyticsSender.sendEvent(FirstLaunchEvent())
    }

    private fun saveFirstLaunchDate() = intent {
        sharedPrefs.setFirstLaunchDate()
    }

    fun onOnboardingResult() = intent {
        // Resumes at the auth check and skips the remote config and force-update steps.
        checkAuth()
    }

    /**
     * Custom getter, so the wrapper is read again on every access.
     */
    val version get() = buildConfigWrapper.fullAppVersion

    private fun createExceptionHandler(): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, exception ->
            logE(tag = TAG, message = exception.localizedMessage, cause = exception)
        }
    }

    /**
     * One-shot navigation and screen commands that the view collects as side effects; only
     * ShowRetryScreen carries data, and its exception may be null.
     */
    sealed class Event {
        data class ShowRetryScreen(val exception: Exception?) : Event()
        data object NavToMain : Event()
        data object NavToLogin : Event()
        data object ShowUpdateAppScreen : Event()
        data object ShowWebViewOnboarding : Event()
    }

    companion object {
        private const val TAG = "StartViewModel"
    }
}
