/*
 * Provides the LocationCreationViewModel key string to Dagger as a Factory<String>. create returns
 * one shared instance, held in a nested holder class and created on first use. provide delegates
 * to KeyModule.provide, and checkNotNullFromProvides throws if that call returns null.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationCreationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
