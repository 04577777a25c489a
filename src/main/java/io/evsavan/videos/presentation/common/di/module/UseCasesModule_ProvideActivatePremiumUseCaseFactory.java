/*
 * Supplies an ActivatePremiumUseCase to Dagger. get() takes a CameraPhoneProfileRepository from
 * its provider, passes it to UseCasesModule.provideActivatePremiumUseCase, then rejects a null
 * result. The static create method builds the factory from the module and provider. The static
 * provide method lets a component call the module with a repository it has already resolved.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideActivatePremiumUseCaseFactory implements Factory<ActivatePremiumUseCase> {
    private final UseCasesModule module;

    private final Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider;

    public UseCasesModule_ProvideActivatePremiumUseCaseFactory(UseCasesModule module,
            Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
        this.module = module;
        this.cameraPhoneProfileRepositoryProvider = cameraPhoneProfileRepositoryProvider;
    }

    @Override
    public ActivatePremiumUseCase get() {
        // The repository provider and the module method run on every call. The factory itself does
        // not reuse a use case it has returned before.
        return provideActivatePremiumUseCase(module, cameraPhoneProfileRepositoryProvider.get());
    }

    public static UseCasesModule_ProvideActivatePremiumUseCaseFactory create(UseCasesModule module,
            Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
        return new UseCasesModule_ProvideActivatePremiumUseCaseFactory(module, cameraPhoneProfileRepositoryProvider);
    }

    public static ActivatePremiumUseCase provideActivatePremiumUseCase(UseCasesModule instance,
            CameraPhoneProfileRepository cameraPhoneProfileRepository) {
        // A null use case from the module throws NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(instance.provideActivatePremiumUseCase(cameraPhoneProfileRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
