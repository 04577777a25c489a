/*
 * Dagger component for the camera phone settings dialog, built on AppComponent and
 * CameraPhoneSettingsModule; its scope keeps one view model factory per component instance.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.CameraphoneSettingsDialog

@CameraPhoneSettingsScope
@Component(dependencies = [AppComponent::class], modules = [CameraPhoneSettingsModule::class])
interface CameraPhoneSettingsComponent {

    fun inject(cameraphoneSettingsDialog: CameraphoneSettingsDialog)

}
