/*
 * Persists one StoredState as a JSON string under a single settings key. It reads the value back
 * either once or as a flow that emits again on each change. Both read paths fall back to the
 * default StoredState when the key is absent or the text fails to decode. saveState encodes with
 * the same Json instance, so what it writes can be parsed by the read paths.
 */
package io.zalravio.kmpservices.services

import com.russhwolf.settings.ExperimentalSettingsApi
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.coroutines.toFlowSettings
import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.utils.extensions.flow.logDebug
import io.zalravio.kmpservices.settings.createSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

@ExperimentalSettingsApi
class StoredStateService : IStoredStateService {
    private val settings: ObservableSettings = createSettings()
    /**
     * Flow view of the same settings, which lets values written by saveState reach getStateFlow
     * collectors.
     */
    private val flowSettings = settings.toFlowSettings()
    /**
     * ignoreUnknownKeys lets stored JSON that has fields StoredState lacks still decode, and not
     * fall back to the default.
     */
    internal val json = Json { ignoreUnknownKeys = true }
    /**
     * Shared with StoredStateMappingCollector so both read paths return the same fallback.
     */
    internal val defaultState = StoredState()

    override fun getCurrentState(): StoredState {
            val storedState = settings.getStringOrNull(KEY_STORED_STATE) ?: return defaultState
            return try {
                json.decodeFromString(StoredState.serializer(), storedState)
            } catch (exception: SerializationException) {
                defaultState
            }
        }


    /**
     * Each collection decodes every emitted string separately.
     */
    override fun getStateFlow(): Flow<StoredState> = StoredStateMappedFlow(
            flowSettings.getStringOrNullFlow(KEY_STORED_STATE)
                .logDebug("Settings State Flow Before"),
            this
        )


    override fun saveState(state: StoredState) {
        val serializedState = json.encodeToString(StoredState.serializer(), state)
        settings.putString(KEY_STORED_STATE, serializedState)
    }

    companion object {
        private const val KEY_STORED_STATE = "stored_state"
    }
}
