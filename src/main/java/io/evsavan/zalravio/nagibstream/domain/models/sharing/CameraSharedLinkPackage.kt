/*
 * Bundles a package identifier with the shared link it carries.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

data class CameraSharedLinkPackage(
    val packageId: String,
    val sharedLink: CameraSharedLink,
)
