/*
 * Supplies LaunchArchiveFragmentDownloadingUseCase to Dagger by combining a Downloader provider
 * with a GetBaseArchiveUriBuilderUseCase provider. create wraps the two providers, get() resolves
 * both on each call, and newInstance passes them to the constructor with the downloader first.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments;

import dagger.internal.Factory;

import io.evsavan.zalravio.monitor.domain.Downloader;

import javax.inject.Provider;

public final class LaunchArchiveFragmentDownloadingUseCase_Factory implements Factory<LaunchArchiveFragmentDownloadingUseCase> {
  private final Provider<Downloader> downloaderProvider;

  private final Provider<GetBaseArchiveUriBuilderUseCase> getBaseArchiveUriBuilderUseCaseProvider;

  public LaunchArchiveFragmentDownloadingUseCase_Factory(Provider<Downloader> downloaderProvider,
      Provider<GetBaseArchiveUriBuilderUseCase> getBaseArchiveUriBuilderUseCaseProvider) {
    this.downloaderProvider = downloaderProvider;
    this.getBaseArchiveUriBuilderUseCaseProvider = getBaseArchiveUriBuilderUseCaseProvider;
  }

  @Override
  public LaunchArchiveFragmentDownloadingUseCase get() {
    // Each call returns a new use case built from freshly resolved dependencies. The argument
    // order must match newInstance's parameters, and because the two types differ, swapping them
    // would not compile.
    return newInstance(downloaderProvider.get(), getBaseArchiveUriBuilderUseCaseProvider.get());
  }

  public static LaunchArchiveFragmentDownloadingUseCase_Factory create(
      Provider<Downloader> downloaderProvider,
      Provider<GetBaseArchiveUriBuilderUseCase> getBaseArchiveUriBuilderUseCaseProvider) {
    return new LaunchArchiveFragmentDownloadingUseCase_Factory(downloaderProvider, getBaseArchiveUriBuilderUseCaseProvider);
  }

  /**
   * newInstance takes both dependencies already resolved, so callers can build the use case
   * without going through providers.
   */
  public static LaunchArchiveFragmentDownloadingUseCase newInstance(Downloader downloader,
      GetBaseArchiveUriBuilderUseCase getBaseArchiveUriBuilderUseCase) {
    return new LaunchArchiveFragmentDownloadingUseCase(downloader, getBaseArchiveUriBuilderUseCase);
  }
}
