/*
 * Registers OtpEntryViewModel with Hilt's view model maps under a class key. BindsModule maps that
 * key to the view model binding. KeyModule puts the same key, with the value true, into the key
 * set map, which marks the class as available.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtpEntryViewModel_HiltModules {
  // Private constructor, since the outer class only groups the two modules and is never
  // instantiated.
  private OtpEntryViewModel_HiltModules() {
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

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(OtpEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
