/*
 * Dagger module that binds ITelegramController to TelegramController, so injection sites receive
 * that class.
 */
package io.evsavan.zalravio.support.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.support.view.ITelegramController
import io.evsavan.zalravio.support.view.TelegramController

@Module
internal abstract class SupportModule {

    @Binds
    abstract fun bindTelegramController(
        impl: TelegramController,
    ): ITelegramController
}
