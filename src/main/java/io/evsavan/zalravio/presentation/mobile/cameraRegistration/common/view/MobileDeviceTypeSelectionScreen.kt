/*
 * Shows a screen where the user picks one of two cards, each pushing a different registration
 * screen onto the Voyager navigator stack. A top bar's back action pops this screen. The title,
 * subtitle and cards are stacked in a column inset by the scaffold padding. The card layout
 * depends on the current window type. Both layouts wire the same two destinations, so changing a
 * target means editing both branches.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view.CameraphoneRegistrationScreen
import io.evsavan.zalravio.presentation.mobile.cameraphone.view.CameraphoneStartScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.LargeCard
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class MobileDeviceTypeSelectionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no Voyager Navigator is provided in the composition, so this
        // screen must be shown inside one.
        val navigator = LocalNavigator.currentOrThrow

        // The scaffold's padding values are applied before fillMaxSize and the 16dp horizontal
        // inset, so the content starts below the top bar and then gets side margins.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The explicit fontSize and fontWeight arguments override the matching values from
                // the titleLarge style, so the theme's size and weight do not apply to this title.
                Text(
                    text = stringResource(R.string.mobile_pairing_type_selection_title),
                    fontSize = 29.sp,
                    fontWeight = FontWeight(700),
                    style = ZalravioTheme.text.titleLarge
                )

                VSpacer(
                    height = 12.dp
                )
                Text(
                    text = stringResource(R.string.mobile_pairing_type_selection_subtitle),
                    style = ZalravioTheme.text.body
                )

                // This gap separates the heading text from the card group in both layouts.
                VSpacer(36.dp)

                // Phones in portrait get stacked cards; other window types get large cards side by side
                when (currentWindowType()) {
                    is WindowType.PhonePortrait -> {
                        // Pushing keeps this screen on the stack, so going back from
                        // CameraphoneStartScreen returns here. Each click pushes a new instance.
                        CheckableCard(
                            imageRes = R.drawable.ic_mobile_type_cameraphone,
                            title = stringResource(R.string.mobile_pairing_type_selection_camera_title),
                            subtitle = stringResource(R.string.mobile_pairing_type_selection_camera_subtitle),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                navigator.push(CameraphoneStartScreen())
                            }
                        )

                        // A vertical gap is used here because the cards are stacked in the column.
                        VSpacer(height = 20.dp)

                        // This card opens CameraphoneRegistrationScreen, the same target as the
                        // second LargeCard in the side-by-side branch.
                        CheckableCard(
                            imageRes = R.drawable.ic_type_selection_monitor,
                            title = stringResource(R.string.mobile_pairing_type_selection_monitor_title),
                            subtitle = stringResource(R.string.mobile_pairing_type_selection_monitor_subtitle),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                navigator.push(CameraphoneRegistrationScreen())
                            }
                        )
                    }

                    else -> Row {
                        // Both cards use weight(1f), so they share the row width left after the
                        // spacer equally. For example, a 632dp window minus 32dp of horizontal
                        // padding leaves a 600dp row; subtracting the 20dp spacer gives two cards
                        // of 290dp each.
                        LargeCard(
                            imageRes = R.drawable.ic_mobile_type_cameraphone,
                            title = stringResource(R.string.mobile_pairing_type_selection_camera_title),
                            subtitle = stringResource(R.string.mobile_pairing_type_selection_camera_subtitle),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                navigator.push(CameraphoneStartScreen())
                            }
                        )

                        // This fixed-width spacer is measured before the weighted cards, so its
                        // 20dp is always taken out of the row first.
                        HSpacer(width = 20.dp)

                        // This card mirrors the portrait monitor card and pushes the same
                        // registration screen.
                        LargeCard(
                            imageRes = R.drawable.ic_type_selection_monitor,
                            title = stringResource(R.string.mobile_pairing_type_selection_monitor_title),
                            subtitle = stringResource(R.string.mobile_pairing_type_selection_monitor_subtitle),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                navigator.push(CameraphoneRegistrationScreen())
                            }
                        )
                    }
                }
            }
        }
    }
}
