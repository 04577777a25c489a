/*
 * Runs the startup flow of the TV start screen through an Orbit container whose state is Unit, so
 * the screen reacts only to posted Event side effects. On creation it awaits remote config
 * activation on the IO dispatcher, then launches separate intents that send launch analytics,
 * store the first launch date and check authentication. The authentication result leads to login
 * navigation, a retry screen, or an initial data fetch that ends in main navigation or a retry
 * screen. Failures are logged, and data-fetch failures are also reported to Crashlytics.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logE
import io.evsavan.common.log.logde
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.launch.FirstLaunchEvent
import io.evsavan.zalravio.analytics.events.launch.LaunchEvent
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.model.AuthCheckingResult
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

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
) : ViewModel(), ContainerHost<Unit, StartViewModel.Event> {
    companion object {
        private const val TAG = "StartViewModel"
    }

    sealed class Event {
        data class ShowRetryScreen(val exception: Exception?) : Event()
        data object NavToLogin : Event()
        data object NavToMain : Event()
    }

    /**
     * The creation lambda suspends on the remote config step, so the three intents after it start
     * only once activation has finished or failed.
     */
    override val container: Container<Unit, Event> = viewModelScope.container<Unit, Event>(Unit) {
        loadFirebaseRemoteConfig()
        sendLaunchEvent()
        saveFirstLaunchDate()
        checkAuth()
    }

    private val exceptionHandler = createExceptionHandler()

    private suspend fun loadFirebaseRemoteConfig() {
        try {
            // An exception thrown inside withContext is rethrown to this caller, where the catch
            // below handles it.
            withContext(Dispatchers.IO + exceptionHandler) {
                activateRemoteConfigUseCase.execute(buildConfigWrapper.isDebugOrBeta)
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so that clearing the view model still stops this coroutine
            // instead of being logged as an error.
            if (exception is CancellationException) throw exception
            logE(TAG, exception.localizedMessage, exception)
        }
    }

    /**
     * Each call launches a new intent that posts at most one navigation or retry event directly,
     * or hands off to fetchInitialData.
     */
    fun checkAuth(): Job = intent {
        val result = authCheckingUseCase()
        logde("checking $result")
        // For a Failure whose throwable is not an Exception, the cast yields null, so the retry
        // event carries no exception.
        when(result) {
            is AuthCheckingResult.UserAuthenticated -> fetchInitialData()
            is AuthCheckingResult.UserNotAuthenticated -> postSideEffect(Event.NavToLogin)
            is AuthCheckingResult.Failure -> postSideEffect(Event.ShowRetryScreen(result.throwable as? Exception))
        }
    }

    /**
     * Runs as a separate intent launched from checkAuth, so checkAuth's intent returns without
     * waiting for the fetch.
     */
    private fun fetchInitialData(): Job = intent {
        val result = initialDataFetchUseCase()
        result.onSuccess {
            postSideEffect(Event.NavToMain)
        }
        result.onFailure { exception ->
            logE(TAG, exception.localizedMessage, exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
            // As in checkAuth, a non-Exception throwable reaches the retry screen as null.
            postSideEffect(Event.ShowRetryScreen(exception as? Exception))
        }

    }

    private fun sendLaunchEvent(): Job = intent {
        val hostUrl = sharedPrefs.hostUrl
        // Both events are sent on every run of this intent, after reading the stored host URL.
        analyticsSender.sendEvent(LaunchEvent(hostUrl))
        analyticsSender.sendEvent(FirstLaunchEvent())
    }

    private fun saveFirstLaunchDate(): Job = intent {
        sharedPrefs.setFirstLaunchDate()
    }

    // Logs failures of the remote config activation instead of crashing
    private fun createExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            /**
             * Only logs, so a failure reported here does not crash the app.
             */
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logE(TAG, exception.localizedMessage, exception)
            }

        }
    }

    /**
     * Returns the version string taken from the build config wrapper.
     */
    fun getVersion(): String {
        return buildConfigWrapper.fullAppVersion
    }

}
