/*
 * Scene constants outdoor and indoor, with ordinals 0 and 1 respectively.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class Scene {
    outdoor,
    indoor,
}
