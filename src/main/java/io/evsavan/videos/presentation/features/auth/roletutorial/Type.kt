/*
 * Lists two roles as enum constants: CAMERA and MONITOR.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial

enum class Type {
    CAMERA, MONITOR
}
