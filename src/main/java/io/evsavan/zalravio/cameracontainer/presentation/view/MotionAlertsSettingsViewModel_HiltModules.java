/*
 * Registers MotionAlertsSettingsViewModel with Hilt's view model maps: BindsModule puts the view
 * model binding into the HiltViewModelMap under its fully qualified class name, and KeyModule adds
 * that same string to the HiltViewModelMap.KeySet. The two string literals must stay identical, or
 * the key set and the map would name different entries.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MotionAlertsSettingsViewModel_HiltModules {
  private MotionAlertsSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static  class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameracontainer.presentation.view.MotionAlertsSettingsViewModel")
    public abstract ViewModel binds(MotionAlertsSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.cameracontainer.presentation.view.MotionAlertsSettingsViewModel";
    }
  }
}
