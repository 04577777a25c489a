/*
 * Suspends until the given deferred completes, then returns the snapshot Result it was completed
 * with.
 */
package io.evsavan.zalravio.cameraControls.data

import kotlinx.coroutines.CompletableDeferred

internal class SnapshotResponseAwaiter(
    private val responseDeferred: CompletableDeferred<Result<ByteArray>>,
) {
    suspend fun await(): Result<ByteArray> = responseDeferred.await()
}
