/*
 * Dagger bindings for the notification scope. The navigator is built from the injected Context,
 * and the module adds one CompositeDisposable. Both are cached once per NotificationComponent
 * instance.
 */
package io.evsavan.videos.presentation.features.services.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.presentation.features.services.NotificationNavigator
import io.evsavan.videos.presentation.features.services.NotificationNavigatorImpl
import io.reactivex.disposables.CompositeDisposable

@Module
class NotificationModule {

    @Provides
    @NotificationScope
    fun provideNotificationNavigator(context: Context): NotificationNavigator {
        return NotificationNavigatorImpl(context)
    }

    @Provides
    @NotificationScope
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()
}
