/*
 * Dagger module that binds nine interfaces to implementations for device info, remote device info,
 * push notifications, main screen type, paywall checks and customers. None of these bindings is
 * scoped here, so whether an instance is shared depends on the implementation's own binding;
 * otherwise each injection gets a new one.
 */
package io.evsavan.zalravio.user.di

import dagger.Binds
import dagger.Module

import io.evsavan.zalravio.appcomponent.data.repository.CustomersRepository
import io.evsavan.zalravio.appcomponent.data.repository.DeviceInfoRepository
import io.evsavan.zalravio.appcomponent.domain.interactor.DeviceInfoInteractor
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor
import io.evsavan.zalravio.appcomponent.domain.repository.ICustomersRepository
import io.evsavan.zalravio.appcomponent.domain.repository.IDeviceInfoRepository
import io.evsavan.zalravio.main.data.repository.MainScreenTypeRepository
import io.evsavan.zalravio.main.domain.interactor.CheckPaywallInteractor
import io.evsavan.zalravio.main.domain.interactor.ICheckPaywallInteractor
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.main.domain.interactor.MainScreenTypeInteractor
import io.evsavan.zalravio.main.domain.repository.IMainScreenTypeRepository
import io.evsavan.zalravio.nagibstream.data.RemoteDeviceInfoRepository
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import io.evsavan.zalravio.push.data.PushNotificationRepository
import io.evsavan.zalravio.push.domain.IPushNotificationInteractor
import io.evsavan.zalravio.push.domain.PushNotificationInteractor
import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository

@Module
abstract class UserModule {
    @Binds
    abstract fun provideRemoteDeviceInfoRepository(impl: RemoteDeviceInfoRepository): IRemoteDeviceInfoRepository

    @Binds
    abstract fun provideDeviceInfoInteractor(impl: DeviceInfoInteractor): IDeviceInfoInteractor

    @Binds
    abstract fun provideDeviceInfoRepository(impl: DeviceInfoRepository): IDeviceInfoRepository

    @Binds
    abstract fun providePushNotificationInteractor(impl: PushNotificationInteractor): IPushNotificationInteractor

    @Binds
    abstract fun providePushNotificationRepository(impl: PushNotificationRepository): IPushNotificationRepository

    /**
     * Method names such as provideMainStateRepository play no part in injection; only the types
     * count, so renaming the method changes nothing for callers.
     */
    @Binds
    abstract fun provideMainStateRepository(impl: MainScreenTypeRepository): IMainScreenTypeRepository

    @Binds
    abstract fun provideMainStateInteractor(impl: MainScreenTypeInteractor): IMainScreenTypeInteractor

    @Binds
    abstract fun provideCheckPaywallInteractor(impl: CheckPaywallInteractor): ICheckPaywallInteractor

    /**
     * Binding the same interface again in another module installed in the same component is a
     * duplicate-binding error at compile time.
     */
    @Binds
    abstract fun provideCustomersRepository(impl: CustomersRepository): ICustomersRepository
}
