/*
 * Dagger module for the camera details screen that supplies a navigator, a Play Core ReviewManager
 * and the view-model factory. The navigator provider feeds the factory provider. Both are bound
 * once per CameraDetailsScope component, so the activity and the factory share one navigator
 * instance. The Context and use cases these providers take are not provided here and come from
 * elsewhere in the graph.
 */
package io.evsavan.videos.presentation.features.cameradetails.di

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase
import io.evsavan.videos.presentation.features.cameradetails.view.CameraDetailActivityNavigatorImpl
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModelFactory
import io.reactivex.disposables.CompositeDisposable

@Module
class CameraDetailsModule {

    /**
     * Because this is scoped, repeated injections within one component get the same factory and
     * therefore the same disposable container.
     */
    @Provides
    @CameraDetailsScope
    fun provideCameraDetailsActivityViewModelFactory(
        navigator: CameraDetailActivityNavigator,
        logoutUseCase: LogoutUseCase,
        subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
        startInAppReviewFlowUseCase: StartInAppReviewFlowUseCase,
        addNewDateOfMonitorLaunchingUseCase: AddNewDateOfMonitorLaunchingUseCase
    ): CameraDetailsActivityViewModelFactory {
        return CameraDetailsActivityViewModelFactory(
            navigator = navigator,
            logoutUseCase = logoutUseCase,
            subscribeToPushNotificationUseCase = subscribeToPushNotificationUseCase,
            compositeDisposable = CompositeDisposable(),
            startInAppReviewFlowUseCase = startInAppReviewFlowUseCase,
            addNewDateOfMonitorLaunchingUseCase = addNewDateOfMonitorLaunchingUseCase
        )
    }

    @Provides
    @CameraDetailsScope
    fun provideCameraDetailActivityNavigator(context: Context): CameraDetailActivityNavigator {
        return CameraDetailActivityNavigatorImpl(context)
    }

    /**
     * Creates the Play Core ReviewManager from the injected Context, once per component.
     */
    @Provides
    @CameraDetailsScope
    fun provideReviewManager(context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }
}
