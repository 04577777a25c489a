/*
 * Registers the TV screen models with Dagger multibindings so Voyager's Hilt integration can find
 * them by class. Four view models go straight into the ScreenModel map, keyed by their own class.
 * The monitor and players view models are bound through their factories into the
 * ScreenModelFactory map, keyed by factory class. A new screen model needs an entry here before a
 * screen can request it.
 */
package io.evsavan.zalravio.presentation.tv.di

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import cafe.adriel.voyager.hilt.ScreenModelFactoryKey
import cafe.adriel.voyager.hilt.ScreenModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.DashboardViewModel
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.presentation.tv.retry.RetryViewModel
import io.evsavan.zalravio.presentation.tv.settings.viewModel.AccountSettingsViewModel
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel

@Module
abstract class ScreenModelsModule {
    @Binds
    @ScreenModelKey(AccountSettingsViewModel::class)
    @IntoMap
    abstract fun bindAccountSettingsViewModel(model: AccountSettingsViewModel): ScreenModel

    @Binds
    @ScreenModelKey(DashboardViewModel::class)
    @IntoMap
    abstract fun bindDashboardViewModel(model: DashboardViewModel): ScreenModel

    @Binds
    @ScreenModelKey(RetryViewModel::class)
    @IntoMap
    abstract fun bindRetryViewModel(model: RetryViewModel): ScreenModel

    @Binds
    @ScreenModelKey(VideoWallViewModel::class)
    @IntoMap
    abstract fun bindVideoWallViewModel(model: VideoWallViewModel): ScreenModel

    /**
     * Bound as a factory rather than a model, so the requesting screen can pass construction
     * arguments.
     */
    @Binds
    @ScreenModelFactoryKey(MonitorViewModel.Factory::class)
    @IntoMap
    abstract fun bindMonitorViewModelFactory(factory: MonitorViewModel.Factory): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(PlayersViewModel.Factory::class)
    @IntoMap
    abstract fun bindPlayersViewModelFactory(factory: PlayersViewModel.Factory): ScreenModelFactory
}
