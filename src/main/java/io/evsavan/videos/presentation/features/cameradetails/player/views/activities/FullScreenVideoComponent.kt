/*
 * Dagger component for the full-screen video screen that injects FullscreenVideoActivity using
 * FullScreenVideoModule plus bindings exposed by AppComponent, within FullScreenVideoScope.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent

@FullScreenVideoScope
@Component(modules = arrayOf(FullScreenVideoModule::class), dependencies = arrayOf(AppComponent::class))
interface FullScreenVideoComponent {
    fun inject(fullscreenVideoActivity: FullscreenVideoActivity)
}
