/*
 * Supplies ViewModelProvider with a CameraDetailsActivityViewModel built from the dependencies
 * passed to this factory. The same instances go into every view model it creates, including the
 * CompositeDisposable, which the first view model disposes when it is cleared.
 */
package io.evsavan.videos.presentation.features.cameradetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase
import io.reactivex.disposables.CompositeDisposable

class CameraDetailsActivityViewModelFactory(
    private val navigator: CameraDetailActivityNavigator,
    private val logoutUseCase: LogoutUseCase,
    private val subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val startInAppReviewFlowUseCase: StartInAppReviewFlowUseCase,
    private val addNewDateOfMonitorLaunchingUseCase: AddNewDateOfMonitorLaunchingUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted; the result is always a CameraDetailsActivityViewModel, cast to
     * T without a runtime check at this point.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CameraDetailsActivityViewModel(
            navigator,
            logoutUseCase,
            subscribeToPushNotificationUseCase,
            compositeDisposable,
            startInAppReviewFlowUseCase,
            addNewDateOfMonitorLaunchingUseCase
        ) as T
    }
}
