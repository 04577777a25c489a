/*
 * Registers OtpEntryViewModel with Hilt through two Dagger modules that use the same class key.
 * KeyModule adds the class to the view-model key set, and BindsModule maps that key to the
 * OtpEntryViewModel binding typed as ViewModel.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OtpEntryViewModel_HiltModules {
  private OtpEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(OtpEntryViewModel.class)
    public static boolean provide() {
      // Only the presence of the key counts; the value is a fixed marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(OtpEntryViewModel.class)
    public abstract ViewModel binds(OtpEntryViewModel vm);
  }
}
