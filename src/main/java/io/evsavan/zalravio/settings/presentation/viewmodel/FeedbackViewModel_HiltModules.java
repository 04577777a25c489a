/*
 * Registers FeedbackViewModel with Hilt's view-model lookup. BindsModule maps the fully qualified
 * class name to FeedbackViewModel as a ViewModel in the HiltViewModelMap, and KeyModule places
 * that same name into the key set. The map entry and the key set are matched only by these two
 * literals, so they have to stay equal.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.settings.presentation.viewmodel.FeedbackViewModel")
    public abstract ViewModel binds(FeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.settings.presentation.viewmodel.FeedbackViewModel";
    }
  }
}
