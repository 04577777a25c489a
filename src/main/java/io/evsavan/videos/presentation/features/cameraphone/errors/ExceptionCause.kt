/*
 * Sealed root for typed causes stored in CameraphoneException's reason field.
 */
package io.evsavan.videos.presentation.features.cameraphone.errors

sealed class ExceptionCause
