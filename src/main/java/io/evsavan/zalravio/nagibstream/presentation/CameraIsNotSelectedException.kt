package io.evsavan.zalravio.nagibstream.presentation

/** Thrown when a screen needs the selected camera and none is selected. */
class CameraIsNotSelectedException : IllegalStateException("Camera is not selected")
