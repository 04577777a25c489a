/*
 * Registers the camera at a service URL and reports the outcome to the screen as one-off side
 * effects; the container holds no state. The registrar's state flow is collected once. A
 * successful add also caches the preview bitmap, given at creation, under the new camera id.
 * Instances come from the assisted factory, which supplies the URL and the optional preview.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel

import android.graphics.Bitmap
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import io.evsavan.zalravio.cameraRegistration.domain.useCase.CacheCameraPreviewUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class IpAddressCameraRegistrationViewModel @AssistedInject constructor(
    internal val cameraRegistrar: CameraRegistrar,
    private val cacheCameraPreviewUseCase: CacheCameraPreviewUseCase,
    @Assisted("serviceUrl") internal val serviceUrl: String,
    @Assisted("preview") private val preview: Bitmap?
) : ScreenModel, ContainerHost<Unit, IpAddressCameraRegistrationViewModel.Event> {

    override val container: Container<Unit, Event> = container<Unit, Event>(screenModelScope, Unit)

    /**
     * Set on the first call and never cleared, so each instance starts registration at most once,
     * and later calls return straight away.
     */
    private var isRegistrationCalled: Boolean = false

    fun registerCamera(): Job = intent {
        if (isRegistrationCalled) return@intent
        isRegistrationCalled = true

        // The whole registration flow is collected on the IO dispatcher, and this intent finishes
        // only when that flow completes.
        withContext(Dispatchers.IO) {
            cameraRegistrar.register(serviceUrl)
                .collect { state ->
                    when (state) {
                        is CameraRegistrationState.CameraAdded -> {
                            // Caching runs in its own intent and its Job is not joined, so
                            // CameraRegistered is posted without waiting for the bitmap to be
                            // stored.
                            saveCameraPreviewToCache(state.cameraId)
                            postSideEffect(Event.CameraRegistered(state.cameraId))
                        }

                        is CameraRegistrationState.CameraNotAdded ->
                            postSideEffect(Event.CameraNotAdded(state.cameraId))

                        is CameraRegistrationState.Registering, is CameraRegistrationState.CameraRegistered -> Unit
                        is CameraRegistrationState.Failed -> postSideEffect(Event.CameraRegistrationFailed)
                    }
                }
        }
    }

    internal fun saveCameraPreviewToCache(cameraId: String): Job = intent {
        // Without a preview bitmap nothing is cached, though the Job still completes normally.
        preview?.let {
            cacheCameraPreviewUseCase.invoke(cameraId, it)
        }
    }

    interface Event {
        data class CameraRegistered(val cameraId: String) : Event
        data class CameraNotAdded(val cameraId: String) : Event
        data object CameraRegistrationFailed : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("serviceUrl") serviceUrl: String,
            @Assisted("preview") preview: Bitmap?
        ): IpAddressCameraRegistrationViewModel
    }
}
