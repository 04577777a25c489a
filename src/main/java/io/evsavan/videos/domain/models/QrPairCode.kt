/*
 * Normalises a pairing code that may arrive as a full pairing deep link, a short vendor-scheme
 * value or a bare id. rawValue always returns the full deep-link form by prepending the prefix
 * when it is absent. valueWithoutPrefix strips whichever known prefix matches.
 */
package io.evsavan.videos.domain.models

data class QrPairCode(private val value: String) {

    companion object {

        const val ZALRAVIO_PREFIX_DEEPLINK =
            "https://vendorapp.onelink.example/Tqih?pid=qr_paring&af_dp=vendorapp://pairing?code="
        const val ZALRAVIO_PREFIX = "vendorapp:"

        fun createEmpty(): QrPairCode {
            return QrPairCode("")
        }

        fun createRawValue(pairId: String) = ZALRAVIO_PREFIX_DEEPLINK + pairId
    }

    val rawValue: String
        get() = if (value.startsWith(ZALRAVIO_PREFIX_DEEPLINK)) {
            value
        } else {
            ZALRAVIO_PREFIX_DEEPLINK + value
        }

    val valueWithoutPrefix: String
        get() = when {
            value.startsWith(ZALRAVIO_PREFIX_DEEPLINK) -> {
                value.removePrefix(ZALRAVIO_PREFIX_DEEPLINK)
            }

            // For example, "vendorapp:abc" becomes "abc", and a bare "abc" passes through
            // unchanged.
            value.startsWith(ZALRAVIO_PREFIX) -> {
                value.removePrefix(ZALRAVIO_PREFIX)
            }

            else -> {
                value
            }
        }

    fun isZalravioBarcode(): Boolean {
        // Unlike the other checks, this one ignores case, so a differently cased prefix counts
        // here but is not stripped by valueWithoutPrefix.
        return value.startsWith(ZALRAVIO_PREFIX_DEEPLINK, ignoreCase = true)
    }

}
