/*
 * Dagger component that builds the view-settings graph from ViewSettingsModule plus AppComponent's
 * exposed bindings, then injects ViewSettingsFragment.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.auth.view_settings.view.ViewSettingsFragment

@ViewSettingsScope
@Component(
   dependencies = [AppComponent::class],
   modules = [ViewSettingsModule::class],
)
interface ViewSettingsComponent {
   fun inject(fragment: ViewSettingsFragment)
}
