/*
 * Fills three fields of a QrReaderFragment from Dagger providers: the view model factory, the
 * navigator and the link parser. The providers are stored once at construction, either directly or
 * through create. Each injectMembers call takes a value from every provider and hands it to a
 * static setter that writes the matching fragment field. The static setters can also be called on
 * their own to set a single field.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view;

import dagger.MembersInjector;

import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QrReaderFragment_MembersInjector implements MembersInjector<QrReaderFragment> {
  // Kept as providers rather than values so each injection calls get() again; whether that yields
  // a fresh object or a shared one depends on how the binding is scoped.
  private final Provider<QrReaderViewModelFactory> qrReaderViewModelFactoryProvider;

  private final Provider<QrReaderNavigator> qrReaderNavigatorProvider;

  private final Provider<LinkParser> linkParserProvider;

  public QrReaderFragment_MembersInjector(
      Provider<QrReaderViewModelFactory> qrReaderViewModelFactoryProvider,
      Provider<QrReaderNavigator> qrReaderNavigatorProvider,
      Provider<LinkParser> linkParserProvider) {
    this.qrReaderViewModelFactoryProvider = qrReaderViewModelFactoryProvider;
    this.qrReaderNavigatorProvider = qrReaderNavigatorProvider;
    this.linkParserProvider = linkParserProvider;
  }

  public static MembersInjector<QrReaderFragment> create(
      Provider<QrReaderViewModelFactory> qrReaderViewModelFactoryProvider,
      Provider<QrReaderNavigator> qrReaderNavigatorProvider,
      Provider<LinkParser> linkParserProvider) {
    return new QrReaderFragment_MembersInjector(qrReaderViewModelFactoryProvider, qrReaderNavigatorProvider, linkParserProvider);
  }

  @Override
  public void injectMembers(QrReaderFragment instance) {
    // Fields are written in order: factory, navigator, then parser. Each get() runs just before
    // its own write, so a provider that throws leaves the later fields unset.
    injectQrReaderViewModelFactory(instance, qrReaderViewModelFactoryProvider.get());
    injectQrReaderNavigator(instance, qrReaderNavigatorProvider.get());
    injectLinkParser(instance, linkParserProvider.get());
  }

  // Writes the field directly, so the fragment's field must not be private and must be reachable
  // from this package.
  public static void injectQrReaderViewModelFactory(QrReaderFragment instance,
      QrReaderViewModelFactory qrReaderViewModelFactory) {
    instance.qrReaderViewModelFactory = qrReaderViewModelFactory;
  }

  public static void injectQrReaderNavigator(QrReaderFragment instance,
      QrReaderNavigator qrReaderNavigator) {
    instance.qrReaderNavigator = qrReaderNavigator;
  }

  public static void injectLinkParser(QrReaderFragment instance, LinkParser linkParser) {
    instance.linkParser = linkParser;
  }
}
