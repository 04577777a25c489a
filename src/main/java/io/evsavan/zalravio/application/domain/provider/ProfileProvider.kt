package io.evsavan.zalravio.application.domain.provider

import io.evsavan.zalravio.application.domain.model.Profile
import kotlinx.coroutines.flow.StateFlow

interface ProfileProvider {

  fun setProfile(profile: Profile)
  fun clear()
  /**
   * StateFlow replays the latest profile; null means none set or cleared.
   */
  fun getProfile(): StateFlow<Profile?>
}
