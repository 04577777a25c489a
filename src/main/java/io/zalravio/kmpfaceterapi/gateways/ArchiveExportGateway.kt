package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IArchiveExportGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.Flow

internal data class ArchiveExportGateway(
    private val zalravioApiClient: ZalravioApiClient
) : IArchiveExportGateway {

    override fun getArchiveExports(): Flow<LoadingState<List<ArchiveExportItem>, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            val response = zalravioApiClient.archiveExportApi.getArchiveExports()
            // Entries that cannot be mapped to the domain model are skipped
            response.toResult().map { responses -> responses.mapNotNull { it.toDomain() } }
        }

    override fun createArchiveExport(
        request: CreateArchiveExportRequest.Cloud
    ): Flow<LoadingState<ArchiveExportItem, HttpException>> = NetworkFlowHelper.loadingStateFlow {
        // The camera id is passed separately from the body built by toApi, and only the Cloud
        // variant of CreateArchiveExportRequest is accepted.
        val response = zalravioApiClient.archiveExportApi.createArchiveExport(
            request.cameraId,
            request.toApi()
        )
        // A single item that fails to map is not skipped as in the list call; error throws
        // IllegalStateException inside the loading block instead.
        response.toResult().map { body ->
            body.toDomain() ?: error("Invalid archive export response: required fields are null")
        }
    }

    override fun getArchiveExport(
        archiveExportId: String
    ): Flow<LoadingState<ArchiveExportItem, HttpException>> = NetworkFlowHelper.loadingStateFlow {
        val response = zalravioApiClient.archiveExportApi.getArchiveExport(archiveExportId)
        response.toResult().map { body ->
            body.toDomain() ?: error("Invalid archive export response: required fields are null")
        }
    }

    override fun deleteArchiveExport(
        archiveExportId: String
    ): Flow<LoadingState<Unit, HttpException>> = NetworkFlowHelper.loadingStateFlow {
        val response = zalravioApiClient.archiveExportApi.deleteArchiveExport(archiveExportId)
        // Nothing is mapped; the converted response is returned as the Unit result.
        response.toResult()
    }
}
