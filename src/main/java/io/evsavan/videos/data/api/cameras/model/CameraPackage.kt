package io.evsavan.videos.data.api.cameras.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A shared package a camera belongs to, as the cameras list gives it; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CameraPackage
