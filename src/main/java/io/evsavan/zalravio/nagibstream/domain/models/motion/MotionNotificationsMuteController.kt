/*
 * Holds one camera's motion-notification mute state in a StateFlow and changes it through the REST
 * client. Each mute or unmute call launches a coroutine on the IO dispatcher that first sends the
 * change to the server and only then publishes the new state. If the request throws, the flow
 * keeps its old value and the exception is only recorded and logged. After clear() cancels the
 * scope, later calls no longer run.
 */
package io.evsavan.zalravio.nagibstream.domain.models.motion

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.data.CameraRestClient

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MotionNotificationsMuteController(
    private val cameraId: String,
    private val cameraRestClient: CameraRestClient,
    initialState: MotionNotificationsMuteState,
) {

    private val _motionNotificationsMuteState = MutableStateFlow(initialState)
    val motionNotificationsMuteState: StateFlow<MotionNotificationsMuteState> = _motionNotificationsMuteState.asStateFlow()

    /**
     * SupervisorJob keeps one failed request from cancelling the others, and the handler receives
     * their uncaught exceptions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler("MotionNotificationsMuteController"))

    fun clear() {
        scope.cancel()
        // The default state has neither field set, so isMuted() reads false after clearing.
        _motionNotificationsMuteState.value = MotionNotificationsMuteState()
    }

    fun isMuted(): Boolean {
        return _motionNotificationsMuteState.value.isMuted()
    }

    fun muteForHours(hoursCount: Int) {
        scope.launch {
            // A fresh state is built rather than the current one copied, so a temporary mute also
            // drops any forever flag.
            val muteState = MotionNotificationsMuteState().also { it.muteForHours(hoursCount) }
            // The server is updated before the flow, so observers never see a mute that the
            // request failed to store.
            cameraRestClient.updateMotionNotificationsMuteState(cameraId, muteState)
            _motionNotificationsMuteState.value = muteState
        }
    }

    fun muteForever() {
        scope.launch {
            val muteState = MotionNotificationsMuteState().also { it.muteForever() }
            cameraRestClient.updateMotionNotificationsMuteState(cameraId, muteState)
            _motionNotificationsMuteState.value = muteState
        }
    }

    fun unMute() {
        scope.launch {
            val muteState = MotionNotificationsMuteState().also { it.unMute() }
            // Unmuting deletes the server record instead of sending an empty state.
            cameraRestClient.deleteMotionNotificationsMuteState(cameraId)
            _motionNotificationsMuteState.value = muteState
        }
    }

    /**
     * Sends the exception to Crashlytics and logs it under the given tag.
     */
    private fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logE(tag, exception.localizedMessage, exception)
            }
        }
    }
}
