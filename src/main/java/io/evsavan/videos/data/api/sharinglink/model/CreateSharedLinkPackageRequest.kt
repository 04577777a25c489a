/*
 * Request carrying the token for creating a shared-link package.
 */
package io.evsavan.videos.data.api.sharinglink.model

data class CreateSharedLinkPackageRequest(val token: String)
