/*
 * Wires a ScrubPreviewController for Dagger from an Android Context, a RefreshScrubPreviewUseCase
 * and a ScrubPreviewCache. The cache dependency is the same type that ScrubPreviewCache_Factory
 * builds. create stores the three providers, and get resolves them and forwards the results to
 * newInstance, which calls the controller constructor.
 */
package io.evsavan.zalravio.timeline.domain.scrubPreview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.useCase.archivePreview.RefreshScrubPreviewUseCase;
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewCache;

public final class ScrubPreviewController_Factory implements Factory<ScrubPreviewController> {
  private final Provider<Context> contextProvider;

  private final Provider<RefreshScrubPreviewUseCase> refreshScrubPreviewUseCaseProvider;

  private final Provider<ScrubPreviewCache> scrubPreviewCacheProvider;

  private ScrubPreviewController_Factory(Provider<Context> contextProvider,
      Provider<RefreshScrubPreviewUseCase> refreshScrubPreviewUseCaseProvider,
      Provider<ScrubPreviewCache> scrubPreviewCacheProvider) {
    this.contextProvider = contextProvider;
    this.refreshScrubPreviewUseCaseProvider = refreshScrubPreviewUseCaseProvider;
    this.scrubPreviewCacheProvider = scrubPreviewCacheProvider;
  }

  @Override
  public ScrubPreviewController get() {
    // A new controller is made on each call and all three providers are queried again, so a
    // controller shares a cache or use case with other objects only if the providers return shared
    // instances.
    return newInstance(contextProvider.get(), refreshScrubPreviewUseCaseProvider.get(), scrubPreviewCacheProvider.get());
  }

  public static ScrubPreviewController_Factory create(Provider<Context> contextProvider,
      Provider<RefreshScrubPreviewUseCase> refreshScrubPreviewUseCaseProvider,
      Provider<ScrubPreviewCache> scrubPreviewCacheProvider) {
    return new ScrubPreviewController_Factory(contextProvider, refreshScrubPreviewUseCaseProvider, scrubPreviewCacheProvider);
  }

  public static ScrubPreviewController newInstance(Context context,
      RefreshScrubPreviewUseCase refreshScrubPreviewUseCase, ScrubPreviewCache scrubPreviewCache) {
    return new ScrubPreviewController(context, refreshScrubPreviewUseCase, scrubPreviewCache);
  }
}
