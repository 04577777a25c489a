/*
 * Declares an empty public class with no members, state or behavior.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation;

public class DeviceRotationAngle_$$ExternalSynthetic0 {
}
