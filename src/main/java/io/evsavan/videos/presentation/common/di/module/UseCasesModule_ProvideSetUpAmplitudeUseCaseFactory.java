/*
 * Supplies SetUpAmplitudeUseCase to Dagger by passing the Android Context from its Provider into
 * UseCasesModule's provide method, then checking the result for null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import io.evsavan.videos.presentation.application.SetUpAmplitudeUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory implements Factory<SetUpAmplitudeUseCase> {
  private final UseCasesModule module;

  private final Provider<Context> contextProvider;

  public UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory(UseCasesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SetUpAmplitudeUseCase get() {
    // The Context is fetched anew on each call and the module is called each time; this class
    // keeps no instance.
    return provideSetUpAmplitudeUseCase(module, contextProvider.get());
  }

  public static UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory create(UseCasesModule module, Provider<Context> contextProvider) {
    return new UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory(module, contextProvider);
  }

  public static SetUpAmplitudeUseCase provideSetUpAmplitudeUseCase(UseCasesModule instance, Context context) {
    // A null from the module becomes a NullPointerException here rather than an injected null.
    return Preconditions.checkNotNull(instance.provideSetUpAmplitudeUseCase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
