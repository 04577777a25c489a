/*
 * Supplies an InAppReviewRepository to Dagger. get() takes a ReviewManager and a Preferences from
 * their providers and passes both to RepositoriesModule.provideInAppReviewRepository, then rejects
 * a null result. The static create method builds the factory from the module and its two
 * providers. The static provide method lets a component call the module directly with values it
 * has already resolved.
 */
package io.evsavan.videos.presentation.common.di.module;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.repositories.InAppReviewRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideInAppReviewRepositoryFactory implements Factory<InAppReviewRepository> {
    private final RepositoriesModule module;

    private final Provider<ReviewManager> reviewManagerProvider;

    private final Provider<Preferences> preferencesProvider;

    public RepositoriesModule_ProvideInAppReviewRepositoryFactory(RepositoriesModule module,
            Provider<ReviewManager> reviewManagerProvider,
            Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.reviewManagerProvider = reviewManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public InAppReviewRepository get() {
        // Both providers are queried on every call, ReviewManager first. This factory keeps
        // nothing between calls, so whether the repository is reused depends on the providers and
        // the module.
        return provideInAppReviewRepository(module, reviewManagerProvider.get(), preferencesProvider.get());
    }

    public static RepositoriesModule_ProvideInAppReviewRepositoryFactory create(RepositoriesModule module,
            Provider<ReviewManager> reviewManagerProvider, Provider<Preferences> preferencesProvider) {
        return new RepositoriesModule_ProvideInAppReviewRepositoryFactory(module, reviewManagerProvider, preferencesProvider);
    }

    public static InAppReviewRepository provideInAppReviewRepository(RepositoriesModule instance,
            ReviewManager reviewManager, Preferences preferences) {
        // A null from the module method throws NullPointerException with this message, so a null
        // repository is never injected.
        return Preconditions.checkNotNull(instance.provideInAppReviewRepository(reviewManager, preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
