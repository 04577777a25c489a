/*
 * Dagger module that builds the dashboard's view-model factory from preferences, the
 * push-subscription, logout and camera-list use cases, and the camera set state, with each input
 * resolved by Dagger.
 */
package io.evsavan.videos.presentation.features.dashboard.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory
import io.reactivex.disposables.CompositeDisposable

@Module
class NewDashboardModule {

    /**
     * Scoped, so one component instance returns the same factory on every request; a newly built
     * component makes its own factory.
     */
    @Provides
    @NewDashboardScope
    fun provideNewDashboardViewModelFactory(
        sharedPreferenceModel: Preferences,
        subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
        logoutUseCase: LogoutUseCase,
        cameraSetState: CameraSetState,
        getCameraListUseCase: GetCameraListUseCase
    ): NewDashboardViewModelFactory {
        // Each factory gets its own new CompositeDisposable rather than one taken from the graph.
        return NewDashboardViewModelFactory(
            CompositeDisposable(),
            sharedPreferenceModel,
            subscribeToPushNotificationUseCase,
            logoutUseCase,
            cameraSetState,
            getCameraListUseCase
        )
    }
}
