/*
 * Builds the Koin modules that register one API client and eight gateway singletons, each bound to
 * its domain gateway interface. There are two overloads. The first takes a token resolver and
 * registers it. The second expects another loaded module to supply that resolver. Gateways are
 * created through constructor references, so Koin fills their constructor arguments from the
 * container when they are first requested.
 */
package io.zalravio.kmpfaceterapi.di

import io.zalravio.kmpdomain.gateways.IArchiveExportGateway
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.gateways.IDownloadingGateway
import io.zalravio.kmpdomain.gateways.IExternalMessengerGateway
import io.zalravio.kmpdomain.gateways.IFeedbackGateway
import io.zalravio.kmpdomain.gateways.IPushNotificationsGateway
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.gateways.ArchiveExportDownloadGateway
import io.zalravio.kmpfaceterapi.gateways.ArchiveExportGateway
import io.zalravio.kmpfaceterapi.gateways.CameraNotificationSettingsGateway
import io.zalravio.kmpfaceterapi.gateways.CustomerNotificationSettingsGateway
import io.zalravio.kmpfaceterapi.gateways.CustomersGateway
import io.zalravio.kmpfaceterapi.gateways.ExternalMessengerGateway
import io.zalravio.kmpfaceterapi.gateways.FeedbackGateway
import io.zalravio.kmpfaceterapi.gateways.PushNotificationsGateway
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Регистрация Zalravio API клиента и gateway в Koin.
 *
 * Модуль регистрирует:
 * - [IApiTokenResolverService] — переданный [tokenResolver]
 * - [ZalravioApiClient] — клиент Zalravio API
 * - gateway — реализации domain-интерфейсов
 */
fun kmpZalravioApiModule(
    tokenResolver: IApiTokenResolverService,
): Module = module {
    // The lambda returns the caller's instance, so every lookup of the resolver yields that one
    // object.
    single<IApiTokenResolverService> { tokenResolver }
    // The client receives the captured parameter directly rather than through get(), so it is tied
    // to this exact resolver instance.
    single { ZalravioApiClient(tokenResolver) }
    // singleOf fills each constructor parameter with get(). The bind call exposes the same
    // singleton under the interface type, so callers asking for ICustomersGateway receive this
    // instance.
    singleOf(::CustomersGateway) { bind<ICustomersGateway>() }
    singleOf(::FeedbackGateway) { bind<IFeedbackGateway>() }
    singleOf(::PushNotificationsGateway) { bind<IPushNotificationsGateway>() }
    singleOf(::CustomerNotificationSettingsGateway) { bind<ICustomerNotificationSettingsGateway>() }
    singleOf(::CameraNotificationSettingsGateway) { bind<ICameraNotificationSettingsGateway>() }
    singleOf(::ExternalMessengerGateway) { bind<IExternalMessengerGateway>() }
    singleOf(::ArchiveExportGateway) { bind<IArchiveExportGateway>() }
    // This class is bound to IDownloadingGateway, an interface whose name does not follow the
    // class name as the other bindings do.
    singleOf(::ArchiveExportDownloadGateway) { bind<IDownloadingGateway>() }
}

/**
 * То же без регистрации резолвера токенов: [IApiTokenResolverService] берётся из контейнера.
 */
fun kmpZalravioApiModule(): Module = module {
    // get() runs only when the client is first resolved. If no IApiTokenResolverService is
    // registered by then, resolution fails at that moment, not when the module loads.
    single { ZalravioApiClient(get()) }
    // These bindings repeat the first overload's gateway list, so a gateway added to one function
    // must also be added to the other.
    singleOf(::CustomersGateway) { bind<ICustomersGateway>() }
    singleOf(::FeedbackGateway) { bind<IFeedbackGateway>() }
    singleOf(::PushNotificationsGateway) { bind<IPushNotificationsGateway>() }
    singleOf(::CustomerNotificationSettingsGateway) { bind<ICustomerNotificationSettingsGateway>() }
    singleOf(::CameraNotificationSettingsGateway) { bind<ICameraNotificationSettingsGateway>() }
    singleOf(::ExternalMessengerGateway) { bind<IExternalMessengerGateway>() }
    singleOf(::ArchiveExportGateway) { bind<IArchiveExportGateway>() }
    singleOf(::ArchiveExportDownloadGateway) { bind<IDownloadingGateway>() }
}
