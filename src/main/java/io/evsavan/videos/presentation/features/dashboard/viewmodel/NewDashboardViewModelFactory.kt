/*
 * Supplies NewDashboardViewModel to ViewModelProvider, passing on the six dependencies the factory
 * was built with. Each view model it creates gets the same instances, including the same
 * CompositeDisposable.
 */
package io.evsavan.videos.presentation.features.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.reactivex.disposables.CompositeDisposable

class NewDashboardViewModelFactory(
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferenceModel: Preferences,
    private val subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val cameraSetState: CameraSetState,
    private val getCameraListUseCase: GetCameraListUseCase,
): ViewModelProvider.Factory {
    /**
     * modelClass is not checked. Every request returns a NewDashboardViewModel cast to T, so a
     * request for any other type fails with ClassCastException when the result is used as that
     * type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewDashboardViewModel(
            compositeDisposable,
            sharedPreferenceModel,
            subscribeToPushNotificationUseCase,
            logoutUseCase,
            cameraSetState,
            getCameraListUseCase,
        ) as T
    }
}
