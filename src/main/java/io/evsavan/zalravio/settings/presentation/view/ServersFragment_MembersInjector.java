/*
 * Fills the sharedPrefWrapper field of an existing ServersFragment. injectMembers takes one
 * wrapper from the stored provider and hands it to the static injectSharedPrefWrapper, which sets
 * the field.
 */
package io.evsavan.zalravio.settings.presentation.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class ServersFragment_MembersInjector implements MembersInjector<ServersFragment> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  public ServersFragment_MembersInjector(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  public static MembersInjector<ServersFragment> create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new ServersFragment_MembersInjector(sharedPrefWrapperProvider);
  }

  @Override
  public void injectMembers(ServersFragment instance) {
    injectSharedPrefWrapper(instance, sharedPrefWrapperProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package. Any value already
   * in it is overwritten.
   */
  public static void injectSharedPrefWrapper(ServersFragment instance,
      ISharedPrefWrapper sharedPrefWrapper) {
    instance.sharedPrefWrapper = sharedPrefWrapper;
  }
}
