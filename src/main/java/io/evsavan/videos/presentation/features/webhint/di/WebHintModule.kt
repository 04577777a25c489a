/*
 * Supplies the web hint screen's view model factory, built from a Context and Preferences taken
 * from the parent graph. The @WebHintScope annotation makes each component build the factory once
 * and then reuse it.
 */
package io.evsavan.videos.presentation.features.webhint.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModelFactory

@Module
class WebHintModule {

    @WebHintScope
    @Provides
    fun provideWebHintViewModelFactory(
        context: Context,
        sharedPreferences: Preferences
    ): WebHintViewModelFactory {
        return WebHintViewModelFactory(context, sharedPreferences)
    }
}
