/*
 * Registers the Voyager screen-model factories for the two sign-in view models in a Dagger
 * multibinding map, keyed by each factory's class.
 */
package io.evsavan.zalravio.presentation.kmm.di

import cafe.adriel.voyager.hilt.ScreenModelFactory
import cafe.adriel.voyager.hilt.ScreenModelFactoryKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.evsavan.zalravio.presentation.kmm.ui.auth.SignInConfirmationViewModel
import io.evsavan.zalravio.presentation.kmm.ui.auth.SignInViewModel

@Module
abstract class ScreenModelsModule {
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(SignInViewModel.Factory::class)
    abstract fun bindSignInViewModelFactory(factory: SignInViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(SignInConfirmationViewModel.Factory::class)
    abstract fun bindSignInConfirmationViewModelFactory(factory: SignInConfirmationViewModel.Factory): ScreenModelFactory
}
