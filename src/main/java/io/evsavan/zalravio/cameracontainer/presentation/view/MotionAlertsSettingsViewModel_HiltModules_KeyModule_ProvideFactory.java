/*
 * Exposes KeyModule.provide as a Dagger Factory<String>: get and the static provide both return
 * the key string after Preconditions.checkNotNullFromProvides, which throws if it is null. create
 * returns one shared instance held in InstanceHolder, which the JVM initializes on first access.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionAlertsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MotionAlertsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MotionAlertsSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MotionAlertsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MotionAlertsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
