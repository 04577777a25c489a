package io.evsavan.zalravio.cameraRegistration.data.model

import java.io.Serializable

/**
 * Serializable so it can travel inside a serialized ZalravioCameraModel. All fields are nullable
 * with null defaults.
 */
data class ZalravioCameraTranslation (
    val language: String? = null,
    val modelName: String? = null,
    val startText: String? = null,
    val startSuccessButton: String? = null,
    val startFailButton: String? = null,
    val resetText: String? = null,
    val resetSuccessButton: String? = null

) : Serializable {
    companion object {
        /**
         * Must change only when old serialized translations should stop deserializing.
         */
        private const val serialVersionUID: Long = 269
    }
}
