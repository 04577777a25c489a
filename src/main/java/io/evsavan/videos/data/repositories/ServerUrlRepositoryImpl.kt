/*
 * Returns the API base URL stored in Preferences, or a built-in default when none has been saved.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.repositories.ServerUrlRepository

class ServerUrlRepositoryImpl(
    private val preferences: Preferences
) : ServerUrlRepository {
    override fun getBaseUrl(): String {
        return preferences.getString("saved_api_url", "https://cloud.service.example/public/api/v1/")
    }
}
