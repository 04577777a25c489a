/*
 * Creates ScrubPreviewCache instances for Dagger, passing each one the Android Context resolved
 * from the stored provider; create wraps the provider, and get builds the cache through
 * newInstance.
 */
package io.evsavan.zalravio.timeline.data.scrubPreview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScrubPreviewCache_Factory implements Factory<ScrubPreviewCache> {
  private final Provider<Context> contextProvider;

  private ScrubPreviewCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScrubPreviewCache get() {
    // The Context is fetched from the provider on every call, so the cache receives whichever
    // Context the graph binds.
    return newInstance(contextProvider.get());
  }

  public static ScrubPreviewCache_Factory create(Provider<Context> contextProvider) {
    return new ScrubPreviewCache_Factory(contextProvider);
  }

  public static ScrubPreviewCache newInstance(Context context) {
    return new ScrubPreviewCache(context);
  }
}
