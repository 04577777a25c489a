package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Loading, then exactly one terminal state: Loaded with the mapped cameras, or Failed. An
 * empty list from the API is emitted as Loaded, not Failed.
 */
internal suspend fun FlowCollector<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>>.emitCamerasPushEventNotificationSettings(
    gateway: CameraNotificationSettingsGateway,
    eventType: CameraEventType,
) {
    emit(LoadingState.Loading)

    // runCatching also catches CancellationException; the helper in onFailure rethrows it, so
    // cancellation propagates rather than turning into a Failed emission.
    runCatching {
        gateway.zalravioApiClient.cameraNotificationSettingsApi
            .getCamerasPushEventNotificationSettings(eventType.toApi())
            .toResult()
            .map { cameras -> cameras.map { it.toDomain() } }
            .getOrThrow()
    }.onFailure {
        // The cast holds: the helper returns an HttpException for every throwable but
        // cancellation, which it rethrows.
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
    }.onSuccess {
        emit(LoadingState.Loaded(it))
    }
}
