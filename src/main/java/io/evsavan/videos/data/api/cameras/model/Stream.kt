package io.evsavan.videos.data.api.cameras.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A stream of a camera as the cameras list gives it; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Stream
