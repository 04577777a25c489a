/*
 * Single-method callback reporting a changed non-null value of type T.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view

fun interface OnValueChangedListener<T : Any> {
    fun onChanged(value: T)
}
