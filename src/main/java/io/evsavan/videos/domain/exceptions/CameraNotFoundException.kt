/*
 * Plain exception carrying no message or cause; callers match its type.
 */
package io.evsavan.videos.domain.exceptions

class CameraNotFoundException : Exception()
