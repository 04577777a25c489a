/*
 * Dagger module that binds the chats repository interface to its REST-based implementation.
 */
package io.evsavan.zalravio.telegramNotifications.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.telegramNotifications.data.repository.ExternalMessengerChatsRepositoryImpl
import io.evsavan.zalravio.telegramNotifications.domain.repository.ExternalMessengerChatsRepository

@Module
abstract class DIModule {

    @Binds
    abstract fun bindExternalMessengerChatsRepository(
        impl: ExternalMessengerChatsRepositoryImpl
    ): ExternalMessengerChatsRepository
}
