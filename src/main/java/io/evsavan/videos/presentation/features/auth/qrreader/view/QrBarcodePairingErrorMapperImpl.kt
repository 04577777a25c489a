/*
 * Turns a QR pairing failure into a display message. HTTP 403 and 409 use the
 * AcceptPairRequestError texts, 404 uses a localized wrong-barcode string, and other HTTP codes go
 * to ErrorUtils. Any non-HTTP throwable, such as a network failure, yields one fixed
 * cannot-connect message.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import android.content.Context

import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.auth.qrreader.errors.AcceptPairRequestError
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrBarcodePairingErrorMapper
import io.evsavan.videos.presentation.utils.ErrorUtils

import retrofit2.HttpException

class QrBarcodePairingErrorMapperImpl(private val context: Context) : QrBarcodePairingErrorMapper {
    override fun getErrorMessage(throwable: Throwable): String {
        return if (throwable is HttpException) {
            when (throwable.code()) {
                403 -> AcceptPairRequestError.ERROR_FORBIDDEN.errorText
                404 -> context.getString(R.string.barcode_scanner_error_wrong_barcode)
                409 -> AcceptPairRequestError.ERROR_CONFLICT.errorText
                else -> ErrorUtils.getMessage(throwable).toString()
            }
        } else {
            "Sorry, Can't connect to API url"
        }
    }
}
