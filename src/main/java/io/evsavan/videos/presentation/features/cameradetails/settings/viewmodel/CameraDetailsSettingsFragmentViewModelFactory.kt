/*
 * Builds the settings view model for ViewModelProvider from the repository and state it holds. It
 * returns that view model for any requested class, relying on an unchecked cast to T.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState

class CameraDetailsSettingsFragmentViewModelFactory(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val remoteCameraSettingsState: RemoteCameraSettingsState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return CameraDetailsSettingsFragmentViewModel(
            remoteSettingsRepository,
            remoteCameraSettingsState,
        ) as T
    }
}
