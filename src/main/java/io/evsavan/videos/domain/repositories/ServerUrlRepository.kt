/*
 * Supplies the server base URL as a plain string.
 */
package io.evsavan.videos.domain.repositories

interface ServerUrlRepository {

    fun getBaseUrl(): String
}
