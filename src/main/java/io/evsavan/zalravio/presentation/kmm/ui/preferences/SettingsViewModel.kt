/*
 * Supplies the settings screen with one-shot UI effects. Each call to showMessage or shareHttpLogs
 * launches a coroutine that emits an Effect into one shared flow, which the view collects to show
 * a message or share the HTTP log file. The flow has no replay, so an effect emitted while nothing
 * collects is dropped. The 64-slot extra buffer lets emits complete without waiting for a slow
 * collector.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val httpLogger: HttpToFileLogger,
    buildConfigWrapper: BuildConfigWrapper,
) : ScreenModel {

    /**
     * Одноразовые эффекты экрана настроек.
     */
    private val _effects = MutableSharedFlow<Effect>(extraBufferCapacity = 64)
    /**
     * Эффекты для подписки со стороны View.
     */
    val effects: Flow<Effect> = _effects.asSharedFlow()

    /**
     * This flag is read only once, at construction, and keeps that value for the life of the
     * model.
     */
    val isDebugOrBeta: Boolean = buildConfigWrapper.isDebugOrBeta

    /** Эмитит [Effect.ShowMessage] с переданным текстом. */
    fun showMessage(message: String) {
        // Launching in screenModelScope ties the emit to the model's lifetime, so it is cancelled
        // when the screen model is disposed.
        screenModelScope.launch {
            _effects.emit(Effect.ShowMessage(message))
        }
    }

    /** Берёт Uri HTTP-логов и эмитит [Effect.ShareLogs]. */
    fun shareHttpLogs() {
        screenModelScope.launch {
            val uri = httpLogger.getLogUri()
            if (uri != null) {
                _effects.emit(Effect.ShareLogs(uri))
            }
            // Если логов нет — никакого эффекта.
        }
    }

    /** UI-эффекты экрана настроек. */
    sealed interface Effect {
        data class ShareLogs(val uri: Uri) : Effect
        data class ShowMessage(val message: String) : Effect
    }
}
