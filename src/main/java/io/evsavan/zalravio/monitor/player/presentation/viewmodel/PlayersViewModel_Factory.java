/*
 * Builds PlayersViewModel objects whose dependencies come from two sources. Four are resolved from
 * stored providers, and a ContainerType is supplied by the caller on each call. Because get()
 * takes that argument, the class cannot implement Dagger's Factory. It is reached through
 * PlayersViewModel_Factory_Impl, which forwards the interface's create(ContainerType) call here.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel;

import android.content.Context;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType;
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

/**
 * Every provider is fixed at construction. Only the ContainerType varies between view models built
 * by one instance.
 */
public final class PlayersViewModel_Factory {
    private final Provider<Context> contextProvider;
    private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;
    private final Provider<IAnalyticsSender> analyticsSenderProvider;
    private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

    public PlayersViewModel_Factory(
            Provider<Context> context,
            Provider<ICameraManagementRepository> cameraManagementRepository,
            Provider<IAnalyticsSender> analyticsSender,
            Provider<INagibStreamInteractor> nagibStreamInteractor) {
        this.contextProvider = context;
        this.cameraManagementRepositoryProvider = cameraManagementRepository;
        this.analyticsSenderProvider = analyticsSender;
        this.nagibStreamInteractorProvider = nagibStreamInteractor;
    }

    /**
     * The ContainerType is passed through unchanged as the last constructor argument. For example,
     * two calls with different ContainerType values yield two view models that share whatever the
     * providers return but differ in container type.
     */
    public PlayersViewModel get(ContainerType containerType) {
        return newInstance(contextProvider.get(),
                cameraManagementRepositoryProvider.get(),
                analyticsSenderProvider.get(),
                nagibStreamInteractorProvider.get(),
                containerType);
    }

    /**
     * Only wraps the four providers. None is resolved until get(ContainerType) runs.
     */
    public static PlayersViewModel_Factory create(
            Provider<Context> context,
            Provider<ICameraManagementRepository> cameraManagementRepository,
            Provider<IAnalyticsSender> analyticsSender,
            Provider<INagibStreamInteractor> nagibStreamInteractor
    ) {
        return new PlayersViewModel_Factory(context, cameraManagementRepository, analyticsSender, nagibStreamInteractor);
    }

    /**
     * This is the only path to the PlayersViewModel constructor. Argument order here must match
     * that constructor.
     */
    public static PlayersViewModel newInstance(
            Context context,
            ICameraManagementRepository cameraManagementRepository,
            IAnalyticsSender analyticsSender,
            INagibStreamInteractor nagibStreamInteractor,
            ContainerType containerType) {
        return new PlayersViewModel(
                context,
                cameraManagementRepository,
                analyticsSender,
                nagibStreamInteractor,
                containerType
        );
    }
}
