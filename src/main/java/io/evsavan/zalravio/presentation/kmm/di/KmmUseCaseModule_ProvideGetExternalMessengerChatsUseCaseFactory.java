/*
 * Exposes the use case that reads external messenger chats as a Dagger Factory. The object comes
 * from KmmUseCaseModule.INSTANCE and is checked for null before it is returned, and create()
 * always returns the same factory.
 */
package io.evsavan.zalravio.presentation.kmm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase;

public final class KmmUseCaseModule_ProvideGetExternalMessengerChatsUseCaseFactory implements Factory<GetExternalMessengerChatsUseCase> {
  @Override
  public GetExternalMessengerChatsUseCase get() {
    return provideGetExternalMessengerChatsUseCase();
  }

  public static KmmUseCaseModule_ProvideGetExternalMessengerChatsUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetExternalMessengerChatsUseCase provideGetExternalMessengerChatsUseCase() {
    // Both get() and outside callers come through here, so the null check applies to every way of
    // obtaining the use case.
    return Preconditions.checkNotNullFromProvides(KmmUseCaseModule.INSTANCE.provideGetExternalMessengerChatsUseCase());
  }

  /**
   * Lazy holder: INSTANCE is built once, on the first call to create().
   */
  private static final class InstanceHolder {
    static final KmmUseCaseModule_ProvideGetExternalMessengerChatsUseCaseFactory INSTANCE = new KmmUseCaseModule_ProvideGetExternalMessengerChatsUseCaseFactory();
  }
}
