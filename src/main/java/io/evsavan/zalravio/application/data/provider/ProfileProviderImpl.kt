/*
 * Holds the current profile in a MutableStateFlow that starts as null. setProfile replaces the
 * profile, and clear puts null back.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileProviderImpl @Inject constructor() : ProfileProvider {

    private val profileFlow = MutableStateFlow<Profile?>(null)
    /**
     * Each call wraps the same flow in a new read-only view, so every caller observes one shared
     * value.
     */
    override fun getProfile(): StateFlow<Profile?> = profileFlow.asStateFlow()

    override fun setProfile(profile: Profile) {
        profileFlow.value = profile
    }

    override fun clear() {
        profileFlow.value = null
    }
}
