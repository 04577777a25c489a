/*
 * Supplies DownloadsViewModel instances to the injection graph. create only stores the two
 * providers. Each get() resolves them in order, status manager first and then downloader, and
 * hands both to newInstance, which calls the view model constructor directly.
 */
package io.evsavan.zalravio.presentation.mobile.downloads;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.monitor.domain.DownloadStatusManager;
import io.evsavan.zalravio.monitor.domain.Downloader;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<Downloader> downloaderProvider;

  private DownloadsViewModel_Factory(
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<Downloader> downloaderProvider) {
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public DownloadsViewModel get() {
    // Both providers are resolved at call time rather than when the factory is created. Building
    // the factory therefore does not yet obtain a status manager or a downloader.
    return newInstance(downloadStatusManagerProvider.get(), downloaderProvider.get());
  }

  public static DownloadsViewModel_Factory create(
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<Downloader> downloaderProvider) {
    return new DownloadsViewModel_Factory(downloadStatusManagerProvider, downloaderProvider);
  }

  public static DownloadsViewModel newInstance(DownloadStatusManager downloadStatusManager,
      Downloader downloader) {
    return new DownloadsViewModel(downloadStatusManager, downloader);
  }
}
