/*
 * Switches the camera repository into cameraphone mode on a background IO coroutine and publishes
 * the progress as a read-only state flow. init() moves the state from Stopped or Interrupted to
 * Starting by compare-and-set, so only one caller can start the work. Success sets Started. A
 * thrown exception sets Interrupted and is rethrown to the scope's handler, which records it to
 * Crashlytics and logs it. stop() only writes Stopped to the state and leaves the scope running.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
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
class CameraphoneInitializationUseCase @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
) {

    enum class InitState {
        Stopped,
        Starting,
        Started,
        Interrupted
    }

    companion object {
        const val TAG = "CameraphoneInitUseCase"
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the whole scope, so a later init()
     * after Interrupted can still launch.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.IO +
                onlyLoggingExceptionHandler()
    )

    private val _initStateFlow = MutableStateFlow(InitState.Stopped)
    val initStateFlow = _initStateFlow.asStateFlow()

    fun init() {
        // If neither compare-and-set matches, the state is Starting or Started and the call does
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
                    cameraManagementRepository.cameraphoneMode()
                    _initStateFlow.value = InitState.Started
                } catch (e: Exception) {
                    _initStateFlow.value = InitState.Interrupted
                    // The rethrow lets the exception reach the scope's handler for logging once
                    // the state shows Interrupted.
                    throw e
                }
            }
        }
    }

    fun stop() {
        _initStateFlow.value = InitState.Stopped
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
