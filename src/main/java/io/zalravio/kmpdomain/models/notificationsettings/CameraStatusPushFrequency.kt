/*
 * Enumerates push frequencies for camera status, plus an UNKNOWN value.
 */
package io.zalravio.kmpdomain.models.notificationsettings

/** Каждые 1, 3 или 24 часа. */
enum class CameraStatusPushFrequency {
  EveryHour,
  EveryThreeHours,
  OncePerDay,
  UNKNOWN;

  companion object {
    /**
     * Leaves out UNKNOWN and is rebuilt on each read.
     */
    val knownEntries: List<CameraStatusPushFrequency> get() = entries.filter { it != UNKNOWN }
  }
}
