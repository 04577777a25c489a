/*
 * Fills the three @Inject fields of ShowQrCodeFragment. injectMembers reads one value from each
 * provider and writes it through the static inject methods, which assign the fields directly and
 * can also take ready instances. This must run before onCreateView, which casts and attaches the
 * navigator, and before the fragment first reads its viewModel, whose delegate needs
 * showQrCodeViewModelFactory.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModelFactory;

import javax.inject.Provider;

public final class ShowQrCodeFragment_MembersInjector implements MembersInjector<ShowQrCodeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ShowQrCodeViewModelFactory> showQrCodeViewModelFactoryProvider;

  private final Provider<ShowQrCodeNavigator> showQrCodeNavigatorProvider;

  public ShowQrCodeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ShowQrCodeViewModelFactory> showQrCodeViewModelFactoryProvider,
      Provider<ShowQrCodeNavigator> showQrCodeNavigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.showQrCodeViewModelFactoryProvider = showQrCodeViewModelFactoryProvider;
    this.showQrCodeNavigatorProvider = showQrCodeNavigatorProvider;
  }

  public static MembersInjector<ShowQrCodeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ShowQrCodeViewModelFactory> showQrCodeViewModelFactoryProvider,
      Provider<ShowQrCodeNavigator> showQrCodeNavigatorProvider) {
    return new ShowQrCodeFragment_MembersInjector(viewModelFactoryProvider, showQrCodeViewModelFactoryProvider, showQrCodeNavigatorProvider);
  }

  /**
   * Fields are set in declaration order. Each call reads the providers afresh, so two injected
   * fragments may get different instances unless a binding is scoped.
   */
  @Override
  public void injectMembers(ShowQrCodeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectShowQrCodeViewModelFactory(instance, showQrCodeViewModelFactoryProvider.get());
    injectShowQrCodeNavigator(instance, showQrCodeNavigatorProvider.get());
  }

  public static void injectViewModelFactory(ShowQrCodeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectShowQrCodeViewModelFactory(ShowQrCodeFragment instance,
      ShowQrCodeViewModelFactory showQrCodeViewModelFactory) {
    instance.showQrCodeViewModelFactory = showQrCodeViewModelFactory;
  }

  /**
   * The fragment casts this value to ShowQrCodeNavigatorImpl, so another implementation passes
   * injection but fails later, in onCreateView.
   */
  public static void injectShowQrCodeNavigator(ShowQrCodeFragment instance,
      ShowQrCodeNavigator showQrCodeNavigator) {
    instance.showQrCodeNavigator = showQrCodeNavigator;
  }
}
