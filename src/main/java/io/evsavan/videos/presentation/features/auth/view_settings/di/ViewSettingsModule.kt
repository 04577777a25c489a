/*
 * Provides the screen's view-model factory, constructed from the Preferences that the component
 * graph supplies.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModelFactory

@Module
class ViewSettingsModule {
   /**
    * Scoped, so each component instance holds one factory.
    */
   @Provides
   @ViewSettingsScope
   fun provideViewSettingsFactory(preferences: Preferences): ViewSettingsViewModelFactory {
      return ViewSettingsViewModelFactory(preferences)
   }
}
