/*
 * Describes one camera read from JSON: its title, favorite state and order, status flags, sharing
 * counts, source list and resolution. The nested sharing and resolution objects map into
 * CameraServerSharing and CameraServerResolution, and CameraPageDto carries a list of these
 * records.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only title and isFavorite are non-nullable; every other property, id included, is nullable, and
 * unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraDto(
    @JsonProperty("id")
    val id: String?,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("isFavorite")
    val isFavorite: Boolean,
    @JsonProperty("favoriteOrder")
    val favoriteOrder: Int?,
    @JsonProperty("isArchived")
    val isArchived: Boolean?,
    @JsonProperty("isBlocked")
    val isBlocked: Boolean?,
    @JsonProperty("isOnline")
    val isOnline: Boolean?,
    @JsonProperty("isHidden")
    val isHidden: Boolean?,
    @JsonProperty("onMotion")
    val onMotion: Boolean?,
    @JsonProperty("isFaceRecognitionEnabled")
    val isFaceRecognitionEnabled: Boolean?,
    @JsonProperty("sharing")
    val sharing: CameraServerSharing?,
    @JsonProperty("sources")
    val sources: List<String>?,
    @JsonProperty("resolution")
    val resolution: CameraServerResolution?
)
