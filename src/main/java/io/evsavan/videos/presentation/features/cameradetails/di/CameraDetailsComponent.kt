/*
 * Dagger component, under CameraDetailsScope, that injects CameraDetailsActivity from
 * CameraDetailsModule plus bindings exposed by AppComponent.
 */
package io.evsavan.videos.presentation.features.cameradetails.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity

@CameraDetailsScope
@Component(dependencies = [AppComponent::class], modules = [CameraDetailsModule::class])
interface CameraDetailsComponent {
    fun inject(cameraDetailsActivity: CameraDetailsActivity)
}
