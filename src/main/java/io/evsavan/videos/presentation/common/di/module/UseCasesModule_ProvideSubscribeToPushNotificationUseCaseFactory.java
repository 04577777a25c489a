/*
 * Supplies SubscribeToPushNotificationUseCase to Dagger by combining a PushNotificationRepository
 * with a FirebaseInstanceIdRepository in UseCasesModule's provide method. The two repositories
 * come from Providers stored at construction and are resolved on each get(), push repository
 * first. The static provide method is the single path to the module, so get() and direct callers
 * both go through the same null check.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository;
import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory implements Factory<SubscribeToPushNotificationUseCase> {
  private final UseCasesModule module;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<FirebaseInstanceIdRepository> firebaseInstanceIdRepositoryProvider;

  /**
   * Stores the module and both Providers unchanged. None is checked for null here, so a missing
   * one surfaces as a NullPointerException from get().
   */
  public UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory(UseCasesModule module, Provider<PushNotificationRepository> pushNotificationRepositoryProvider, Provider<FirebaseInstanceIdRepository> firebaseInstanceIdRepositoryProvider) {
    this.module = module;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.firebaseInstanceIdRepositoryProvider = firebaseInstanceIdRepositoryProvider;
  }

  @Override
  public SubscribeToPushNotificationUseCase get() {
    // Both Providers are asked again on every call; whether successive use cases share
    // repositories depends on what those Providers return.
    return provideSubscribeToPushNotificationUseCase(module, pushNotificationRepositoryProvider.get(), firebaseInstanceIdRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory create(UseCasesModule module, Provider<PushNotificationRepository> pushNotificationRepositoryProvider, Provider<FirebaseInstanceIdRepository> firebaseInstanceIdRepositoryProvider) {
    return new UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory(module, pushNotificationRepositoryProvider, firebaseInstanceIdRepositoryProvider);
  }

  public static SubscribeToPushNotificationUseCase provideSubscribeToPushNotificationUseCase(UseCasesModule instance, PushNotificationRepository pushNotificationRepository, FirebaseInstanceIdRepository firebaseInstanceIdRepository) {
    // A null from the module is turned into a NullPointerException carrying this message before
    // any caller sees it.
    return Preconditions.checkNotNull(instance.provideSubscribeToPushNotificationUseCase(pushNotificationRepository, firebaseInstanceIdRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
