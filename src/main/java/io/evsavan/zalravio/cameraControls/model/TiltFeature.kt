/*
 * Declares an empty class that has no state or behaviour of its own.
 */
package io.evsavan.zalravio.cameraControls.model

class TiltFeature
