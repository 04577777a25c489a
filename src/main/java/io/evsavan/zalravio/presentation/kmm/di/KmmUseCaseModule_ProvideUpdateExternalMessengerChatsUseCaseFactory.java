/*
 * Provides the use case that updates external messenger chats. get() delegates to a static method
 * that calls KmmUseCaseModule.INSTANCE and fails on a null return, and one factory object is
 * cached in a nested holder and returned by create().
 */
package io.evsavan.zalravio.presentation.kmm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase;

public final class KmmUseCaseModule_ProvideUpdateExternalMessengerChatsUseCaseFactory implements Factory<UpdateExternalMessengerChatsUseCase> {
  @Override
  public UpdateExternalMessengerChatsUseCase get() {
    return provideUpdateExternalMessengerChatsUseCase();
  }

  public static KmmUseCaseModule_ProvideUpdateExternalMessengerChatsUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateExternalMessengerChatsUseCase provideUpdateExternalMessengerChatsUseCase() {
    // A null from the module becomes an exception here instead of a null dependency downstream.
    return Preconditions.checkNotNullFromProvides(KmmUseCaseModule.INSTANCE.provideUpdateExternalMessengerChatsUseCase());
  }

  /**
   * Nested class delays creating the shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    static final KmmUseCaseModule_ProvideUpdateExternalMessengerChatsUseCaseFactory INSTANCE = new KmmUseCaseModule_ProvideUpdateExternalMessengerChatsUseCaseFactory();
  }
}
