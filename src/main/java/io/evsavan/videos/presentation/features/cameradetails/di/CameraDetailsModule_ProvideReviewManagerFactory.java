/*
 * Supplies the Play Core ReviewManager by passing a Context, fetched anew on each get, to
 * CameraDetailsModule.provideReviewManager. The static helper throws NullPointerException with the
 * given message if the module returns null. Caching is left to the caller, which in
 * DaggerCameraDetailsComponent is a DoubleCheck wrapper.
 */
package io.evsavan.videos.presentation.features.cameradetails.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraDetailsModule_ProvideReviewManagerFactory implements Factory<ReviewManager> {
  private final CameraDetailsModule module;

  private final Provider<Context> contextProvider;

  public CameraDetailsModule_ProvideReviewManagerFactory(CameraDetailsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // The Context comes from the provider on every call, so this factory holds no Context itself.
    return provideReviewManager(module, contextProvider.get());
  }

  public static CameraDetailsModule_ProvideReviewManagerFactory create(CameraDetailsModule module,
      Provider<Context> contextProvider) {
    return new CameraDetailsModule_ProvideReviewManagerFactory(module, contextProvider);
  }

  public static ReviewManager provideReviewManager(CameraDetailsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideReviewManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
