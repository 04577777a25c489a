/*
 * Creates PushNotificationApi for injection: get takes a Retrofit from retrofitProvider and lets
 * ApiModule.providesPushNotificationApi build the API from it.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.pushnotification.PushNotificationApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesPushNotificationApiFactory implements Factory<PushNotificationApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesPushNotificationApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushNotificationApi get() {
    // No result is cached here, so two get calls make two module calls.
    return providesPushNotificationApi(module, retrofitProvider.get());
  }

  /**
   * Factory method equivalent to the public constructor.
   */
  public static ApiModule_ProvidesPushNotificationApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesPushNotificationApiFactory(module, retrofitProvider);
  }

  public static PushNotificationApi providesPushNotificationApi(ApiModule instance, Retrofit retrofit) {
    // Guards the module's return value: null throws NullPointerException with the message shown,
    // otherwise the value passes through.
    return Preconditions.checkNotNull(instance.providesPushNotificationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
