/*
 * Adapts the API client's file download to the domain gateway, passing progress through onProgress
 * and returning any thrown exception as a failed Result.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.gateways.IDownloadingGateway
import io.zalravio.kmpfaceterapi.ZalravioApiClient

data class ArchiveExportDownloadGateway(
    private val zalravioApiClient: ZalravioApiClient,
) : IDownloadingGateway {
    override suspend fun downloadToFile(
        url: String,
        filePath: String,
        onProgress: (Float) -> Unit
    ): Result<Unit> {
        return runCatching {
            zalravioApiClient.downloadToFile(url, filePath, onProgress)
            // Ends the block with Unit, whatever downloadToFile returns.
            Unit
        }
    }
}
