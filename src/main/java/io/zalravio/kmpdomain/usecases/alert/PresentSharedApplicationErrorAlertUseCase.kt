/*
 * Builds an error alert from a Throwable and presents it through the shared alert service, always
 * titled with the localized error string and carrying the optional retry action as its action.
 */
package io.zalravio.kmpdomain.usecases.alert

import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fmp.kmpDomain.MRDomain

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSharedApplicationErrorAlertUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<PresentSharedApplicationErrorAlertUseCase.Payload, Unit> {
    override fun execute(payload: Payload) {
        // Uses the raw exception message, or the localized unknown-error string when that message
        // is null.
        val message: StringDesc = payload.error.message?.let { RawStringDesc(it) } ?: MRDomain.strings.error_unknown.desc()
        // For an HttpException, its localizedMessage replaces that message whenever it is
        // non-null.
        sharedApplicationAlertService.presentAlert(
            alert = SharedApplicationAlert(
                title = MRDomain.strings.error_error.desc(),
                message = (payload.error as? HttpException)?.localizedMessage ?: message,
                action = payload.retryAction
            )
        )
    }

    data class Payload(
        val error: Throwable,
        val retryAction: SharedApplicationAlert.Action? = null,
    )
}
