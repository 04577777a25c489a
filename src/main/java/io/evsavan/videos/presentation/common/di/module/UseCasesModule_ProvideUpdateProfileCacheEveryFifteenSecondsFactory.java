/*
 * Supplies UpdateProfileCacheEveryFifteenSeconds to Dagger from a GetProfileAndSaveToCacheUseCase
 * and an RxSchedulers. One input is itself a use case obtained from its own Provider, so building
 * this object may first build that use case. get() resolves both Providers in order and calls
 * UseCasesModule's provide method through the static helper, which rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.GetProfileAndSaveToCacheUseCase;
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;

import javax.inject.Provider;

public final class UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory implements Factory<UpdateProfileCacheEveryFifteenSeconds> {
  private final UseCasesModule module;

  private final Provider<GetProfileAndSaveToCacheUseCase> getProfileAndSaveToCacheUseCaseProvider;

  /**
   * Gives the RxSchedulers handed to the module; this factory neither chooses nor checks the
   * schedulers.
   */
  private final Provider<RxSchedulers> rxSchedulersProvider;

  public UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory(UseCasesModule module, Provider<GetProfileAndSaveToCacheUseCase> getProfileAndSaveToCacheUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.getProfileAndSaveToCacheUseCaseProvider = getProfileAndSaveToCacheUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public UpdateProfileCacheEveryFifteenSeconds get() {
    // Arguments are evaluated left to right, so the profile use case is resolved before the
    // schedulers. Nothing is cached between calls.
    return provideUpdateProfileCacheEveryFifteenSeconds(module, getProfileAndSaveToCacheUseCaseProvider.get(), rxSchedulersProvider.get());
  }

  public static UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory create(UseCasesModule module, Provider<GetProfileAndSaveToCacheUseCase> getProfileAndSaveToCacheUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider) {
    return new UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory(module, getProfileAndSaveToCacheUseCaseProvider, rxSchedulersProvider);
  }

  public static UpdateProfileCacheEveryFifteenSeconds provideUpdateProfileCacheEveryFifteenSeconds(UseCasesModule instance, GetProfileAndSaveToCacheUseCase getProfileAndSaveToCacheUseCase, RxSchedulers rxSchedulers) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideUpdateProfileCacheEveryFifteenSeconds(getProfileAndSaveToCacheUseCase, rxSchedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
