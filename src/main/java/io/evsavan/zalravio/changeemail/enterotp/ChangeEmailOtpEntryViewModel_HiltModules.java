/*
 * Registers ChangeEmailOtpEntryViewModel with Hilt. BindsModule binds the class into the
 * HiltViewModelMap map keyed by its fully qualified name. KeyModule contributes that identical
 * name to the HiltViewModelMap.KeySet set of strings.
 */
package io.evsavan.zalravio.changeemail.enterotp;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeEmailOtpEntryViewModel_HiltModules {
  private ChangeEmailOtpEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string matches the value KeyModule.provide returns, so both entries refer to this
     * one view model class.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.changeemail.enterotp.ChangeEmailOtpEntryViewModel")
    public abstract ViewModel binds(ChangeEmailOtpEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a fixed string, so this module adds exactly one entry to the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.changeemail.enterotp.ChangeEmailOtpEntryViewModel";
    }
  }
}
