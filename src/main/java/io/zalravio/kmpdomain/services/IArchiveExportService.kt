/*
 * Declares an archive-export contract in which days streams a LoadingState holding either a list
 * of export days or an HttpException. createExport, deleteArchiveExport and recreate each return
 * their own Flow of LoadingState with Unit or an HttpException, so each request's progress is
 * followed apart from the list.
 */
package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import kotlinx.coroutines.flow.Flow

interface IArchiveExportService {
    val days: Flow<LoadingState<List<ArchiveExportDay>, HttpException>>
    fun update()
    fun startDownloading(exportId: String)
    fun removeDownloading(exportId: String)
    fun migrateLegacyDownloads()
    fun createExport(request: CreateArchiveExportRequest): Flow<LoadingState<Unit, HttpException>>
    fun cancel(exportId: String)
    fun deleteArchiveExport(exportId: String): Flow<LoadingState<Unit, HttpException>>
    fun recreate(exportId: String): Flow<LoadingState<Unit, HttpException>>
}
