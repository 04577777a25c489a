/*
 * Produces a WebHintViewModelFactory by calling WebHintModule's provides method with a Context and
 * Preferences taken from two providers. get() reads both providers on every call and creates a new
 * factory each time, so any caching is up to the caller, such as the DoubleCheck wrapper in
 * DaggerWebHintComponent. The static provide method makes the actual call and rejects a null
 * result.
 */
package io.evsavan.videos.presentation.features.webhint.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModelFactory;

import javax.inject.Provider;

public final class WebHintModule_ProvideWebHintViewModelFactoryFactory implements Factory<WebHintViewModelFactory> {
  private final WebHintModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> sharedPreferencesProvider;

  public WebHintModule_ProvideWebHintViewModelFactoryFactory(WebHintModule module,
      Provider<Context> contextProvider, Provider<Preferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WebHintViewModelFactory get() {
    // Context is read before Preferences, and both are fetched again on each get().
    return provideWebHintViewModelFactory(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static WebHintModule_ProvideWebHintViewModelFactoryFactory create(
      WebHintModule module, Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferencesProvider) {
    return new WebHintModule_ProvideWebHintViewModelFactoryFactory(module, contextProvider, sharedPreferencesProvider);
  }

  public static WebHintViewModelFactory provideWebHintViewModelFactory(WebHintModule instance,
      Context context, Preferences sharedPreferences) {
    // A null from the module throws with this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideWebHintViewModelFactory(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
