/*
 * Pairs a camera access subtitle string with an integer order value.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.model

data class CameraAccessUi(
    val subtitle: String,
    val order: Int
)
