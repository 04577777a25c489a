/*
 * Shows a server picker driven by ServersViewModel. The screen state supplies the server list and
 * the current selection, and the view model's event stream drives navigation. Tapping a row passes
 * that server string to onSelected, and the wide button calls onSubmitClick. The view model then
 * answers through its events: Dismiss pops this screen off the navigator, and RestartApp restarts
 * the app using the local context. The screen only draws state and forwards taps.
 */
package io.evsavan.zalravio.settings.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.restartApp
import io.evsavan.zalravio.settings.presentation.viewmodel.ServersViewModel
import io.evsavan.zalravio.settings.presentation.viewmodel.ServersViewModel.Event
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.calculateBottomNavBarPadding
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class ServersScreen: UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val vm = getViewModel<ServersViewModel>()
        val state by vm.screenState.collectAsState()
        // Keyed on vm, so the collection starts once for each view model instance and is not
        // restarted on recomposition. It is cancelled when this content leaves composition.
        LaunchedEffect(vm) {
            vm.events.collect {
                when (it) {
                    Event.Dismiss -> navigator.pop()
                    Event.RestartApp -> restartApp(context)
                }
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surface)
                .padding(top = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = null,
                modifier = Modifier.width(64.dp),
                tint = ZalravioTheme.colorScheme.onSurface
            )
            VSpacer()
            FText(
                "Select server",
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface
            )
            VSpacer()
            // Rows follow the list order. An empty list leaves just the logo, title and button.
            state.servers.forEach { server ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { vm.onSelected(server) }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null so the row's clickable is the only tap target. The marker
                    // comes from the string equality check against selectedServer, so two
                    // identical entries would both show as selected.
                    RadioButton(
                        selected = state.selectedServer == server,
                        onClick = null
                    )

                    HSpacer()

                    FText(
                        text = server,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
            }
            VSpacer(12.dp)
            FButtonWide(
                text = "Select server",
                modifier = Modifier.padding(horizontal = 16.dp)
            ) { vm.onSubmitClick() }

            VSpacer()
            // Stacked after the regular gap, this adds the amount from
            // calculateBottomNavBarPadding below the button.
            VSpacer(calculateBottomNavBarPadding())
        }
    }
}
