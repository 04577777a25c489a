package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.createDirectExportFlow(
    request: CreateArchiveExportRequest.Direct,
    service: ArchiveExportService,
) {
    emit(LoadingState.Loading)

    // A blank URL fails before any item is created or stored, after Loading was already emitted.
    if (request.videoUrl.isBlank()) {
        emit(LoadingState.Failed(HttpException.badRequest))
        return
    }

    val now = kotlinx.datetime.Clock.System.now()
    val local = ArchiveExportLocalItem(
        id = kotlin.uuid.Uuid.random().toString(),
        cameraId = request.cameraId,
        cameraName = request.cameraName,
        startDate = request.startDate,
        endDate = request.endDate,
        durationSeconds = (request.endDate - request.startDate).inWholeSeconds.coerceAtLeast(0),
        playlistUrl = request.videoUrl,
        createdAt = now,
    )
    val universal = service.makeUniversalFromLocal(local)
    val current = service.localItems.value
    // Like the server list, a non-Loaded local list is replaced rather than merged.
    val currentItems = if (current is LoadingState.Loaded) current.value else emptyList()
    service.localItems.value = LoadingState.Loaded(listOf(universal) + currentItems)
    // Runs after the item is in localItems, since downloading is started by the item's id.
    service.startDownloading(local.id)
    emit(LoadingState.Loaded(Unit))
}
