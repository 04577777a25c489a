/*
 * Counts taps on the retry screen and, once enough taps have been made, asks the UI to share the
 * HTTP log file through an Orbit side effect; the state is Unit, so all output goes through side
 * effects.
 */
package io.evsavan.zalravio.presentation.tv.retry

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class RetryViewModel @Inject constructor(
    private val httpLogger: HttpToFileLogger,
    private val buildConfigWrapper: BuildConfigWrapper
) : ScreenModel, ContainerHost<Unit, RetryViewModel.Event> {

    /**
     * The counter resets only when a log URI exists, so with no URI each tap from the tenth on
     * tries again. For example, the tenth tap makes the count 10, which meets the check.
     */
    private var onDebugAvailable = 0
    override val container = screenModelScope.container<Unit, Event>(
        initialState = Unit
    )

    fun getVersion() = buildConfigWrapper.fullAppVersion

    fun onCatClicked() = intent {
        onDebugAvailable++
        if (isDebugAvailable()) {
            httpLogger.getLogUri()?.let {
                onDebugAvailable = 0
                postSideEffect(Event.ShareLogs(it))
            }
        }
    }

    private fun isDebugAvailable() = onDebugAvailable >= CLICKS_COUNT_TO_DEBUG

    interface Event {
        data class ShareLogs(val uri: Uri) : Event
    }

    companion object {
        private const val CLICKS_COUNT_TO_DEBUG = 10
    }
}
