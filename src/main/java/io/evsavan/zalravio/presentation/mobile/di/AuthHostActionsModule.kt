/*
 * A Dagger module that supplies MobileAuthHostActions wherever AuthHostActions is injected.
 */
package io.evsavan.zalravio.presentation.mobile.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.application.navigation.AuthHostActions

@Module
abstract class AuthHostActionsModule {

    @Binds
    abstract fun bindAuthHostActions(impl: MobileAuthHostActions): AuthHostActions
}
