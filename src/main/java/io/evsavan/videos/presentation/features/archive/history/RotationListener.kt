/*
 * Callback contract with one method per right-angle rotation target.
 */
package io.evsavan.videos.presentation.features.archive.history

interface RotationListener {
    fun onRotateTo0()
    fun onRotateTo180()
    fun onRotateTo270()
    fun onRotateTo90()
}
