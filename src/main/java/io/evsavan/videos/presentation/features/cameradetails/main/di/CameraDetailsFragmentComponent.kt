/*
 * Dagger component for the camera details fragment: it is built with an AppComponent plus this
 * feature's module, and inject fills the fragment's injected members.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameradetails.main.CameraDetailsFragment

@CameraDetailsFragmentScope
@Component(
    dependencies = [AppComponent::class],
    modules = [CameraDetailsFragmentModule::class]
)
interface CameraDetailsFragmentComponent {
    fun inject(cameraDetailsFragment: CameraDetailsFragment)
}
