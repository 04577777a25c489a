/*
 * Lets Dagger obtain CoroutineDispatchers by calling AppModule.provideCoroutineDispatchers on the
 * module it holds.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;

public final class AppModule_ProvideCoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  private final AppModule module;

  public AppModule_ProvideCoroutineDispatchersFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatchers get() {
    // No caching here: each get calls the module, which builds a new CoroutineDispatchersImpl.
    return provideCoroutineDispatchers(module);
  }

  /**
   * Wraps the module in a new factory.
   */
  public static AppModule_ProvideCoroutineDispatchersFactory create(AppModule module) {
    return new AppModule_ProvideCoroutineDispatchersFactory(module);
  }

  public static CoroutineDispatchers provideCoroutineDispatchers(AppModule instance) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCoroutineDispatchers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
