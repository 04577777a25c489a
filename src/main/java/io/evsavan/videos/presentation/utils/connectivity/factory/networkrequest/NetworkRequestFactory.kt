/*
 * Abstraction that produces a NetworkRequest, so callers can swap the request criteria.
 */
package io.evsavan.videos.presentation.utils.connectivity.factory.networkrequest

import android.net.NetworkRequest

internal interface NetworkRequestFactory {
    fun create(): NetworkRequest
}
