/*
 * Links the objects a SharingLinkFragment needs, which are a navigator and a view-model factory. A
 * Builder gathers two optional modules and a required AppComponent, initialize connects every
 * provider in dependency order, and inject pulls the two objects into the fragment. The view-model
 * factory sits at the top of the graph and takes text resources, the navigator, a link URL
 * repository, four sharing use cases and the schedulers. Everything wrapped in DoubleCheck is
 * built on its first get and reused for the life of this component instance, so repeated inject
 * calls share one navigator and one view-model factory.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase;
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase;
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase;
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkFragment;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkFragment_MembersInjector;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider;
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository;
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModelFactory;

import javax.inject.Provider;

public final class DaggerSharingLinkFragmentComponent implements SharingLinkFragmentComponent {
  /**
   * Shared by the fragment's own field and by the view-model factory, so both receive the same
   * cached navigator.
   */
  private Provider<SharingLinkNavigator> provideSharingLinkNavigatorProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SharingTextResourcesProvider> provideSharingTextResourcesProvider;

  private Provider<ServerUrlRepository> provideServerUrlRepositoryProvider;

  private Provider<SharingLinkUrlRepository> provideSharingLinkUrlRepositoryProvider;

  /**
   * An uncached AppComponent accessor read by four use-case providers, so
   * provideSharedLinkRepository may be called once for each of them as they are first built.
   */
  private Provider<SharedLinkRepository> provideSharedLinkRepositoryProvider;

  private Provider<PrepareSharingLinkObservableUseCase> providePrepareSharingLinkObservableUseCaseProvider;

  private Provider<UpdateSharingLinkObservableUseCase> provideUpdateSharingLinkObservableUseCaseProvider;

  private Provider<DeleteSharingLinkCompletableUseCase> provideDeleteSharingLinkCompletableUseCaseProvider;

  /**
   * Uncached, but its only consumer is the cached view-model factory provider.
   */
  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<GetSharingLinkPackageObservableUseCase> provideGetSharingLinkPackageObservableUseCaseProvider;

  private Provider<SharingLinkViewModelFactory> provideSharingLinkViewModelFactoryProvider;

  /**
   * No AppComponent is stored, because every value it supplies is reached through the adapter
   * providers created in initialize.
   */
  private DaggerSharingLinkFragmentComponent(
      SharingLinkFragmentModule sharingLinkFragmentModuleParam,
      SharingLinkUseCasesModule sharingLinkUseCasesModuleParam, AppComponent appComponentParam) {
    initialize(sharingLinkFragmentModuleParam, sharingLinkUseCasesModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current value of a provider field, so every
   * dependency is assigned before the statement that passes it on. Building the view-model factory
   * provider earlier would hand it null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SharingLinkFragmentModule sharingLinkFragmentModuleParam,
      final SharingLinkUseCasesModule sharingLinkUseCasesModuleParam,
      final AppComponent appComponentParam) {
    this.provideSharingLinkNavigatorProvider = DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory.create(sharingLinkFragmentModuleParam));
    this.provideContextProvider = new ContextProvider(appComponentParam);
    this.provideSharingTextResourcesProvider = DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory.create(sharingLinkFragmentModuleParam, provideContextProvider));
    this.provideServerUrlRepositoryProvider = new ServerUrlRepositoryProvider(appComponentParam);
    this.provideSharingLinkUrlRepositoryProvider = DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory.create(sharingLinkFragmentModuleParam, provideServerUrlRepositoryProvider));
    this.provideSharedLinkRepositoryProvider = new SharedLinkRepositoryProvider(appComponentParam);
    this.providePrepareSharingLinkObservableUseCaseProvider = DoubleCheck.provider(SharingLinkUseCasesModule_ProvidePrepareSharingLinkObservableUseCaseFactory.create(sharingLinkUseCasesModuleParam, provideSharedLinkRepositoryProvider));
    this.provideUpdateSharingLinkObservableUseCaseProvider = DoubleCheck.provider(SharingLinkUseCasesModule_ProvideUpdateSharingLinkObservableUseCaseFactory.create(sharingLinkUseCasesModuleParam, provideSharedLinkRepositoryProvider));
    this.provideDeleteSharingLinkCompletableUseCaseProvider = DoubleCheck.provider(SharingLinkUseCasesModule_ProvideDeleteSharingLinkCompletableUseCaseFactory.create(sharingLinkUseCasesModuleParam, provideSharedLinkRepositoryProvider));
    this.providesRxSchedulersProvider = new RxSchedulersProvider(appComponentParam);
    this.provideGetSharingLinkPackageObservableUseCaseProvider = DoubleCheck.provider(SharingLinkUseCasesModule_ProvideGetSharingLinkPackageObservableUseCaseFactory.create(sharingLinkUseCasesModuleParam, provideSharedLinkRepositoryProvider));
    // The DoubleCheck wrapper makes the factory's first result the single view-model factory for
    // this component instance.
    this.provideSharingLinkViewModelFactoryProvider = DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingLinkViewModelFactoryFactory.create(sharingLinkFragmentModuleParam, provideSharingTextResourcesProvider, provideSharingLinkNavigatorProvider, provideSharingLinkUrlRepositoryProvider, providePrepareSharingLinkObservableUseCaseProvider, provideUpdateSharingLinkObservableUseCaseProvider, provideDeleteSharingLinkCompletableUseCaseProvider, providesRxSchedulersProvider, provideGetSharingLinkPackageObservableUseCaseProvider));
  }

  @Override
  public void inject(SharingLinkFragment dialog) {
    injectSharingLinkFragment(dialog);
  }

  /**
   * Both values come from cached providers, so a second fragment injected through the same
   * component reuses the objects the first one received.
   */
  private SharingLinkFragment injectSharingLinkFragment(SharingLinkFragment instance) {
    SharingLinkFragment_MembersInjector.injectSharingLinkNavigator(instance, provideSharingLinkNavigatorProvider.get());
    SharingLinkFragment_MembersInjector.injectSharingLinkViewModelFactory(instance, provideSharingLinkViewModelFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private SharingLinkFragmentModule sharingLinkFragmentModule;

    private SharingLinkUseCasesModule sharingLinkUseCasesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder sharingLinkFragmentModule(
        SharingLinkFragmentModule sharingLinkFragmentModule) {
      // The setters reject null at once with NullPointerException, so a module can be left out but
      // not passed as null.
      this.sharingLinkFragmentModule = Preconditions.checkNotNull(sharingLinkFragmentModule);
      return this;
    }

    public Builder sharingLinkUseCasesModule(
        SharingLinkUseCasesModule sharingLinkUseCasesModule) {
      this.sharingLinkUseCasesModule = Preconditions.checkNotNull(sharingLinkUseCasesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each module defaults to an instance made by its no-argument constructor when it was not set.
     * Only a missing AppComponent stops the build, with IllegalStateException from
     * checkBuilderRequirement.
     */
    public SharingLinkFragmentComponent build() {
      if (sharingLinkFragmentModule == null) {
        this.sharingLinkFragmentModule = new SharingLinkFragmentModule();
      }
      if (sharingLinkUseCasesModule == null) {
        this.sharingLinkUseCasesModule = new SharingLinkUseCasesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSharingLinkFragmentComponent(sharingLinkFragmentModule, sharingLinkUseCasesModule, appComponent);
    }
  }

  /**
   * Each adapter below turns one AppComponent method into a Provider. It calls that method on
   * every get without caching and turns a null result into a NullPointerException. Any reuse comes
   * from the DoubleCheck wrappers that consume these adapters.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read once per component instance in practice, since its only consumer is the cached link URL
   * repository provider.
   */
  private static class ServerUrlRepositoryProvider implements Provider<ServerUrlRepository> {
    private final AppComponent appComponent;

    ServerUrlRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServerUrlRepository get() {
      return Preconditions.checkNotNull(appComponent.provideServerUrlRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedLinkRepositoryProvider implements Provider<SharedLinkRepository> {
    private final AppComponent appComponent;

    SharedLinkRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedLinkRepository get() {
      return Preconditions.checkNotNull(appComponent.provideSharedLinkRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxSchedulersProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    RxSchedulersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
