/*
 * Reads a pairing code from a barcode holding a hierarchical URI. That URI's af_dp query value
 * must itself be a hierarchical URI with a code parameter; any missing part yields null.
 */
package io.evsavan.videos.avprocessing

import android.net.Uri

class PairingBarcodeParser {
    fun parse(barcode: String): String? {
        val uri = Uri.parse(barcode).takeIf { it.isHierarchical } ?: return null
        val afDpKey = "af_dp"
        return uri.getQueryParameter(afDpKey)?.let { afDpValue ->
            val afDpUri = Uri.parse(afDpValue).takeIf { it.isHierarchical } ?: return null
            val afDpCodeKey = "code"
            return afDpUri.getQueryParameter(afDpCodeKey)
        }
    }
}
