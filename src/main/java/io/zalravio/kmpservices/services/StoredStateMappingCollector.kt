/*
 * Decodes each stored string into a StoredState for the wrapped collector, using the service's
 * Json instance and default state.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.StoredState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException

internal class StoredStateMappingCollector(
    private val collector: FlowCollector<StoredState>,
    private val service: StoredStateService
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A missing key arrives as null and yields the default state.
        val state = if (value == null) {
            service.defaultState
        } else {
            try {
                service.json.decodeFromString(
                    deserializer = StoredState.serializer(),
                    string = value
                )
            } catch (exception: SerializationException) {
                service.defaultState
            }
        }
        collector.emit(state)
    }
}
