/*
 * Turns a pasted link into a stream of pairing states: it emits a start state, pulls a token from
 * either of two link formats, then asks the given RemoteCamerasController to add cameras by that
 * token. The controller's result becomes either an error code or a success state carrying one
 * camera id. Exceptions thrown anywhere in the flow are turned into error states by the trailing
 * catch, so collectors see states rather than failures.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.state.CameraphonePairingProcessState
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.exceptions.AddTheSameCameraException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PairDeviceWithSharedLinkUseCase @Inject constructor() {

    private val defaultErrorCode = -1

    fun executeFlow(
        link: String,
        remoteCamerasController: RemoteCamerasController
    ): Flow<CameraphonePairingProcessState> = flow<CameraphonePairingProcessState> {
        // Emitted before parsing, so collectors see it even when the link turns out invalid.
        emit(CameraphonePairingProcessState.StartPairing)
        val token = extractToken(link)
        if (token == null) {
            emit(CameraphonePairingProcessState.SharingLinkNonValidState)
            // Ends the flow here, so the controller is never called for an unparsable link.
            return@flow
        }
        emit(CameraphonePairingProcessState.SharingLinkValidatedState)

        val result = remoteCamerasController.addRemoteCamerasByToken(token)
        if (result == RemoteCamerasController.CameraLinkingResult.Failure)
            emit(
                CameraphonePairingProcessState.CheckSharedLinkError(
                    404
                )
            )
        else if (result is RemoteCamerasController.CameraLinkingResult.AllCamerasWasLinkedAlready)
            // first() throws on an empty list; the catch below turns that into
            // CheckSharedLinkError(-1).
            emit(CameraphonePairingProcessState.PairSuccess(result.idsFromLink.first()))
        else if (result is RemoteCamerasController.CameraLinkingResult.NewCamerasLinked)
            emit(CameraphonePairingProcessState.PairSuccess(result.newIds.first()))


    }
        .catch {
            // Only this exception gets its own state; every other throwable maps to code -1.
            if (it is AddTheSameCameraException) {
                emit(CameraphonePairingProcessState.SharingLinkSameCameraError)
            } else {
                emit(CameraphonePairingProcessState.CheckSharedLinkError(defaultErrorCode))
            }
        }

    /**
     * The universal-link format is tried only when the shared-link pattern yields null.
     */
    private fun extractToken(value: String): String? =
        extractSharedLinkToken(value) ?: extractUniversalLinkToken(value)


    // Takes everything after "/s/" (optionally after one more single-character segment) as the token
    private fun extractSharedLinkToken(value: String) = runCatching {
        val regex = Regex("[a-z]*://\\S*?/s/(?:\\S/)?(.*)")

        val matcher = regex.find(value)

        // drop(1) removes the whole-match entry, leaving the capture group.
        return@runCatching matcher?.groupValues?.drop(1)?.firstOrNull()
    }.getOrElse {
        FirebaseCrashlytics.getInstance().recordException(it)
        null
    }

    // The token sits in the "token" parameter of the link nested in "deep_link_value"
    private fun extractUniversalLinkToken(value: String) = try {
        val firstUri = Uri.parse(value)
        val deepLinkParam = firstUri.getQueryParameter("deep_link_value")
        val secondUri = Uri.parse(deepLinkParam)
        // A missing "token" parameter gives null; any throw while parsing is logged and also gives
        // null.
        secondUri.getQueryParameter("token")
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}
