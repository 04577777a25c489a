/*
 * Builds NeedForceUpdateUseCase from SilentSignInModule through Dagger's Factory interface. get()
 * calls the module on every invocation without caching; DaggerSilentSignInComponent wraps the
 * factory from create in DoubleCheck so the module runs once per component.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.NeedForceUpdateUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SilentSignInModule_ProvideNeedForceUpdateUseCaseFactory implements Factory<NeedForceUpdateUseCase> {
  private final SilentSignInModule module;

  public SilentSignInModule_ProvideNeedForceUpdateUseCaseFactory(SilentSignInModule module) {
    this.module = module;
  }

  @Override
  public NeedForceUpdateUseCase get() {
    return provideNeedForceUpdateUseCase(module);
  }

  public static SilentSignInModule_ProvideNeedForceUpdateUseCaseFactory create(
      SilentSignInModule module) {
    return new SilentSignInModule_ProvideNeedForceUpdateUseCaseFactory(module);
  }

  // Shared by get() and direct callers; a null from the module becomes a NullPointerException with
  // this message.
  public static NeedForceUpdateUseCase provideNeedForceUpdateUseCase(SilentSignInModule instance) {
    return Preconditions.checkNotNull(instance.provideNeedForceUpdateUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
