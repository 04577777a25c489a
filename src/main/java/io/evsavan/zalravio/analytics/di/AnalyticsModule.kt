/*
 * Dagger module that binds four analytics interfaces to their concrete classes, so code asking for
 * an interface gets the matching implementation. Each binding is scoped @Singleton, so every
 * injection point within the component that installs this module shares one instance of each
 * implementation. Dagger can only build these bindings if it can itself provide each concrete
 * class, for example through an injectable constructor.
 */
package io.evsavan.zalravio.analytics.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.analytics.AnalyticsSender
import io.evsavan.zalravio.analytics.AnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.IMonitorRefererController
import io.evsavan.zalravio.analytics.ISettingsRefererController
import io.evsavan.zalravio.analytics.MonitorRefererController
import io.evsavan.zalravio.analytics.SettingsRefererController
import javax.inject.Singleton

@Module
abstract class AnalyticsModule {

    @Singleton
    @Binds
    abstract fun bindAnalyticsSender(
        analyticsSender: AnalyticsSender
    ): IAnalyticsSender

    @Singleton
    @Binds
    abstract fun bindAnalyticsStreamSettingsCollector(
        analyticsStreamSettingsCollector: AnalyticsStreamSettingsCollector
    ): IAnalyticsStreamSettingsCollector

    @Singleton
    @Binds
    abstract fun bindMonitorRefererController(
        monitorRefererController: MonitorRefererController
    ): IMonitorRefererController

    @Singleton
    @Binds
    abstract fun bindSettingsRefererController(
        settingsRefererController: SettingsRefererController
    ): ISettingsRefererController
}
