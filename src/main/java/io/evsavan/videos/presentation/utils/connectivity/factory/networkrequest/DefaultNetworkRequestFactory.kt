/*
 * Supplies a NetworkRequest built with no added criteria, so it keeps the builder's default
 * capabilities.
 */
package io.evsavan.videos.presentation.utils.connectivity.factory.networkrequest

import android.net.NetworkRequest

internal class DefaultNetworkRequestFactory : NetworkRequestFactory {

    override fun create(): NetworkRequest {
        return NetworkRequest.Builder()
            .build()
    }
}
