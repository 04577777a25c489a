/*
 * Jackson model for a camera firmware status response. Every property is nullable with a null
 * default, so a response that lacks any of them still constructs with null in its place.
 */
package io.evsavan.zalravio.cameraUpdate.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Annotating both the constructor parameter and the field ties each property to the same JSON name
 * for reading and writing.
 */
data class CameraFirmwareStatusResponse(
    @param:JsonProperty(APPLICATION_VERSION)
    @field:JsonProperty(APPLICATION_VERSION)
    val applicationVersion: String? = null,
    @param:JsonProperty(RELEASE_NOTES)
    @field:JsonProperty(RELEASE_NOTES)
    val releaseNotes: String? = null,
    @param:JsonProperty(RELEASE_NOTES_URL)
    @field:JsonProperty(RELEASE_NOTES_URL)
    val releaseNotesUrl: String? = null,
    @param:JsonProperty(STATUS)
    @field:JsonProperty(STATUS)
    val status: CameraFirmwareStatus? = null
)

/**
 * These names must match the JSON keys exactly.
 */
private const val APPLICATION_VERSION: String = "applicationVersion"
private const val RELEASE_NOTES: String = "releaseNotes"
private const val RELEASE_NOTES_URL: String = "releaseNotesUrl"
private const val STATUS: String = "status"
