/*
 * Sets the WebHintViewModelFactory field on a WebHintActivity. injectMembers takes one value from
 * the stored provider and passes it to the static setter, which DaggerWebHintComponent also calls
 * directly with the value from its own memoized provider.
 */
package io.evsavan.videos.presentation.features.webhint.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModelFactory;

import javax.inject.Provider;

public final class WebHintActivity_MembersInjector implements MembersInjector<WebHintActivity> {
  private final Provider<WebHintViewModelFactory> webHintViewModelFactoryProvider;

  public WebHintActivity_MembersInjector(
      Provider<WebHintViewModelFactory> webHintViewModelFactoryProvider) {
    this.webHintViewModelFactoryProvider = webHintViewModelFactoryProvider;
  }

  public static MembersInjector<WebHintActivity> create(
      Provider<WebHintViewModelFactory> webHintViewModelFactoryProvider) {
    return new WebHintActivity_MembersInjector(webHintViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebHintActivity instance) {
    // The provider is queried on each call, so repeated injection may give a new or the same
    // factory, depending on the provider.
    injectWebHintViewModelFactory(instance, webHintViewModelFactoryProvider.get());
  }

  public static void injectWebHintViewModelFactory(WebHintActivity instance,
      WebHintViewModelFactory webHintViewModelFactory) {
    // This is a direct field write, so the field must not be private.
    instance.webHintViewModelFactory = webHintViewModelFactory;
  }
}
