/*
 * Gives an update-app screen the full app version string.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class UpdateAppViewModel @Inject constructor(
    private val buildConfigWrapper: BuildConfigWrapper
) : ScreenModel, ContainerHost<Unit, Nothing> {

    /**
     * Orbit container with Unit state and no side effects, scoped to the screen model.
     */
    override val container: Container<Unit, Nothing> = container(screenModelScope, Unit)

    /**
     * Read from the wrapper on every access; nothing is cached.
     */
    val version: String get() = buildConfigWrapper.fullAppVersion
}
