/*
 * Immutable state for server selection: the available servers, the chosen one and the one
 * currently set, all empty by default.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ServersScreenState(
    val servers: ImmutableList<String> = persistentListOf(),
    val selectedServer: String = "",
    val currentSetServer: String = ""
)
