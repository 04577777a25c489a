/*
 * Builds the silent sign-in object graph from SilentSignInModule and the bindings AppComponent
 * exposes, then injects it into SilentSignInActivity.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInActivity

@SilentSignInScope
@Component(modules = [SilentSignInModule::class], dependencies = [AppComponent::class])
interface SilentSignInComponent {
    fun inject(silentSignInActivity: SilentSignInActivity)
}
