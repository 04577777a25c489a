/*
 * Supplies the sharing link screen's ViewModel factory to the dependency graph from a module and
 * eight providers. get() resolves each provider and passes the values to the module's provides
 * method. The static create builds the same object as the constructor. The static provide method
 * lets code that already holds all eight values call the module with no providers at all. A null
 * from the module ends the call with a NullPointerException instead of injecting null.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase;
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase;
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase;
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider;
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository;
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModelFactory;
import javax.inject.Provider;

/**
 * Wraps SharingLinkFragmentModule.provideSharingLinkViewModelFactory(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class SharingLinkFragmentModule_ProvideSharingLinkViewModelFactoryFactory implements Factory<SharingLinkViewModelFactory> {
  private final SharingLinkFragmentModule module;

  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<SharingTextResourcesProvider> sharingTextResourcesProviderProvider;

  private final Provider<SharingLinkNavigator> sharingLinkNavigatorProvider;

  private final Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider;

  private final Provider<PrepareSharingLinkObservableUseCase> prepareSharingLinkObservableUseCaseProvider;

  private final Provider<UpdateSharingLinkObservableUseCase> updateSharingLinkObservableUseCaseProvider;

  private final Provider<DeleteSharingLinkCompletableUseCase> deleteSharingLinkCompletableUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetSharingLinkPackageObservableUseCase> getSharingLinkPackageObservableUseCaseProvider;

  /**
   * Stores the module and providers without calling them, so building this factory creates none of
   * the dependencies.
   */
  public SharingLinkFragmentModule_ProvideSharingLinkViewModelFactoryFactory(SharingLinkFragmentModule module, Provider<SharingTextResourcesProvider> sharingTextResourcesProviderProvider, Provider<SharingLinkNavigator> sharingLinkNavigatorProvider, Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider, Provider<PrepareSharingLinkObservableUseCase> prepareSharingLinkObservableUseCaseProvider, Provider<UpdateSharingLinkObservableUseCase> updateSharingLinkObservableUseCaseProvider, Provider<DeleteSharingLinkCompletableUseCase> deleteSharingLinkCompletableUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<GetSharingLinkPackageObservableUseCase> getSharingLinkPackageObservableUseCaseProvider) {
    this.module = module;
    this.sharingTextResourcesProviderProvider = sharingTextResourcesProviderProvider;
    this.sharingLinkNavigatorProvider = sharingLinkNavigatorProvider;
    this.sharingLinkUrlRepositoryProvider = sharingLinkUrlRepositoryProvider;
    this.prepareSharingLinkObservableUseCaseProvider = prepareSharingLinkObservableUseCaseProvider;
    this.updateSharingLinkObservableUseCaseProvider = updateSharingLinkObservableUseCaseProvider;
    this.deleteSharingLinkCompletableUseCaseProvider = deleteSharingLinkCompletableUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getSharingLinkPackageObservableUseCaseProvider = getSharingLinkPackageObservableUseCaseProvider;
  }

  @Override
  public SharingLinkViewModelFactory get() {
    // The providers are asked in the order of the module method's parameters. Whether repeated
    // get() calls share those dependencies is up to each provider's own scoping, not to this
    // class.
    return provideSharingLinkViewModelFactory(module, sharingTextResourcesProviderProvider.get(), sharingLinkNavigatorProvider.get(), sharingLinkUrlRepositoryProvider.get(), prepareSharingLinkObservableUseCaseProvider.get(), updateSharingLinkObservableUseCaseProvider.get(), deleteSharingLinkCompletableUseCaseProvider.get(), rxSchedulersProvider.get(), getSharingLinkPackageObservableUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static SharingLinkFragmentModule_ProvideSharingLinkViewModelFactoryFactory create(SharingLinkFragmentModule module, Provider<SharingTextResourcesProvider> sharingTextResourcesProviderProvider, Provider<SharingLinkNavigator> sharingLinkNavigatorProvider, Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider, Provider<PrepareSharingLinkObservableUseCase> prepareSharingLinkObservableUseCaseProvider, Provider<UpdateSharingLinkObservableUseCase> updateSharingLinkObservableUseCaseProvider, Provider<DeleteSharingLinkCompletableUseCase> deleteSharingLinkCompletableUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<GetSharingLinkPackageObservableUseCase> getSharingLinkPackageObservableUseCaseProvider) {
    return new SharingLinkFragmentModule_ProvideSharingLinkViewModelFactoryFactory(module, sharingTextResourcesProviderProvider, sharingLinkNavigatorProvider, sharingLinkUrlRepositoryProvider, prepareSharingLinkObservableUseCaseProvider, updateSharingLinkObservableUseCaseProvider, deleteSharingLinkCompletableUseCaseProvider, rxSchedulersProvider, getSharingLinkPackageObservableUseCaseProvider);
  }

  /**
   * Calls the module directly with values in hand. Preconditions.checkNotNull throws a
   * NullPointerException carrying the message below when the module returns null.
   */
  public static SharingLinkViewModelFactory provideSharingLinkViewModelFactory(SharingLinkFragmentModule instance, SharingTextResourcesProvider sharingTextResourcesProvider, SharingLinkNavigator sharingLinkNavigator, SharingLinkUrlRepository sharingLinkUrlRepository, PrepareSharingLinkObservableUseCase prepareSharingLinkObservableUseCase, UpdateSharingLinkObservableUseCase updateSharingLinkObservableUseCase, DeleteSharingLinkCompletableUseCase deleteSharingLinkCompletableUseCase, RxSchedulers rxSchedulers, GetSharingLinkPackageObservableUseCase getSharingLinkPackageObservableUseCase) {
    return Preconditions.checkNotNull(instance.provideSharingLinkViewModelFactory(sharingTextResourcesProvider, sharingLinkNavigator, sharingLinkUrlRepository, prepareSharingLinkObservableUseCase, updateSharingLinkObservableUseCase, deleteSharingLinkCompletableUseCase, rxSchedulers, getSharingLinkPackageObservableUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
