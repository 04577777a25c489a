/*
 * Registers ReviewViewModel with Hilt. BindsModule adds it to the ViewModel map under its fully
 * qualified class name, and KeyModule adds that same name to the key set. The two strings must
 * match.
 */
package io.evsavan.zalravio.review.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReviewViewModel_HiltModules {
  private ReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.review.presentation.ReviewViewModel")
    public abstract ViewModel binds(ReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule.
      return "io.evsavan.zalravio.review.presentation.ReviewViewModel";
    }
  }
}
