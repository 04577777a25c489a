/*
 * Registers OnboardingViewModel with Hilt. BindsModule maps the ViewModel under its fully
 * qualified class name, and KeyModule contributes that name to the key set Hilt consults for its
 * ViewModels.
 */
package io.evsavan.zalravio.onboarding.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must match KeyModule.provide exactly; changing one without the other
     * separates the map entry from its key set entry.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingViewModel")
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {

      return "io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingViewModel";
    }
  }
}
