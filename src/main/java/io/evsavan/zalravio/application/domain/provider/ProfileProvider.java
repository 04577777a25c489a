/*
 * Holds the current Profile for observers: setProfile publishes a value, clear drops it, and
 * getProfile exposes the latest one.
 */
package io.evsavan.zalravio.application.domain.provider;

import io.evsavan.zalravio.application.domain.model.Profile;
import kotlinx.coroutines.flow.StateFlow;

public interface ProfileProvider {

  void setProfile(Profile profile);
  void clear();
  /**
   * StateFlow replays the latest profile; null means none set or cleared.
   */
  StateFlow<Profile> getProfile();
}
