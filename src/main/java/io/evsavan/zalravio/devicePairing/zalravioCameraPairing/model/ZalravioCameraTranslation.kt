/*
 * Holds one language's texts for a camera model's pairing screens; each field is optional and
 * defaults to null.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

import java.io.Serializable

data class ZalravioCameraTranslation(
    val language: String? = null,
    val modelName: String? = null,
    val startText: String? = null,
    val startSuccessButton: String? = null,
    val startFailButton: String? = null,
    val resetText: String? = null,
    val resetSuccessButton: String? = null,
) : Serializable {

    companion object {
        /**
         * A fixed version keeps serialized instances readable while the class shape stays
         * compatible.
         */
        private const val serialVersionUID = 269L
    }
}
