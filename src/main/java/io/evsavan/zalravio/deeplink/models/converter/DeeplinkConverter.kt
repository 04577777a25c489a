/*
 * Turns a stored deeplink bean into a Deeplink in two steps: the bean's version type decides the
 * DeeplinkType, and that type then decides how the value is pulled out of the link string with
 * Android's Uri. A type that cannot be resolved always ends with a null value.
 */
package io.evsavan.zalravio.deeplink.models.converter

import android.net.Uri
import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkType
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkVersionType
import io.evsavan.zalravio.utils.PairQRUtils

class DeeplinkConverter {

    fun convert(deeplink: DeeplinkDomainBean): Deeplink {
        val deeplinkType = when (deeplink.type) {
            DeeplinkVersionType.NEW -> getNewDeeplinkType(deeplink.deeplink)
            // OLD links are identified by their "token" or "code" query parameters.
            DeeplinkVersionType.OLD -> getOldDeeplinkType(deeplink.deeplink.orEmpty())
            DeeplinkVersionType.WEB -> DeeplinkType.SHARING
            DeeplinkVersionType.UNKNOWN -> DeeplinkType.UNDEFINED
        }

        // PROMOCODE reuses the sharing extraction, so a NEW promocode link yields its "token"
        // query parameter.
        val value = when (deeplinkType) {
            DeeplinkType.QR_CODE -> getQrToken(deeplink)
            DeeplinkType.SHARING -> getSharingToken(deeplink)
            DeeplinkType.PROMOCODE -> getSharingToken(deeplink)
            DeeplinkType.UNDEFINED -> null
        }

        return Deeplink(deeplinkType, value)
    }

    private fun getSharingToken(
        deeplink: DeeplinkDomainBean
    ): String? {
        val uri = Uri.parse(deeplink.deeplink)
        return when (deeplink.type) {
            // WEB links carry the token as the last path segment, e.g. path /a/b gives b; an empty
            // path gives null.
            DeeplinkVersionType.WEB -> uri.pathSegments.lastOrNull()
            else -> uri.getQueryParameter("token")
        }
    }

    private fun getQrToken(
        deeplink: DeeplinkDomainBean
    ): String? {
        val uri = Uri.parse(deeplink.deeplink)
        // When the link is a pairing code, the id extracted from it is returned instead of any
        // query parameter.
        val idFromCode = PairQRUtils.getIdFromCode(deeplink.deeplink)
        // An unchanged link means it is not a pairing code, so the "code" parameter is used
        return if (idFromCode == deeplink.deeplink) uri.getQueryParameter("code") else idFromCode
    }

    private fun getNewDeeplinkType(link: String?): DeeplinkType {
        val uri = Uri.parse(link)
        // Matching is exact and case-sensitive on the host, e.g. a link whose host is pairing maps
        // to QR_CODE; a missing host gives UNDEFINED.
        return when (uri.host) {
            "sharedlink" -> DeeplinkType.SHARING
            "pairing" -> DeeplinkType.QR_CODE
            "promocode" -> DeeplinkType.PROMOCODE

            else -> {
                DeeplinkType.UNDEFINED
            }
        }
    }

    private fun getOldDeeplinkType(
        link: String
    ): DeeplinkType {
        val uri = Uri.parse(link)
        val token = uri.getQueryParameter("token")
        // The token parameter takes precedence, so a link with both a non-empty token and a code
        // is SHARING; an empty token counts as absent, and code is then checked.
        return if (!token.isNullOrEmpty()) {
            DeeplinkType.SHARING
        } else {
            val code = uri.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                DeeplinkType.QR_CODE
            } else {
                DeeplinkType.UNDEFINED
            }
        }
    }

    private fun getQueryParameter(
        parameterName: String,
        link: String?
    ): String? {
        val uri = Uri.parse(link)
        return uri.getQueryParameter(parameterName)
    }

}
