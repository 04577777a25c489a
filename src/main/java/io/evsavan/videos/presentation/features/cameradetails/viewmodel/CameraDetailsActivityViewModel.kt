/*
 * Backs the camera details screen: navigation requests go straight to the injected navigator,
 * while logout and push subscription run as RxJava work on the io scheduler with results delivered
 * on the main thread. Creation starts two coroutines that record a launch date and then request
 * review info. Logout errors become text in error, while push subscription errors are only sent to
 * Crashlytics. Every Rx subscription joins the injected CompositeDisposable, which onCleared
 * disposes.
 */
package io.evsavan.videos.presentation.features.cameradetails.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class CameraDetailsActivityViewModel(
    private val navigator: CameraDetailActivityNavigator,
    private val logoutUseCase: LogoutUseCase,
    private val subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val startInAppReviewFlowUseCase: StartInAppReviewFlowUseCase,
    private val addNewDateOfMonitorLaunchingUseCase: AddNewDateOfMonitorLaunchingUseCase
) : ViewModel() {

    val error = MutableLiveData<String>()
    val showAppRating = SingleEventLiveData<ReviewInfo>()

    /**
     * Runs once per view model instance, not per screen recreation, so a rotation neither records
     * another launch nor asks for a review again.
     */
    init {
        updateDateOfViewerLaunching()
        showAppRatingIfConditionsAreMet()
    }

    fun logout() {
        // On success the navigator resets the task to the sign-in screen; any failure goes to
        // handleError instead.
        compositeDisposable.add(
            logoutUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { navigator.goToSighInActivity() },
                    { handleError(it) }
                )
        )
    }

    fun startAddNewCameraActivity() {
        navigator.startAddNewCameraActivity()
    }

    fun goToCameraphoneActivity() {
        navigator.goToCameraphoneActivity()
    }

    fun goToDashboardActivity() {
        navigator.goToDashboardActivity()
    }

    fun goToAuthActivity() {
        navigator.goToAuthActivity()
    }

    fun showFeedbackForm() {
        navigator.showFeedbackForm()
    }

    /**
     * Looked up anew on each call; nothing is cached in this view model.
     */
    fun isFeedbackActionAvailable(): Boolean =
        RemoteConfig.getFlagValue("show_report_issue")

    fun subscribeToPushNotification() {
        compositeDisposable.add(
            subscribeToPushNotificationUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.d("Success subscribing") },
                    { FirebaseCrashlytics.getInstance().recordException(it) }
                )
        )
    }

    private fun updateDateOfViewerLaunching() {
        viewModelScope.launch {
            addNewDateOfMonitorLaunchingUseCase.execute()
        }
    }

    private fun showAppRatingIfConditionsAreMet() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly here is allowed.
            showAppRating.value = startInAppReviewFlowUseCase.execute()
        }
    }

    /**
     * Example: an HttpException with code 404 and message m gives "Error (404): m"; any other
     * exception gives "Error : " plus its message, and a null message prints as null. It runs on
     * the main thread because the logout chain observes there, which setting value requires.
     */
    private fun handleError(exception: Throwable) {
        if (exception is HttpException) {
            val errorCode = exception.code()
            error.value = "Error ($errorCode): ${exception.message}"
        } else {
            error.value = "Error : ${exception.message}"
        }

        Timber.e(exception, "Caught exception")
    }

    override fun onCleared() {
        // Disposing cancels a pending logout or subscription, so the navigator is not called once
        // this view model is gone; a disposed CompositeDisposable also disposes anything added to
        // it later.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
