/*
 * Immutable user record pairing one id and email with that user's per-camera access entries.
 */
package io.evsavan.zalravio.accessManagement.domain.model

data class User(val id: String, val email: String, val cameras: List<CameraAccess>)
