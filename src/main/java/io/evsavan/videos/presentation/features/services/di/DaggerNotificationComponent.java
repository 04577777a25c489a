/*
 * Builds the objects that fill a CloudMessagingService's injected fields. A Builder collects an
 * optional NotificationModule and a required AppComponent, and the constructor links the providers
 * once in initialize. Each inject call then pulls a navigator, the schedulers and a
 * CompositeDisposable into the service. The navigator and the disposable are created on first
 * request and reused for every later injection through the same component instance. The schedulers
 * are fetched from AppComponent again on every injection.
 */
package io.evsavan.videos.presentation.features.services.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.services.CloudMessagingService;
import io.evsavan.videos.presentation.features.services.CloudMessagingService_MembersInjector;
import io.evsavan.videos.presentation.features.services.NotificationNavigator;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
  /**
   * Kept after initialize because the schedulers are read from it directly at injection time, not
   * through a stored provider.
   */
  private final AppComponent appComponent;

  private Provider<Context> provideContextProvider;

  private Provider<NotificationNavigator> provideNotificationNavigatorProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private DaggerNotificationComponent(NotificationModule notificationModule,
      AppComponent appComponentParam) {

    this.appComponent = appComponentParam;
    initialize(notificationModule, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationModule notificationModule,
      final AppComponent appComponentParam) {
    // Adapts AppComponent's context method to a Provider, so the navigator factory asks for a
    // context only when the navigator is first built.
    this.provideContextProvider = new ContextProvider(appComponentParam);
    // DoubleCheck caches the first navigator, so two services injected by this component get the
    // same instance. provideContextProvider must already be assigned here, because create captures
    // the field's current value.
    this.provideNotificationNavigatorProvider = DoubleCheck.provider(NotificationModule_ProvideNotificationNavigatorFactory.create(notificationModule, provideContextProvider));
    this.provideCompositeDisposableProvider = DoubleCheck.provider(NotificationModule_ProvideCompositeDisposableFactory.create(notificationModule));
  }

  @Override
  public void inject(CloudMessagingService cloudMessagingService) {
    injectCloudMessagingService(cloudMessagingService);
  }

  private CloudMessagingService injectCloudMessagingService(
      CloudMessagingService instance) {
    CloudMessagingService_MembersInjector.injectNotificationNavigator(instance, provideNotificationNavigatorProvider.get());
    // A null from providesRxSchedulers throws NullPointerException after the navigator is already
    // set, which leaves the service partly injected.
    CloudMessagingService_MembersInjector.injectRxSchedulers(instance, Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method"));
    CloudMessagingService_MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
    return instance;
  }

  public static final class Builder {
    private NotificationModule notificationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Only appComponent is required. A missing module falls back to a new NotificationModule,
     * while a missing AppComponent makes checkBuilderRequirement throw IllegalStateException.
     */
    public NotificationComponent build() {
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNotificationComponent(notificationModule, appComponent);
    }
  }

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
}
