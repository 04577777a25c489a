/*
 * Lists the two ways the camera update status screen can behave.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

enum class CameraUpdateStatusBehaviour {
    Default, PopWithResult
}
