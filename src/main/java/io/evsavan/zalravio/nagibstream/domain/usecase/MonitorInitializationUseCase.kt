/*
 * Brings the app up as a monitor in three ordered steps on a background IO coroutine. The first
 * step authorizes and launches the ws repository, the second fetches the customer profile, and the
 * third switches the camera repository to monitor mode and initializes it. init() uses the same
 * compare-and-set guard from Stopped or Interrupted to Starting. A second flow remembers the step
 * reached, so a retry after a failure resumes at the failed step. stop() resets both flows.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraRegistrationRepository
import io.evsavan.zalravio.start.domain.IAuthInteractor
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class MonitorInitializationUseCase @Inject constructor(
    private val authInteractor: IAuthInteractor,
    private val wsRepository: IWsRepository,
    private val cameraManagementRepository: ICameraManagementRepository,
    private val sharedPrefs: ISharedPrefWrapper,
    private val customersRepository: ICustomersRepository,
    private val cameraRegistrationRepository: ICameraRegistrationRepository,
) {

    enum class InitState {
        Stopped,
        Starting,
        Started,
        Interrupted
    }

    enum class InitStep {
        Authorization,
        Profile,
        MonitorInit
    }

    companion object {
        const val TAG = "MonitorInitUseCase"
    }

    /**
     * SupervisorJob keeps the scope usable after a failed launch, and the handler records
     * exceptions that escape a launch.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.IO +
                onlyLoggingExceptionHandler()
    )

    private val _initStateFlow = MutableStateFlow(InitState.Stopped)
    val initStateFlow = _initStateFlow.asStateFlow()

    // Remembers the reached step so an interrupted init resumes from it
    private val initializationStepStateFlow = MutableStateFlow(InitStep.Authorization)

    fun init() {
        // Calls made while the state is Starting or Started fail both compare-and-sets and launch
        // nothing.
        if (_initStateFlow.compareAndSet(
                expect = InitState.Stopped,
                update = InitState.Starting
            ) ||
            _initStateFlow.compareAndSet(
                expect = InitState.Interrupted,
                update = InitState.Starting
            )
        ) {
            scope.launch {
                try {
                    // Starts from the remembered step. If fetchProfile failed last time, the step
                    // is Profile, so a retry skips auth and the ws launch.
                    init(initStep = initializationStepStateFlow.value)
                    _initStateFlow.value = InitState.Started
                } catch (e: Exception) {
                    _initStateFlow.value = InitState.Interrupted
                    // The rethrow hands the exception to the scope's handler after the state is
                    // marked Interrupted.
                    throw e
                }
            }
        }
    }

    /**
     * Each step records the next step before recursing into it, so the step flow always holds the
     * first step not yet finished. The recursion is at most three calls deep.
     */
    private suspend fun init(initStep: InitStep) {
        val step: InitStep = initStep
        when (step) {
            InitStep.Authorization -> {
                authInteractor.auth()
                wsRepository.launch()
                // This line runs only after both auth() and launch() return. If either throws, the
                // step stays Authorization and both run again on a retry.
                initializationStepStateFlow.value = InitStep.Profile
                init(initStep = InitStep.Profile)
            }

            InitStep.Profile -> {
                // getOrThrow turns a failed Result into an exception, which interrupts init while
                // the step is still Profile.
                customersRepository.fetchProfile().getOrThrow()
                initializationStepStateFlow.value = InitStep.MonitorInit
                init(initStep = InitStep.MonitorInit)
            }

            // The last step does not advance the step flow, so after success it stays MonitorInit
            // until stop().
            InitStep.MonitorInit -> {
                cameraManagementRepository.monitorMode()
                cameraManagementRepository.initMonitor()
            }
        }
    }

    fun stop() {
        _initStateFlow.value = InitState.Stopped
        // The reset makes the next init() start again from authorization.
        initializationStepStateFlow.value = InitStep.Authorization
    }

    internal fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    private fun onlyLoggingExceptionHandler() =
        CoroutineExceptionHandler { _, throwable ->
            logException(throwable)
        }
}
