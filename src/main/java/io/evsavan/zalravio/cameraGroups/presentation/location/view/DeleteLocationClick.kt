/*
 * A no-argument function object that, when invoked, forwards its stored view model and navigator
 * to onDeleteLocationClick.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

private class DeleteLocationClick(
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator
) : () -> Unit {
    override fun invoke() {
        onDeleteLocationClick(viewModel, navigator)
    }
}
