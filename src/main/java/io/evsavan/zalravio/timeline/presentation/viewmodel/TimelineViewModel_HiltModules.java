/*
 * Registers TimelineViewModel with Hilt's view-model lookup through two map entries, each keyed by
 * that class.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimelineViewModel_HiltModules {
  private TimelineViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the assisted TimelineViewModel.Factory into the assisted map under the
     * TimelineViewModel key, so the view model is created through that factory.
     */
    @Binds
    @HiltViewModelAssistedMap
    @IntoMap
    @LazyClassKey(TimelineViewModel.class)
    public abstract Object bind(TimelineViewModel.Factory factory);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds TimelineViewModel to the key set; the key is what matters here, and the value is always
     * true.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TimelineViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
