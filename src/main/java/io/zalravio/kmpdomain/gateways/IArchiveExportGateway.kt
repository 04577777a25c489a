/*
 * Declares archive export operations, which list all exports, create one from a cloud request,
 * fetch one by id and delete one by id; each returns a Flow of LoadingState with HttpException as
 * its error type.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest

interface IArchiveExportGateway {
    fun getArchiveExports(): Flow<LoadingState<List<ArchiveExportItem>, HttpException>>
    /**
     * Only the Cloud kind of CreateArchiveExportRequest is accepted here.
     */
    fun createArchiveExport(request: CreateArchiveExportRequest.Cloud): Flow<LoadingState<ArchiveExportItem, HttpException>>
    fun getArchiveExport(archiveExportId: String): Flow<LoadingState<ArchiveExportItem, HttpException>>
    fun deleteArchiveExport(archiveExportId: String): Flow<LoadingState<Unit, HttpException>>
}
