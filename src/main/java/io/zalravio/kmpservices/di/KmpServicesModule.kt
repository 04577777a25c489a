/*
 * Supplies the shared services through Koin: each single definition builds its instance on first
 * request and reuses it for every later caller. Only the notification settings service takes a
 * dependency from the container. Referencing the module requires opting in to the experimental
 * settings API.
 */
package io.zalravio.kmpservices.di

import com.russhwolf.settings.ExperimentalSettingsApi
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.services.IPlatformClipboardService
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpservices.services.ArchiveExportService
import io.zalravio.kmpservices.services.ExternalMessengerService
import io.zalravio.kmpservices.services.NotificationSettingsService
import io.zalravio.kmpservices.services.PlatformClipboardService
import io.zalravio.kmpservices.services.SharedApplicationAlertService
import io.zalravio.kmpservices.services.StoredStateService
import org.koin.dsl.module

/**
 * Koin singletons binding the shared service interfaces to their implementations.
 */
@ExperimentalSettingsApi
val kmpServicesModule = module {
    // The type argument is the key callers resolve by, so asking for the concrete class instead
    // finds no definition.
    single<ISharedApplicationAlertService> { SharedApplicationAlertService() }
    single<IPlatformClipboardService> { PlatformClipboardService() }
    single<IStoredStateService> { StoredStateService() }
    single<IExternalMessengerService> { ExternalMessengerService() }
    single<IArchiveExportService> { ArchiveExportService() }
    // The gateway is resolved when this service is first built, so its binding must be loaded in
    // the same Koin application or that lookup fails.
    single<INotificationSettingsService> { NotificationSettingsService(get<ICustomerNotificationSettingsGateway>()) }
}
