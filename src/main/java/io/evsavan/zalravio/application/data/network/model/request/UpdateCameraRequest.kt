/*
 * Camera update fields that all default to null, so a caller sets only the ones it changes.
 */
package io.evsavan.zalravio.application.data.network.model.request

data class UpdateCameraRequest(
    val title: String? = null,
    val isFavorite: Boolean? = null,
    val favoriteOrder: Int? = null,
    val isHidden: Boolean? = null
)
