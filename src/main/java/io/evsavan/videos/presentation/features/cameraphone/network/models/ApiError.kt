/*
 * Error payload model with a status, title and trace id, plus optional detail fields.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models

data class ApiError(
    val type: String,
    val title: String,
    val status: Int,
    val traceId: String,
    val detail: String?,
    val instance: String?,
    val additionalProp1: AdditionalProp1?,
    val additionalProp2: AdditionalProp2?,
    val additionalProp3: AdditionalProp3?
) {
    /**
     * These three classes declare no fields, so they hold no values.
     */
    class AdditionalProp1
    class AdditionalProp2
    class AdditionalProp3
}
