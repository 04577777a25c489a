/*
 * Renders the monitor screen's body from the padding it is given, top to bottom: the players, then
 * the optional monitor selection block, the timeline and archive calendar, and finally the
 * selection controls. Every visibility choice comes from the view model's State plus a bottom-bar
 * flag. Buttons either call the view model directly or raise one of the shared request flags for
 * settings, sharing, the date picker or the delete and remove dialogs. In fullscreen, scrolling
 * stops and the close action hides the landscape sheet on the captured scope. The object is built
 * once with its dependencies and then invoked like a composable function.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.fragment.app.FragmentManager

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.R
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the screen body needs, so invoke can render it from the PaddingValues it
 * receives. All visibility decisions below read stateDelegate.value and recompose when it changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class MonitorScreenScaffoldContent(
    private val mainScrollState: ScrollState,
    private val stateDelegate: State<MonitorViewModel.State>,
    private val showBottomBarDelegate: State<Boolean>,
    private val portraitBsDefaultPeekHeightDelegate: MutableState<Dp>,
    private val screen: MonitorScreen,
    private val screenHeight: Int,
    private val fragmentManager: FragmentManager,
    private val timelineFragment: TimelineFragment,
    private val scope: CoroutineScope,
    private val landscapeBSState: SheetState,
    private val viewModel: MonitorViewModel,
    private val showSettingsRequestedDelegate: MutableState<Boolean>,
    private val showSharingScreenRequestedDelegate: MutableState<Boolean>,
    private val showDeleteOwnCameraDialogDelegate: MutableState<Boolean>,
    private val showRemoveCameraDialogDelegate: MutableState<Boolean>,
    private val navigator: Navigator,
    private val showDatePickerDialogDelegate: MutableState<Boolean>,
) {
    /**
     * Runs with the received PaddingValues on each recomposition. Because the delegates are State
     * objects read here, a change to any of them recomposes this body and re-evaluates every
     * branch below.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Scaffold padding comes before verticalScroll, so the insets sit outside the scrolling
        // viewport. The bottom padding comes after it, so it is part of the scrolled content and
        // the last items can scroll clear of it. Scrolling is turned off in fullscreen.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(
                    state = mainScrollState,
                    enabled = !stateDelegate.value.fullscreen,
                )
                .padding(
                    bottom = if (showBottomBarDelegate.value &&
                        !stateDelegate.value.fullscreen
                    ) {
                        // The extra bottom space equals the portrait sheet's peek height, but only
                        // while the bottom bar is shown and the screen is not fullscreen.
                        portraitBsDefaultPeekHeightDelegate.value
                    } else {
                        // The content reaches the bottom edge when the bar is hidden or in
                        // fullscreen. For example, with the bar shown and a peek height of 56.dp,
                        // the scrolled content gets 56.dp of extra space at its end; in fullscreen
                        // it gets 0.dp whatever the peek height is.
                        0.dp
                    },
                ),
        ) {
            // The constructor properties are copied into locals before the lambdas below capture
            // them. The locals are the same objects, so behaviour is the same as reading the
            // properties directly.
            val screen: MonitorScreen = screen
            // fullAccess is read during composition, so Players gets the value current at this
            // recomposition and a new one whenever the state changes.
            val fullAccess = stateDelegate.value.fullAccess
            val screenHeight: Int = screenHeight
            val fragmentManager: FragmentManager = fragmentManager
            val timelineFragment: TimelineFragment = timelineFragment
            val scope: CoroutineScope = scope
            val landscapeBSState: SheetState = landscapeBSState
            val viewModel: MonitorViewModel = viewModel
            val showSettingsRequestedDelegate: MutableState<Boolean> = showSettingsRequestedDelegate
            val showSharingScreenRequestedDelegate: MutableState<Boolean> = showSharingScreenRequestedDelegate
            val showDeleteOwnCameraDialogDelegate: MutableState<Boolean> = showDeleteOwnCameraDialogDelegate
            val showRemoveCameraDialogDelegate: MutableState<Boolean> = showRemoveCameraDialogDelegate
            // viewModel2 is the same instance as viewModel; only onBack captures it.
            val viewModel2: MonitorViewModel = viewModel
            // Each callback is wrapped in remember with no keys, so the same lambda instance is
            // kept across recompositions and Players does not receive a new parameter every time.
            // The lambdas capture state holders and the view model rather than their current
            // values, so a kept lambda still acts on current state.
            screen.Players(
                modifier = Modifier
                    .fillMaxWidth(),
                fullAccess = fullAccess,

                onSettings = remember {
                    {
                        // Only raises the settings request flag and returns; nothing here opens
                        // settings directly.
                        showSettingsRequestedDelegate.value = true
                        Unit
                    }
                },
                onSharing = remember {
                    {
                        // Raises the sharing request flag the same way, leaving the screen change
                        // to the flag's reader.
                        showSharingScreenRequestedDelegate.value = true
                        Unit
                    }
                },
                onBack = remember {
                    {
                        // Unlike settings and sharing, back is forwarded straight to the view
                        // model.
                        viewModel2.onPlayersBack()
                        Unit
                    }
                },

                onDelete = remember {
                    {
                        // Delete and remove each raise their own dialog flag; no deletion or
                        // removal starts from these lambdas.
                        showDeleteOwnCameraDialogDelegate.value = true
                        Unit
                    }
                },
                onRemove = remember {
                    {
                        showRemoveCameraDialogDelegate.value = true
                        Unit
                    }
                },

            onClose = if (stateDelegate.value.fullscreen) {
                {
                    // hide() suspends, so it runs in a coroutine launched on the captured scope,
                    // and the lambda returns before the sheet finishes hiding.
                    scope.launch { landscapeBSState.hide() }
                    Unit
                }
            } else {
                // Unlike the other callbacks, this one is not wrapped in remember, so a new lambda
                // is built on every recomposition in fullscreen. Outside fullscreen, Players
                // receives null.
                null
            }
            )
            // The monitor block is shown only on tall enough screens
            if (screen.containerType.isMonitor) {
                // The comparison is strict: a screenHeight of exactly 635 hides the monitor block.
                if (screenHeight > 635) {
                    // The block shows only outside fullscreen and while no timeline selection is
                    // active. It expands and shrinks vertically instead of appearing and vanishing
                    // at once.
                    AnimatedVisibility(
                        visible = !stateDelegate.value.fullscreen &&
                            stateDelegate.value.timelineSelectionMode == MonitorViewModel.SelectionMode.None,
                        enter = expandVertically(),
                        exit = shrinkVertically(),
                    ) {
                        val screen: MonitorScreen = screen
                        val stateDelegate: State<MonitorViewModel.State> = stateDelegate
                        val viewModel: MonitorViewModel = viewModel
                        val navigator: Navigator = navigator
                        // MonitorSelectionContent receives the State itself rather than its value,
                        // so it can read later changes without this block passing them in.
                        screen.MonitorSelectionContent(stateDelegate, viewModel, navigator)
                    }
                }
            }
            // In fullscreen the timeline and calendar are left out entirely, not just hidden.
            if (!stateDelegate.value.fullscreen) {
                // Entering fullscreen drops this Timeline call from composition. Leaving
                // fullscreen calls it again with the same fragment manager, container id and
                // fragment instance.
                Timeline(fragmentManager, screen.timelineContainerId, timelineFragment)
                // With an empty calendar there are no days to pick, so neither the row nor the
                // date picker trigger is shown.
                if (stateDelegate.value.calendar.isNotEmpty()) {
                    val showDatePickerDialogDelegate: MutableState<Boolean> = showDatePickerDialogDelegate
                    // The lambda only raises the date picker flag. Because it is remembered inside
                    // this if, it is forgotten when the calendar empties and rebuilt when days
                    // return.
                    val onClick: () -> Unit = remember {
                        {
                            showDatePickerDialogDelegate.value = true
                            Unit
                        }
                    }
                    // The state is read once and passed whole, so the row gets the same snapshot
                    // that passed the isNotEmpty check.
                    val state: MonitorViewModel.State = stateDelegate.value
                    val viewModel: MonitorViewModel = viewModel
                    ArchiveCalendarRow(
                        onClick = onClick,
                        state = state,
                        onDaySelected = remember {
                            {
                                // The day the row reports is passed unchanged to onCalendarSelect;
                                // no filtering happens here.
                                viewModel.onCalendarSelect(it)
                                Unit
                            }
                        },
                    )
                }
            }
            // This is the exact opposite of the None check in the monitor block's visibility, so
            // the selection controls and the monitor block are never shown together. Unlike that
            // block, this one does not depend on fullscreen.
            if (stateDelegate.value.timelineSelectionMode !is MonitorViewModel.SelectionMode.None) {
                // 8.dp separates the controls from what comes before them: the calendar row or the
                // timeline, or the players in fullscreen.
                VSpacer(height = 8.dp)
                Column {
                    // The start and end buttons share the row equally through weight(1f), with a
                    // 12.dp gap between them. The 16.dp horizontal padding matches the controls
                    // below.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    ) {
                        SelectionSetterButton(
                            iconRes =
                                R.drawable.ic_selection_start,
                            text = stringResource(
                                id =
                                    R.string.monitor_selection_start_button,
                            ),
                            modifier = Modifier.weight(1.0f),
                            onClick = remember {
                                {
                                    // No mode or position is passed, so the view model applies the
                                    // start to its own selection state.
                                    viewModel.onSelectionStart()
                                    Unit
                                }
                            },
                        )
                        HSpacer(width = 12.dp)
                        SelectionSetterButton(
                            iconRes =
                                R.drawable.ic_selection_end,
                            text = stringResource(
                                id =
                                    R.string.monitor_selection_end_button,
                            ),
                            modifier = Modifier.weight(1.0f),
                            onClick = remember {
                                {
                                    // The same applies to the selection end.
                                    viewModel.onSelectionEnd()
                                    Unit
                                }
                            },
                        )
                    }
                    VSpacer(height = 12.dp)
                    // The mode is read once to choose the branch; a mode change recomposes this
                    // block and runs the check again.
                    val selectionMode =
                        stateDelegate.value.timelineSelectionMode
                    // Download mode gets the custom download box; every other non-None mode gets
                    // the delete-archive button.
                    if (selectionMode is MonitorViewModel.SelectionMode.Download) {
                        // Modifier order matters here. The 16.dp outer padding insets the
                        // background. clip comes before clickable, so the ripple stays inside the
                        // rounded shape. The 10.dp inner padding comes after clickable, so the
                        // padded area is clickable as well.
                        val downloadModifier =
                            Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .background(color =
                                ZalravioTheme.colorScheme.primary,
                            shape =
                                RoundedCornerShape(16.dp),
                            )
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(
                                    onClick = remember {
                                        {
                                            // A click anywhere in the box, including its 10.dp
                                            // inner padding, calls onDownload with no mode data.
                                            viewModel.onDownload()
                                            Unit
                                        }
                                    },
                                ).padding(10.dp)
                        // The label and the optional info line are centred horizontally, one under
                        // the other.
                        Column(
                            modifier = downloadModifier,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            val text: String =
                                stringResource(
                                    id =
                                        R.string.monitor_selection_download_button,
                                )
                            // onPrimary is used so the label contrasts with the primary background
                            // set in downloadModifier.
                            FText(
                                text = text,
                                style =
                                    ZalravioTheme.typography.labelLarge,
                                color = ZalravioTheme.colorScheme.onPrimary,
                            )
                            // The mode is read again from state instead of reusing selectionMode.
                            // If it is not Download, infoText is null and the second line is
                            // skipped.
                            val infoText =
                                (stateDelegate.value.timelineSelectionMode as?
                                    MonitorViewModel.SelectionMode.Download)?.infoText
                            // A null, empty or whitespace-only infoText shows neither the spacer
                            // nor the text, so the button keeps a single label.
                            if (!infoText.isNullOrBlank()) {
                                VSpacer(height = 4.dp)
                                // Same style as the label at 64% opacity, so the info line reads
                                // as secondary. For example, an infoText of "   " is blank and
                                // hides this line, while "abc" shows it.
                                FText(
                                    text = infoText,
                                    style =
                                        ZalravioTheme.typography.labelLarge,
                                    color = ZalravioTheme.colorScheme.onPrimary.copy(alpha = 0.64f),
                                )
                            }
                        }
                    } else {
                        // Every mode other than None and Download reaches this branch.
                        // onDeleteArchive gets no arguments, so it works from the view model's own
                        // selection state.
                        FButtonWide(
                            text = stringResource(
                                id =
                                    R.string.monitor_delete_archive_button,
                            ),
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            onClick = remember {
                                {
                                    viewModel.onDeleteArchive()
                                    Unit
                                }
                            },
                        )
                    }
                    // The cancel button is shown in every selection mode, below either the
                    // download box or the delete button.
                    VSpacer(height = 8.dp)
                    // Cancel goes through onSelectionCancel. Once the mode returns to None, this
                    // whole block leaves composition and the monitor block may show again.
                    FTextButtonWide(
                        text = stringResource(
                            id =
                                R.string.monitor_selection_cancel_button,
                        ),
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        onClick = remember {
                            {
                                viewModel.onSelectionCancel()
                                Unit
                            }
                        },
                    )
                }
            }
        }
    }
}
