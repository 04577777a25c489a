/*
 * Describes a camera as returned by the cameras endpoint, with nullable lists of streams,
 * archives, broadcasts, packages and sources.
 */
package io.evsavan.videos.data.api.cameras.model

data class Camera(
    var id: String? = null,
    var title: String = "",
    var isFavorite: Boolean = false,
    val favoriteOrder: Int = 0,
    val isArchive: Boolean = false,
    val isSharedToMe: Boolean = false,
    val state: String? = null,
    val streams: List<Stream>? = null,
    val hlsUrl: String? = null,
    var fullPreviewUrl: String? = null,
    val sharing: CameraSharing? = null,
    val archives: List<CameraAcrhive>? = null,
    val broadcasts: List<CameraBroadcast>? = null,
    val packages: List<CameraPackage>? = null,
    var sources: List<String>? = null
) {
    /**
     * The value is computed once at construction from id, so later changes to id do not update it;
     * a null id yields "/cameras/null/thumbnail".
     */
    val previewUrl = "/cameras/%s/thumbnail".format(id)
}
