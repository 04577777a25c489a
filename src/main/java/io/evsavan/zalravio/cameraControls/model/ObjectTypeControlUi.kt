/*
 * Holds object-type choices as immutable lists of available and selected types, both empty by
 * default, plus a flag, false by default, that is named for allowing an empty selection.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ObjectTypeControlUi(
    val availableObjectTypes: ImmutableList<ObjectType> = persistentListOf(),
    val selectedObjectTypes: ImmutableList<ObjectType> = persistentListOf(),
    val allowEmptyObjectTypes: Boolean = false
)
