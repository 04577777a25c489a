/*
 * Declares the Dagger component that injects the camera details settings fragment, combining
 * CameraDetailsSettingsModule with the bindings AppComponent exposes, under
 * CameraDetailsSettingsScope.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameradetails.settings.CameraDetailsSettingsFragment

@CameraDetailsSettingsScope
@Component(
    modules = [CameraDetailsSettingsModule::class],
    dependencies = [AppComponent::class],
)
interface CameraDetailsSettingsFragmentComponent {
    fun inject(fragment: CameraDetailsSettingsFragment)
}
