/*
 * Exception carrying a fixed camera-not-found message; it takes no arguments.
 */
package io.evsavan.zalravio.timeline.presentation.models

class CameraNotFoundException : Exception("Get camera state exception: Camera not found")
