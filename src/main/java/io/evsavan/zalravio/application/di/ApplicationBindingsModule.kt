/*
 * Maps interfaces to implementations for Dagger injection across repositories, providers,
 * publishers, use cases and platform wrappers. Each abstract method only declares a binding:
 * Dagger keys on the parameter and return types, builds the implementation through its own
 * injectable constructor, and supplies it wherever the interface is requested. Methods marked
 * Singleton share one instance per component, while the others leave scoping to the implementation
 * class.
 */
package io.evsavan.zalravio.application.di

import dagger.Binds
import dagger.Module
import io.evsavan.common.log.ZalravioCrashlyticsLogger
import io.evsavan.common.log.ZalravioCrashlyticsLoggerImpl
import io.evsavan.zalravio.agent.data.repository.AgentUnreadRepositoryImpl
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.data.localDatabase.repository.DatabaseRepositoryImpl
import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.data.provider.AccountBalanceProviderImpl
import io.evsavan.zalravio.application.data.provider.FCModelsProvider
import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.application.data.provider.PreOrderProvider
import io.evsavan.zalravio.application.data.provider.PreOrderProviderImpl
import io.evsavan.zalravio.application.data.provider.ProfileProviderImpl
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProviderImpl
import io.evsavan.zalravio.application.data.publisher.SubscriptionPublisher
import io.evsavan.zalravio.application.data.repository.CustomersRepositoryImpl
import io.evsavan.zalravio.application.data.repository.DeviceRepository
import io.evsavan.zalravio.application.data.repository.FeedbackRepositoryImpl
import io.evsavan.zalravio.application.data.repository.GoogleServicesAvailabilityRepository
import io.evsavan.zalravio.application.data.repository.ImageCacheRepository
import io.evsavan.zalravio.application.data.repository.PushNotificationRepository
import io.evsavan.zalravio.application.data.repository.WebViewAvailabilityRepository
import io.evsavan.zalravio.application.data.repository.WorkersRepositoryImpl
import io.evsavan.zalravio.application.data.repository.WsDiscoveryRepositoryImpl
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.publisher.CrashlyticsPublisher
import io.evsavan.zalravio.application.domain.publisher.CrashlyticsPublisherImpl
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.domain.repository.DatabaseRepository
import io.evsavan.zalravio.application.domain.repository.FeedbackRepository
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.domain.repository.IGoogleServicesAvailabilityRepository
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.domain.repository.IPushNotificationRepository
import io.evsavan.zalravio.application.domain.repository.IWebViewAvailabilityRepository
import io.evsavan.zalravio.application.domain.repository.WorkersRepository
import io.evsavan.zalravio.application.googleServices.appupdate.AppUpdateChecker
import io.evsavan.zalravio.application.googleServices.appupdate.AppUpdateCheckerImpl
import io.evsavan.zalravio.application.googleServices.remoteConfig.FirebaseRemoteConfigManager
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.ZalravioUrlHandler
import io.evsavan.zalravio.application.utils.ZalravioUrlHandlerImpl
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapperImpl
import io.evsavan.zalravio.application.utils.hardware.DeviceInfoManager
import io.evsavan.zalravio.application.utils.hardware.IDeviceInfoManager
import io.evsavan.zalravio.application.utils.network.HostFactory
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerImpl
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.res.ResourceManagerImpl
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.application.utils.sharedPref.SharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.repository.WsDiscoveryRepository
import io.evsavan.zalravio.deeplink.data.repository.DeeplinkRepository
import io.evsavan.zalravio.deeplink.domain.AppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
import io.evsavan.zalravio.deeplink.domain.interactor.DeeplinkInteractor
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.main.data.repository.MainScreenTypeRepositoryImpl
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import io.evsavan.zalravio.notification.data.repository.NotificationRepository
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCaseImpl
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCaseImpl
import javax.inject.Singleton

/**
 * Abstract with no bodies because Binds methods are never called at runtime; every parameter type
 * must itself be injectable, or the dependency graph fails to compile.
 */
@Module
abstract class ApplicationBindingsModule {
    /**
     * No scope on this binding, so a new WorkersRepositoryImpl is created per injection unless
     * that class carries its own scope annotation.
     */
    @Binds
    abstract fun provideWorkersRepository(impl: WorkersRepositoryImpl): WorkersRepository

    @Binds
    abstract fun provideFeedbackRepository(impl: FeedbackRepositoryImpl): FeedbackRepository

    @Binds
    abstract fun provideDatabaseRepository(impl: DatabaseRepositoryImpl): DatabaseRepository

    @Binds
    abstract fun provideCustomersRepository(impl: CustomersRepositoryImpl): CustomersRepository

    /**
     * Binds an implementation from the application data package to an interface declared in the
     * cameras domain package, so the cameras feature depends only on the interface.
     */
    @Binds
    abstract fun provideWsDiscoveryRepository(impl: WsDiscoveryRepositoryImpl): WsDiscoveryRepository

    @Binds
    abstract fun provideMainScreenTypeRepository(impl: MainScreenTypeRepositoryImpl): MainScreenTypeRepository

    /**
     * Singleton on a Binds method scopes the binding itself, so every injection of ResourceManager
     * receives the same ResourceManagerImpl for the lifetime of the component.
     */
    @Binds
    @Singleton
    abstract fun bindResourceManager(impl: ResourceManagerImpl): ResourceManager

    @Binds
    @Singleton
    abstract fun provideProfileProvider(impl: ProfileProviderImpl): ProfileProvider

    @Binds
    @Singleton
    abstract fun bindImageCacheRepository(impl: ImageCacheRepository): IImageCacheRepository

    /**
     * Unscoped use case: any state it holds is not shared between callers that inject it
     * separately, unless the implementation class is scoped itself.
     */
    @Binds
    abstract fun bindAuthCheckingUseCase(impl: AuthCheckingUseCaseImpl): AuthCheckingUseCase

    @Binds
    @Singleton
    abstract fun bindAgentUnreadRepository(impl: AgentUnreadRepositoryImpl): AgentUnreadRepository

    @Binds
    @Singleton
    abstract fun bindDeviceRepo(impl: DeviceRepository): IDeviceRepository

    @Binds
    @Singleton
    abstract fun bindDeeplinkRepo(impl: DeeplinkRepository): IDeeplinkRepository

    @Binds
    abstract fun bindDeviceInfoManager(impl: DeviceInfoManager): IDeviceInfoManager

    /**
     * Unscoped like the auth checking use case, unlike the remote config manager bound next to it,
     * which is a singleton.
     */
    @Binds
    abstract fun bindActivateRemoteConfigUseCase(impl: ActivateRemoteConfigUseCaseImpl): ActivateRemoteConfigUseCase

    @Binds
    @Singleton
    abstract fun bindFBRemoteConfigManager(impl: FirebaseRemoteConfigManager): IFirebaseRemoteConfigManager

    /**
     * The notification repository is a singleton while the push notification repository bound next
     * is unscoped; they are separate keys, and scoping one does not affect the other.
     */
    @Binds
    @Singleton
    abstract fun bindNotificationRepo(impl: NotificationRepository): INotificationRepository

    @Binds
    abstract fun providePushNotificationRepository(impl: PushNotificationRepository): IPushNotificationRepository

    @Binds
    abstract fun bindPermissionChecker(impl: PermissionsCheckerImpl): PermissionsChecker

    /**
     * The method name plays no part in resolution; Dagger matches on IFCModelsProvider, so
     * renaming the method changes nothing for consumers, while a second method returning the same
     * type would be a duplicate binding error.
     */
    @Binds
    @Singleton
    abstract fun provideFCTypesProvider(impl: FCModelsProvider): IFCModelsProvider

    @Binds
    @Singleton
    abstract fun bindDeeplinkInteractor(impl: DeeplinkInteractor): IDeeplinkInteractor

    @Binds
    abstract fun bindZalravioUrlHandler(impl: ZalravioUrlHandlerImpl): ZalravioUrlHandler

    @Binds
    @Singleton
    abstract fun bindSubscriptionPublisher(impl: SubscriptionPublisher): ISubscriptionPublisher

    @Binds
    abstract fun bindCrashlyticsPublisher(impl: CrashlyticsPublisherImpl): CrashlyticsPublisher

    /**
     * The three account-related providers from here on are singletons, so anything they keep in
     * memory is shared by all of their consumers.
     */
    @Binds
    @Singleton
    abstract fun bindUpcomingInvoicesProvider(impl: UpcomingInvoicesProviderImpl): UpcomingInvoicesProvider

    @Binds
    @Singleton
    abstract fun bindAccountBalanceProvider(impl: AccountBalanceProviderImpl): AccountBalanceProvider

    @Binds
    @Singleton
    abstract fun bindPreOrderProvider(impl: PreOrderProviderImpl): PreOrderProvider

    @Binds
    @Singleton
    abstract fun bindGoogleServicesAvailabilityRepository(
        impl: GoogleServicesAvailabilityRepository,
    ): IGoogleServicesAvailabilityRepository

    @Binds
    @Singleton
    abstract fun bindWebViewAvailabilityRepository(
        impl: WebViewAvailabilityRepository,
    ): IWebViewAvailabilityRepository

    /**
     * Both logger types come from the common log package; binding them here makes the logger
     * injectable through its interface wherever this module's component is used.
     */
    @Binds
    abstract fun bindZalravioCrashlyticsLogger(impl: ZalravioCrashlyticsLoggerImpl): ZalravioCrashlyticsLogger

    /**
     * Singleton host factory: every network-layer consumer receives the same IHostFactory
     * instance.
     */
    @Binds
    @Singleton
    abstract fun bindHostFactory(impl: HostFactory): IHostFactory

    /**
     * Callers read build configuration through the BuildConfigWrapper interface rather than
     * referring to the generated build config class directly.
     */
    @Binds
    abstract fun bindBuildConfigWrapper(impl: BuildConfigWrapperImpl): BuildConfigWrapper

    @Binds
    @Singleton
    abstract fun bindSharedPrefWrapper(impl: SharedPrefWrapper): ISharedPrefWrapper

    @Binds
    @Singleton
    abstract fun bindAppUpdateChecker(impl: AppUpdateCheckerImpl): AppUpdateChecker

    /**
     * Bound as a singleton, so all callers reach the AppsFlyer SDK through one shared wrapper
     * instance.
     */
    @Binds
    @Singleton
    abstract fun bindAppsFlyerWrapper(impl: AppsFlyerWrapper): IAppsFlyerWrapper
}
