/*
 * Request carrying the archive and audio flags for a new camera shared link.
 */
package io.evsavan.videos.data.api.sharinglink.model

class CreateCameraSharedLinkRequest(val archive: Boolean, val audio: Boolean)
