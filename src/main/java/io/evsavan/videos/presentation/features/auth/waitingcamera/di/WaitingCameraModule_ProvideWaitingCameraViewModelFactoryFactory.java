/*
 * Supplies a WaitingCameraViewModelFactory that the module builds from three waiting-camera use
 * cases, RxSchedulers and Preferences. The constructor and create only store the module and five
 * providers; nothing is resolved until get. get reads each provider once and passes the results to
 * the static provide method, which calls the module and throws NullPointerException on a null
 * result. No value is cached, so repeated get calls rerun every provider and the module method.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModelFactory;

import javax.inject.Provider;

public final class WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory implements Factory<WaitingCameraViewModelFactory> {
  /**
   * Module whose provideWaitingCameraViewModelFactory builds the result; it is stored as given.
   */
  private final WaitingCameraModule module;

  private final Provider<WaitingCameraByIdUseCase> waitingCameraByIdUseCaseProvider;

  private final Provider<WaitingArchiveByCameraIdUseCase> waitingArchiveByCameraIdUseCaseProvider;

  private final Provider<WaitingTimelineByCameraArchiveUseCase> waitingTimelineByCameraArchiveUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  /**
   * Supplies the last argument to the module method, and it is read on each get like the other
   * providers.
   */
  private final Provider<Preferences> sharedPreferencesProvider;

  public WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory(WaitingCameraModule module,
      Provider<WaitingCameraByIdUseCase> waitingCameraByIdUseCaseProvider,
      Provider<WaitingArchiveByCameraIdUseCase> waitingArchiveByCameraIdUseCaseProvider,
      Provider<WaitingTimelineByCameraArchiveUseCase> waitingTimelineByCameraArchiveUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<Preferences> sharedPreferencesProvider) {
    this.module = module;
    this.waitingCameraByIdUseCaseProvider = waitingCameraByIdUseCaseProvider;
    this.waitingArchiveByCameraIdUseCaseProvider = waitingArchiveByCameraIdUseCaseProvider;
    this.waitingTimelineByCameraArchiveUseCaseProvider = waitingTimelineByCameraArchiveUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WaitingCameraViewModelFactory get() {
    // Providers are called left to right: camera-by-id, archive-by-camera-id, timeline-by-archive,
    // schedulers, then preferences. A provider that throws stops the ones after it from running,
    // and the module method is then never called.
    return provideWaitingCameraViewModelFactory(module, waitingCameraByIdUseCaseProvider.get(), waitingArchiveByCameraIdUseCaseProvider.get(), waitingTimelineByCameraArchiveUseCaseProvider.get(), rxSchedulersProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Does the same as the constructor, giving callers a static way to build this factory, as
   * DaggerViewSettingsComponent does with its own module factory.
   */
  public static WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory create(
      WaitingCameraModule module,
      Provider<WaitingCameraByIdUseCase> waitingCameraByIdUseCaseProvider,
      Provider<WaitingArchiveByCameraIdUseCase> waitingArchiveByCameraIdUseCaseProvider,
      Provider<WaitingTimelineByCameraArchiveUseCase> waitingTimelineByCameraArchiveUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<Preferences> sharedPreferencesProvider) {
    return new WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory(module, waitingCameraByIdUseCaseProvider, waitingArchiveByCameraIdUseCaseProvider, waitingTimelineByCameraArchiveUseCaseProvider, rxSchedulersProvider, sharedPreferencesProvider);
  }

  /**
   * Usable without a Factory instance when all five dependencies are already at hand. The argument
   * order must match the module method's parameters, since they are forwarded unchanged.
   */
  public static WaitingCameraViewModelFactory provideWaitingCameraViewModelFactory(
      WaitingCameraModule instance, WaitingCameraByIdUseCase waitingCameraByIdUseCase,
      WaitingArchiveByCameraIdUseCase waitingArchiveByCameraIdUseCase,
      WaitingTimelineByCameraArchiveUseCase waitingTimelineByCameraArchiveUseCase,
      RxSchedulers rxSchedulers, Preferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideWaitingCameraViewModelFactory(waitingCameraByIdUseCase, waitingArchiveByCameraIdUseCase, waitingTimelineByCameraArchiveUseCase, rxSchedulers, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
