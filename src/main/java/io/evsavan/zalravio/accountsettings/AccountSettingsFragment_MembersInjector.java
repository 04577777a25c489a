/*
 * A Dagger members injector: injectMembers asks the provider for a settings factory and assigns it
 * straight to the fragment's field.
 */
package io.evsavan.zalravio.accountsettings;

import dagger.MembersInjector;

import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

/**
 * Sets the injected settings factory on AccountSettingsFragment after it has been constructed.
 */
public final class AccountSettingsFragment_MembersInjector implements MembersInjector<AccountSettingsFragment> {
  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public AccountSettingsFragment_MembersInjector(Provider<ISettingsFactory> settingsFactoryProvider) {
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<AccountSettingsFragment> create(
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new AccountSettingsFragment_MembersInjector(settingsFactoryProvider);
  }

  @Override
  public void injectMembers(AccountSettingsFragment instance) {
    // get is called on every injection, so the provider's scope decides whether fragments share
    // one factory.
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  public static void injectSettingsFactory(AccountSettingsFragment instance,
      ISettingsFactory settingsFactory) {
    // Direct assignment needs the field to be non-private and visible from this package.
    instance.settingsFactory = settingsFactory;
  }
}
