/*
 * Supplies an AddNewDateOfMonitorLaunchingUseCase to Dagger. get() resolves a
 * DatesOfMonitorLaunchingRepository from its provider and passes it to
 * UseCasesModule.provideAddNewDateOfMonitorLaunchingUseCase, then rejects a null result. The
 * static create method builds the factory from the module and its provider. The static provide
 * method lets a component call the module directly with a resolved repository.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository;
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory implements Factory<AddNewDateOfMonitorLaunchingUseCase> {
    private final UseCasesModule module;

    /**
     * Source of the repository handed to the module. It is asked once per get() call.
     */
    private final Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider;

    public UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory(UseCasesModule module,
            Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider) {
        this.module = module;
        this.datesOfMonitorLaunchingRepositoryProvider = datesOfMonitorLaunchingRepositoryProvider;
    }

    @Override
    public AddNewDateOfMonitorLaunchingUseCase get() {
        // The repository is looked up before the module runs, so an exception from the provider
        // ends the call without creating a use case. No result is cached here.
        return provideAddNewDateOfMonitorLaunchingUseCase(module, datesOfMonitorLaunchingRepositoryProvider.get());
    }

    public static UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory create(UseCasesModule module,
            Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider) {
        return new UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory(module, datesOfMonitorLaunchingRepositoryProvider);
    }

    public static AddNewDateOfMonitorLaunchingUseCase provideAddNewDateOfMonitorLaunchingUseCase(UseCasesModule instance,
            DatesOfMonitorLaunchingRepository datesOfMonitorLaunchingRepository) {
        // A null from the module method throws NullPointerException with this message, so
        // consumers never receive a null use case.
        return Preconditions.checkNotNull(instance.provideAddNewDateOfMonitorLaunchingUseCase(datesOfMonitorLaunchingRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
