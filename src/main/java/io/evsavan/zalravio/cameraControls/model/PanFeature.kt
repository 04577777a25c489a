/*
 * Declares PanFeature with no members, so its instances carry no state.
 */
package io.evsavan.zalravio.cameraControls.model

class PanFeature
