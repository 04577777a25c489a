/*
 * Shows the screen where the user chooses whether a camera connects over Wi-Fi or by wire, before
 * registration continues. Content builds a scaffold whose top bar pops the navigator and whose
 * body is a private composable. The camera model passed to the constructor goes unchanged to
 * whichever registration screen the tapped card pushes. Both composables read the same Voyager
 * navigator from the composition, so the screen must be shown inside a Navigator.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view.FCWifiRegistrationScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.FCWiredRegistrationScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * cameraType is kept for the screen's lifetime and only passed on; nothing here reads its fields.
 */
class FCConnectionTypeScreen(
    private val cameraType: ZalravioCameraModel
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no navigator is provided above this composable.
        val navigator = LocalNavigator.currentOrThrow

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            },
            content = { paddingValues ->
                FCConnectionTypeScreenContent(
                    model = cameraType,
                    modifier = Modifier.padding(paddingValues),
                )
            }
        )
    }

    @Composable
    private fun FCConnectionTypeScreenContent(
        model: ZalravioCameraModel,
        modifier: Modifier = Modifier,
        title: String = stringResource(R.string.connection_type_title),
    ) {
        val navigator = LocalNavigator.currentOrThrow

        // wrapContentWidth after fillMaxSize lets a column narrower than the screen sit centered,
        // with the 16 dp padding applied inside that width.
        Column(
            modifier = modifier
                .fillMaxSize()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(
                    horizontal = 16.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FText(
                text = title,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 29.sp
                ),
                fontWeight = FontWeight(700),
            )
            VSpacer(36.dp)
            // The label is read here because stringResource is composable and cannot be called
            // from a click handler.
            val wifiTitle = stringResource(R.string.connection_type_wifi)
            CheckableCard(
                modifier = Modifier.fillMaxWidth(),
                imageRes = R.drawable.ic_wifi_56,
                title = wifiTitle,
                subtitle = null,
                onClick = { navigator.push(FCWifiRegistrationScreen(model)) },
                imageTint = ZalravioTheme.colorScheme.onSurface
            )
            VSpacer(20.dp)

            val wiredTitle = stringResource(R.string.connection_type_wired)

            CheckableCard(
                modifier = Modifier.fillMaxWidth(),
                imageRes = R.drawable.ic_wired_56,
                title = wiredTitle,
                subtitle = null,
                onClick = { navigator.push(FCWiredRegistrationScreen(model)) },
                imageTint = ZalravioTheme.colorScheme.onSurface
            )
        }
    }
}
