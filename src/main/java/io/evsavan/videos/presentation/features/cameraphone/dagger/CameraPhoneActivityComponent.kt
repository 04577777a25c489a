/*
 * Dagger component scoped to CameraPhoneActivityScope. It declares no modules, so every binding it
 * injects into CameraphoneActivity comes from AppComponent.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import dagger.Component

import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity

@CameraPhoneActivityScope
@Component(
    dependencies = [AppComponent::class]
)
interface CameraPhoneActivityComponent {
    fun inject(cameraphoneActivity: CameraphoneActivity)
}
