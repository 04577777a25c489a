/*
 * Dagger component that joins CameraPhoneModule with AppComponent's bindings to inject
 * Camera2VideoFragment. Providers marked CameraPhoneScope give one instance per component.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import dagger.Component

import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameraphone.Camera2VideoFragment

@CameraPhoneScope
@Component(
    modules = [CameraPhoneModule::class],
    dependencies = [AppComponent::class]
)
interface CameraPhoneComponent {
    fun inject(camera2VideoFragment: Camera2VideoFragment)
}
