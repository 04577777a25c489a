/*
 * Builds the object graph for WebHintActivity from an AppComponent and a WebHintModule. The
 * Builder collects both, creates a default module when none was set, and fails when the
 * AppComponent is missing. The constructor then wires Context and Preferences adapters over the
 * AppComponent into a memoized view-model factory provider. inject reads that provider and stores
 * the result in the activity, so every activity injected through one component instance shares one
 * WebHintViewModelFactory.
 */
package io.evsavan.videos.presentation.features.webhint.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.webhint.view.WebHintActivity;
import io.evsavan.videos.presentation.features.webhint.view.WebHintActivity_MembersInjector;
import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModelFactory;

import javax.inject.Provider;

public final class DaggerWebHintComponent implements WebHintComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<WebHintViewModelFactory> provideWebHintViewModelFactoryProvider;

  private DaggerWebHintComponent(WebHintModule webHintModuleParam, AppComponent appComponentParam) {

    initialize(webHintModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final WebHintModule webHintModuleParam,
      final AppComponent appComponentParam) {
    // The adapters cache nothing and each get() calls the AppComponent again, but because of the
    // DoubleCheck below they are read only when the factory is first created.
    this.provideContextProvider = new ContextProvider(appComponentParam);
    this.providePreferencesProvider = new PreferencesProvider(appComponentParam);
    // DoubleCheck makes the module's provides method run once per component, and later get() calls
    // return that same object; without it, each inject would build a new factory.
    this.provideWebHintViewModelFactoryProvider = DoubleCheck.provider(WebHintModule_ProvideWebHintViewModelFactoryFactory.create(webHintModuleParam, provideContextProvider, providePreferencesProvider));
  }

  @Override
  public void inject(WebHintActivity webHintActivity) {
    injectWebHintActivity(webHintActivity);
  }

  private WebHintActivity injectWebHintActivity(WebHintActivity instance) {
    WebHintActivity_MembersInjector.injectWebHintViewModelFactory(instance, provideWebHintViewModelFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private WebHintModule webHintModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder webHintModule(WebHintModule webHintModule) {
      // A null argument is rejected here at once, rather than later in build().
      this.webHintModule = Preconditions.checkNotNull(webHintModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WebHintComponent build() {
      if (webHintModule == null) {
        // The module is optional and gets a default instance, while the AppComponent has none, so
        // checkBuilderRequirement throws if it was never set.
        this.webHintModule = new WebHintModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWebHintComponent(webHintModule, appComponent);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null from the AppComponent becomes an exception with this message instead of being
      // passed on to the module.
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
