/*
 * Registers AiAgentViewModel with Hilt's view model map in two parts. BindsModule maps the class
 * key to the view model binding, and KeyModule adds the same class key to the key set with the
 * value true.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiAgentViewModel_HiltModules {
  /**
   * No instances are made; the class only groups the two modules.
   */
  private AiAgentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AiAgentViewModel.class)
    public abstract ViewModel binds(AiAgentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AiAgentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
