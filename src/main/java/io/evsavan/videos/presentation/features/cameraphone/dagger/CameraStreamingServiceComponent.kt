/*
 * Dagger component that injects CameraStreamingService using CameraStreamingServiceModule and
 * AppComponent's bindings. It is separate from the screen components, so objects in the service's
 * scope are not shared with them.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import dagger.Component

import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService

@CameraStreamingServiceScope
@Component(
    modules = [CameraStreamingServiceModule::class],
    dependencies = [AppComponent::class]
)
interface CameraStreamingServiceComponent {
    fun inject(cameraStreamingService: CameraStreamingService)
}
