/*
 * Class with no body or properties; instances differ only by identity.
 */
package io.evsavan.zalravio.cameraControls.model

import androidx.compose.runtime.Stable

@Stable
class EthernetFeature
