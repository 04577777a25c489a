/*
 * Two quality constants; SD is declared first, so SD compares less than HD.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class Quality {
    SD, HD
}
