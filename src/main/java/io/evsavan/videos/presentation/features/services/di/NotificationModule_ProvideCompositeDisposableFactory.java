/*
 * Supplies a CompositeDisposable by calling NotificationModule.provideCompositeDisposable, either
 * through get on an instance made by create or through the static method. Nothing is cached here:
 * each get returns whatever the module produces. The notification component adds reuse by wrapping
 * this factory in DoubleCheck.
 */
package io.evsavan.videos.presentation.features.services.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class NotificationModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final NotificationModule module;

  public NotificationModule_ProvideCompositeDisposableFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static NotificationModule_ProvideCompositeDisposableFactory create(NotificationModule module) {
    return new NotificationModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(NotificationModule instance) {
    return Preconditions.checkNotNull(instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
