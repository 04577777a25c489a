/*
 * Dagger-style factory that supplies OnvifDiscoveryManager instances from OnvifModule. create() is
 * the entry point. The static provideOnvifDiscoveryManager lets callers build a manager without a
 * factory instance.
 */
package io.evsavan.zalravio.cameraRegistration.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager;

/**
 * Factory for OnvifModule.provideOnvifDiscoveryManager, in the shape Dagger generates; unscoped, so
 * each get() makes a new manager.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OnvifModule_ProvideOnvifDiscoveryManagerFactory implements Factory<OnvifDiscoveryManager> {
  private final OnvifModule module;

  private final Provider<Context> contextProvider;

  private OnvifModule_ProvideOnvifDiscoveryManagerFactory(OnvifModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnvifDiscoveryManager get() {
    // The context is taken from its provider on each call, not stored at construction.
    return provideOnvifDiscoveryManager(module, contextProvider.get());
  }

  public static OnvifModule_ProvideOnvifDiscoveryManagerFactory create(OnvifModule module,
      Provider<Context> contextProvider) {
    return new OnvifModule_ProvideOnvifDiscoveryManagerFactory(module, contextProvider);
  }

  public static OnvifDiscoveryManager provideOnvifDiscoveryManager(OnvifModule instance,
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideOnvifDiscoveryManager(context));
  }
}
