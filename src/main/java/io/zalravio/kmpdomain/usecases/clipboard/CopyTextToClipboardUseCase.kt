/*
 * Copies a string to the platform clipboard and then confirms it to the user with a shared
 * snackbar carrying a localized message.
 */
package io.zalravio.kmpdomain.usecases.clipboard

import dev.icerock.moko.resources.desc.desc

import fmp.kmpDomain.MRDomain

import io.zalravio.kmpdomain.models.SharedApplicationSnackbar
import io.zalravio.kmpdomain.services.IPlatformClipboardService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationSnackbarUseCase

class CopyTextToClipboardUseCase(
        private val platformClipboardService: IPlatformClipboardService,
        private val presentSharedApplicationSnackbarUseCase: PresentSharedApplicationSnackbarUseCase,
) : UseCase<String, Unit> {

    override fun execute(payload: String) {
        platformClipboardService.copyText(payload)
        // Runs only after copyText returns, so the snackbar follows the copy; if copyText throws,
        // no snackbar is shown.
        presentSharedApplicationSnackbarUseCase.execute(
                SharedApplicationSnackbar(MRDomain.strings.clipboard_copied.desc())
        )
    }
}
