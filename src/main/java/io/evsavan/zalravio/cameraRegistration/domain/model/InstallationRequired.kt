/*
 * A two-valued yes/no answer, kept as an enum rather than a Boolean.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

enum class InstallationRequired {
    Yes,
    No
}
