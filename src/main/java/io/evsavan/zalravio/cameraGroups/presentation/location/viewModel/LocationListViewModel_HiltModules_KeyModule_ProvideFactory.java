/*
 * Exposes the LocationListViewModel key string to Dagger as a Factory<String>. create hands back
 * one shared instance from a lazily loaded holder class. provide calls KeyModule.provide, and
 * checkNotNullFromProvides throws if the result is null.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LocationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
