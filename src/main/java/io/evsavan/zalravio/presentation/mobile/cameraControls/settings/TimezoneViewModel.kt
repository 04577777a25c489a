/*
 * Holds a searchable list of timezones for a settings screen. The list comes from the assisted
 * factory, and each entry's readable name is replaced by a localized name from TimezoneHelper when
 * the initial state is built. On creation and after each query change, allTimezones is filtered
 * into filteredTimezones while allTimezones itself stays unchanged. State lives in an Orbit
 * container tied to the screen model's scope and posts no side effects.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import android.content.Context

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.zalravio.cameraControls.model.TimezoneUi
import io.evsavan.zalravio.presentation.mobile.cameraControls.util.TimezoneHelper

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class TimezoneViewModel @AssistedInject constructor(
    @ApplicationContext
    private val context: Context,
    @Assisted private val initialList: ImmutableList<TimezoneUi>?
) : ScreenModel, ContainerHost<TimezoneViewModel.State, Nothing> {

    /**
     * onCreate runs the filter once, so filteredTimezones is filled before any typing; with the
     * default empty query every string contains "", so all timezones are shown.
     */
    override val container = screenModelScope.container<State, Nothing>(
        State(getTimezonesWithLocalizedNames()),
        onCreate = { filterTimezones() }
    )

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        // Callers pass only the list, and Hilt supplies the application context.
        fun create(initialList: ImmutableList<TimezoneUi>?): TimezoneViewModel
    }

    fun updateSearchQuery(query: String) = intent {
        reduce {
            state.copy(searchQuery = query)
        }
        // Runs after the reduce so the filter's own intent reads the new query; for example,
        // typing "gmt+1" keeps entries whose gmtCode contains it in any case.
        filterTimezones()
    }

    /**
     * A null initial list gives an empty persistent list rather than null state.
     */
    private fun getTimezonesWithLocalizedNames() = initialList
        ?.map {
            it.copy(
                readableName = TimezoneHelper.getTimezoneNameByCode(
                    context = context,
                    timezoneCode = it.code
                )
            )
        }
        ?.toImmutableList()
        ?: persistentListOf()

    // Keeps timezones whose code, readable name or GMT code contains the query, ignoring case
    private fun filterTimezones() = intent {
        reduce {
            state.copy(
                filteredTimezones = state
                    .allTimezones
                    .filter { timezone ->
                        timezone.code.contains(
                            other = state.searchQuery,
                            ignoreCase = true
                        ) || timezone.readableName.contains(
                            other = state.searchQuery,
                            ignoreCase = true
                        ) ||
                                timezone.gmtCode.contains(
                                    other = state.searchQuery,
                                    ignoreCase = true
                                )
                    }
                    .toImmutableList()
            )
        }
    }

    /**
     * allTimezones is set once at creation, and filteredTimezones is always derived from it and
     * searchQuery.
     */
    data class State(
        val allTimezones: ImmutableList<TimezoneUi> = persistentListOf(),
        val filteredTimezones: ImmutableList<TimezoneUi> = persistentListOf(),
        val searchQuery: String = ""
    )
}
