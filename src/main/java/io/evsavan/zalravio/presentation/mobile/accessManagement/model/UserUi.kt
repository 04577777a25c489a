/*
 * Holds a user for display with email, full-access flag and camera access.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.model

data class UserUi(
    val id: String,
    val email: String,
    val fullAccess: Boolean,
    val cameraAccess: CameraAccessUi
)
