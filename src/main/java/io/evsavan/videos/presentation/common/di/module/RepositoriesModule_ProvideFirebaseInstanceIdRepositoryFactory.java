/*
 * Supplies FirebaseInstanceIdRepository by calling a no-argument RepositoriesModule method. get()
 * and the static helper both reach it, and the helper rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository;

public final class RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory implements Factory<FirebaseInstanceIdRepository> {
  private final RepositoriesModule module;

  /**
   * Only the module is needed, since the module method takes no arguments.
   */
  public RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceIdRepository get() {
    return provideFirebaseInstanceIdRepository(module);
  }

  public static RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory create(
      RepositoriesModule module) {
    return new RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory(module);
  }

  public static FirebaseInstanceIdRepository provideFirebaseInstanceIdRepository(
      RepositoriesModule instance) {
    // A null from the module makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFirebaseInstanceIdRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
