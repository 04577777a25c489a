/*
 * Lists camera event kinds, plus an UNKNOWN value.
 */
package io.zalravio.kmpdomain.models.events

enum class CameraEventType {
  Motion,
  Human,
  Vehicle,
  LineCrossing,
  Intrusion,
  PeopleCounting,
  LicensePlate,
  Pet,
  PersonalMobilityVehicle,
  Face,
  Custom,
  UNKNOWN;

  companion object {
    /**
     * Rebuilt on every read, in declaration order, without UNKNOWN.
     */
    val knownEntries: List<CameraEventType> get() = entries.filter { it != UNKNOWN }
  }
}
