package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reduces each map in the upstream flow to whether this one item is loading; it emits once for
 * each upstream value.
 */
class MakeDaySectionMappedFlow(
    private val flow: Flow<*>,
    private val item: ArchiveExportUniversalItem,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MakeDaySectionMapCollector(collector, item))
    }
}
