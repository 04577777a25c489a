/*
 * Turns the module's provideFeedbackDataRepository method into a Factory: get() reads a
 * Preferences from its provider and passes it to the module, rejecting a null result.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.repositories.FeedbackDataRepository;

import javax.inject.Provider;

public final class FeedbackFormBottomFragmentBuildersModule_ProvideFeedbackDataRepositoryFactory implements Factory<FeedbackDataRepository> {
  private final FeedbackFormBottomFragmentBuildersModule module;

  private final Provider<Preferences> preferencesProvider;

  public FeedbackFormBottomFragmentBuildersModule_ProvideFeedbackDataRepositoryFactory(
      FeedbackFormBottomFragmentBuildersModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * No caching here: each call fetches Preferences and invokes the module again;
   * DaggerFeedbackComponent adds caching by wrapping this factory in DoubleCheck.
   */
  @Override
  public FeedbackDataRepository get() {
    return provideFeedbackDataRepository(module, preferencesProvider.get());
  }

  public static FeedbackFormBottomFragmentBuildersModule_ProvideFeedbackDataRepositoryFactory create(
      FeedbackFormBottomFragmentBuildersModule module,
      Provider<Preferences> preferencesProvider) {
    return new FeedbackFormBottomFragmentBuildersModule_ProvideFeedbackDataRepositoryFactory(module, preferencesProvider);
  }

  /**
   * Static so the module can be called with a Preferences already in hand; a null return throws a
   * NullPointerException with the message below.
   */
  public static FeedbackDataRepository provideFeedbackDataRepository(
      FeedbackFormBottomFragmentBuildersModule instance, Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideFeedbackDataRepository(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
