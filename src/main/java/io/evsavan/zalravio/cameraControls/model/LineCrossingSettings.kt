/*
 * Holds line-crossing detection settings; every field is nullable with a null default, so an
 * instance may carry only some of them.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene

data class LineCrossingSettings(
    val enable: Boolean? = null,
    val scene: Scene? = null,
    val sensitivity: Int? = null,
    val lines: List<LineWithDirectionSettings>? = null,
    val onlyObjectTypes: List<ObjectType>? = null,
    val doubleLines: List<DoubleLineSettings>? = null,
    val showLines: Boolean? = null
) : UpdatableSettings
