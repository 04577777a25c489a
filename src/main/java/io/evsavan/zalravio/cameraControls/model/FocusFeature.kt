/*
 * Declares an empty feature type with no properties or behaviour.
 */
package io.evsavan.zalravio.cameraControls.model

class FocusFeature
