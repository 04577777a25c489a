/*
 * Empty class with no members; as a plain class, instances compare by identity.
 */
package io.evsavan.zalravio.cameraControls.model

import androidx.compose.runtime.Stable

@Stable
class DoubleLinesOptionsFeature
