/*
 * Declares ZoomFeature with no body, so it holds no fields or behaviour.
 */
package io.evsavan.zalravio.cameraControls.model

class ZoomFeature
