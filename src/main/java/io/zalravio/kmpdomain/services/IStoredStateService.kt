/*
 * Declares StoredState access as a Flow, a synchronous current snapshot and a save call.
 */
package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.models.StoredState
import kotlinx.coroutines.flow.Flow

interface IStoredStateService {
    fun getStateFlow(): Flow<StoredState>
    fun getCurrentState(): StoredState
    fun saveState(state: StoredState)
}
