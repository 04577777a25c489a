/*
 * Dagger module that binds ISubscriptionPublisher, IFCTypesProvider and ProfileProvider to
 * SubscriptionPublisher, FCTypesProvider and ProfileProviderImpl. Each binding is @Singleton, so
 * the component installing this module must carry that scope, and it hands out one shared instance
 * of each.
 */
package io.evsavan.zalravio.user.di

import dagger.Binds
import dagger.Module

import io.evsavan.zalravio.appcomponent.data.provider.FCTypesProvider
import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.data.provider.ProfileProviderImpl
import io.evsavan.zalravio.appcomponent.data.publisher.SubscriptionPublisher
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher

import javax.inject.Singleton

@Module
abstract class PublishersModule {
    @Binds
    @Singleton
    abstract fun bindSubscriptionPublisher(subscriptionPublisher: SubscriptionPublisher): ISubscriptionPublisher

    @Binds
    @Singleton
    abstract fun provideFCTypesProvider(impl: FCTypesProvider): IFCTypesProvider

    @Binds
    @Singleton
    abstract fun provideProfileProvider(impl: ProfileProviderImpl): ProfileProvider

}
