/*
 * Builds the Orbit intent bodies and coroutine blocks the dashboard view model starts. Each is a
 * lambda that hands the current Syntax, the view model or both to a handler object or function.
 * Nothing runs when these functions are called; the work happens only when the returned lambda is
 * invoked, and the arguments are captured when the lambda is built.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.Event
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.State
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.syntax.Syntax

// The intent bodies DashboardViewModel starts; each hands over to the function of the file named after it.

private typealias DashboardIntent = suspend Syntax<State, Event>.() -> Unit

// Camera/location structure, account balance, billing plans, modern billing state.
internal fun DashboardViewModel.listenDashboardDataStep1(): DashboardIntent =
    { ListenDashboardDataSyntaxHandler(this@listenDashboardDataStep1).invoke(this) }

/**
 * Same pattern as step 1: every run builds a new handler around the view model and invokes it with
 * the syntax.
 */
internal fun DashboardViewModel.listenDashboardDataStep2(): DashboardIntent =
    { ListenDashboardDataAccountBalanceHandler(this@listenDashboardDataStep2).invoke(this) }

internal fun DashboardViewModel.listenDashboardDataStep3(): DashboardIntent =
    { ListenDashboardDataBillingPlansHandler(this@listenDashboardDataStep3).invoke(this) }

/**
 * Unlike the first three steps, this one passes the view model, not the syntax, to
 * listenDashboardData.
 */
internal fun DashboardViewModel.listenDashboardDataStep4(): DashboardIntent =
    { listenDashboardData(this@listenDashboardDataStep4) }

/**
 * Returns a plain coroutine block rather than an intent, so the syntax has to be passed in
 * explicitly.
 */
internal fun DashboardViewModel.startHandlingActionsAction(
    syntax: Syntax<State, Event>,
): suspend CoroutineScope.() -> Unit = { handleActionsLoop(syntax) }

internal fun DashboardViewModel.updateRoomsAction(
    roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>,
): DashboardIntent = { updateRooms(this, roomsByLocation) }

internal fun DashboardViewModel.onPullRefreshAction(withProgressIndicator: Boolean): DashboardIntent =
    { onPullRefresh(withProgressIndicator, this@onPullRefreshAction) }

internal fun DashboardViewModel.refreshCamerasAction(
    syntax: Syntax<State, Event>,
): suspend CoroutineScope.() -> Unit = { refreshCamerasIntent(syntax, this) }

internal fun checkOwnCamerasAmongSelectedAction(): DashboardIntent = { checkOwnCamerasAmongSelected(this) }

/**
 * Named arguments map positionTo to to and positionFrom to from, whatever order the callee
 * declares them in.
 */
internal fun onPositionChangedAction(positionFrom: Int, positionTo: Int): DashboardIntent =
    { onPositionChanged(to = positionTo, from = positionFrom) }

internal fun DashboardViewModel.selectCameraAction(camId: String): DashboardIntent =
    { selectCameraIntent(this, camId) }

internal fun windowTypeChangedAction(type: WindowType): DashboardIntent = { this.windowTypeChanged(type) }

internal fun onShareClickAction(cameraId: String?): DashboardIntent = { this.onShareClick(cameraId) }

internal fun onDeleteClickAction(): DashboardIntent = { this.onDeleteClick() }
