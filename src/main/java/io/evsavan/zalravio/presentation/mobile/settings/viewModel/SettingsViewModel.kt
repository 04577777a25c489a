/*
 * Backs the settings screen by exposing the current profile and a debug-or-beta flag, and by
 * saving settings as the last opened screen. It also sends one-off events through an Orbit
 * container whose state is Unit. Events come only as side effects posted from intents in
 * showMessage and shareHttpLogs.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class SettingsViewModel @Inject constructor(
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    profileProvider: ProfileProvider,
    private val httpLogger: HttpToFileLogger,
    buildConfigWrapper: BuildConfigWrapper,
) : ScreenModel, ContainerHost<Unit, SettingsViewModel.Event> {

    /**
     * The container runs in screenModelScope, so its intents are cancelled when the screen model
     * is disposed.
     */
    override val container: Container<Unit, Event> = screenModelScope.container(
        initialState = Unit,
    )

    val profileStateFlow: StateFlow<Profile?> = profileProvider.getProfile()

    val isDebugOrBeta = buildConfigWrapper.isDebugOrBeta

    fun setAsLastOpenedScreen() {
        mainScreenTypeRepository.saveType(ScreenType.SETTINGS)
    }

    fun showMessage(message: String) = intent {
        postSideEffect(Event.ShowMessage(message))
    }

    fun shareHttpLogs() = intent {
        val uri = httpLogger.getLogUri()
        // When the logger returns no URI, no event is posted and the share request does nothing.
        uri?.let {
            postSideEffect(Event.ShareLogs(it))
        }
    }

    sealed interface Event {
        data class ShowMessage(val message: String) : Event
        data class ShareLogs(val uri: Uri) : Event
    }
}
