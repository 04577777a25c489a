/*
 * Exception type signalling that a requested camera is not available.
 */
package io.evsavan.videos.presentation.features.cameraphone.errors

class CameraDoesntExistException(message: String) : Exception(message)
