/*
 * Dagger module that supplies the router screen's ViewModel factory and the navigator it drives,
 * each as one singleton per component. The factory gets use cases, dispatchers, preferences, the
 * launch logger, the camera-set state and the navigator from the graph, plus a disposable
 * container made here.
 */
package io.evsavan.videos.presentation.features.router.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.RouterNavigatorImpl
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModelFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

@Module
internal class RouterModule {

    @Singleton
    @Provides
    fun provideRouterViewModelFactory(
        getCameraListUseCase: GetCameraListUseCase,
        getCameraByIdUseCase: GetCameraByIdUseCase,
        coroutinesDispatchers: CoroutineDispatchers,
        sharedPreferences: Preferences,
        routerNavigator: RouterNavigator,
        launchDatesLogger: LaunchDatesLogger,
        cameraSetState: CameraSetState
    ): RouterViewModelFactory {
        // Made here rather than injected, so no other graph consumer shares it; because the
        // provider is a singleton, only one exists for the component's lifetime.
        val compositeDisposable = CompositeDisposable()
        return RouterViewModelFactory(
            getCameraListUseCase,
            getCameraByIdUseCase,
            coroutinesDispatchers,
            compositeDisposable,
            sharedPreferences,
            routerNavigator,
            launchDatesLogger,
            cameraSetState
        )
    }

    @Singleton
    @Provides
    fun provideRouterNavigator(
        context: Context
    ): RouterNavigator {
        // Holds only the Context; RouterActivity attaches itself to this shared instance on create
        // and detaches it on destroy.
        return RouterNavigatorImpl(context)
    }

}
