/*
 * Holds camera fields that are all nullable and default to null.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class UpdateCameraDto(
  val title: String? = null,
  val isFavorite: Boolean? = null,
  val favoriteOrder: Int? = null,
  val isHidden: Boolean? = null
)
