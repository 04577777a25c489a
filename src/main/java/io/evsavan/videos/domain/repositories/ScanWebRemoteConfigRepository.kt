/*
 * Single synchronous Boolean check exposed through isScanWebPossibly.
 */
package io.evsavan.videos.domain.repositories

interface ScanWebRemoteConfigRepository {

    fun isScanWebPossibly(): Boolean
}
