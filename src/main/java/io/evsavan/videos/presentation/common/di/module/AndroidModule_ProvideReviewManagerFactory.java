/*
 * Supplies a ReviewManager by taking a Context from its provider and handing it to
 * AndroidModule.provideReviewManager, which calls ReviewManagerFactory.create. A null result from
 * the module method is turned into an exception with a fixed message rather than passed on.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideReviewManagerFactory implements Factory<ReviewManager> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideReviewManagerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // No result is stored here, so each get() asks the context provider again and creates a new
    // manager.
    return provideReviewManager(module, contextProvider.get());
  }

  public static AndroidModule_ProvideReviewManagerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideReviewManagerFactory(module, contextProvider);
  }

  public static ReviewManager provideReviewManager(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideReviewManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
