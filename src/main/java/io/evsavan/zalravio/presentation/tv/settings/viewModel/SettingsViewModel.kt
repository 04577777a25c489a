/*
 * Gives the settings screen the full app version as fixed Orbit state, read once from
 * BuildConfigWrapper when the view model is created. Its side-effect type is Nothing, so it can
 * post no events.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

internal class SettingsViewModel @Inject constructor(
    buildConfigWrapper: BuildConfigWrapper
) : ViewModel(), ContainerHost<SettingsViewModel.State, Nothing> {

    override val container: Container<State, Nothing> = viewModelScope.container(
        initialState = State(
            appVersion = buildConfigWrapper.fullAppVersion
        )
    )

    data class State(
        val appVersion: String = ""
    )
}
