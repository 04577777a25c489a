/*
 * A scene exposes its current sections as a StateFlow, so observers always read the latest
 * structure.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.structurable

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.StateFlow

interface StructurableSceneViewModel {
    val structureState: StateFlow<List<StructurableSection>>
}
