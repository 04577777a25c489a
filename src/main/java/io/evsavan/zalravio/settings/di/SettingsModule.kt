/*
 * A Dagger module that binds two factory interfaces to their concrete classes, so any injection
 * point asking for an interface receives that implementation. Dagger must be able to construct
 * each implementation itself.
 */
package io.evsavan.zalravio.settings.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler.CameraphonePairingDialogFactory
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler.ICameraphonePairingDialogFactory
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.converter.SettingsFactory

@Module
abstract class SettingsModule {

    @Binds
    abstract fun bindCameraphonePairingDialogFactory(
        impl: CameraphonePairingDialogFactory
    ): ICameraphonePairingDialogFactory

    @Binds
    abstract fun bindSettingsFactory(
        impl: SettingsFactory
    ): ISettingsFactory
}
