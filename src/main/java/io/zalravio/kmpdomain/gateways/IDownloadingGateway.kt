/*
 * Downloads a URL into a local file, reporting progress as a Float and the outcome as a Result.
 */
package io.zalravio.kmpdomain.gateways

interface IDownloadingGateway {
    suspend fun downloadToFile(url: String, filePath: String, onProgress: (Float) -> Unit): Result<Unit>
}
