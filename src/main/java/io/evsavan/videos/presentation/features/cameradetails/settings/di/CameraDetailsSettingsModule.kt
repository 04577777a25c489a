/*
 * Supplies the settings screen's view model factory to the component, passing it the repository
 * and shared settings state that Dagger resolves from the component graph.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModelFactory
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState

@Module
class CameraDetailsSettingsModule {

    /**
     * Scoped, so each component instance builds this factory once and reuses it for every request
     * within that component.
     */
    @Provides
    @CameraDetailsSettingsScope
    fun provideCameraDetailsSettingsFragmentViewModelFactory(
        remoteSettingsRepository: RemoteSettingsRepository,
        remoteCameraSettingsState: RemoteCameraSettingsState,
    ): CameraDetailsSettingsFragmentViewModelFactory = CameraDetailsSettingsFragmentViewModelFactory(remoteSettingsRepository, remoteCameraSettingsState)

}
