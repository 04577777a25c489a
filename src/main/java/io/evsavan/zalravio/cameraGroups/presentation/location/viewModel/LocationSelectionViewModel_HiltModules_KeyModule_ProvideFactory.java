/*
 * Exposes the LocationSelectionViewModel key string as a Dagger Factory by calling
 * KeyModule.provide. A null result is rejected through Preconditions.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationSelectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the shared instance once, when create first touches it, using Java's
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final LocationSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
