/*
 * Dagger component that injects the premium activation dialog, building its graph from
 * CameraPhonePremiumModule plus what AppComponent exposes, under CameraPhonePremiumScope.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium.CameraPhonePremiumActivationDialog

@CameraPhonePremiumScope
@Component(dependencies = [AppComponent::class], modules = [CameraPhonePremiumModule::class])
interface CameraPhonePremiumComponent {
    fun inject(cameraPhonePremiumActivationDialog: CameraPhonePremiumActivationDialog)
}
