/*
 * Renders the registration-code card for adding an external messenger chat. It shows an optional
 * title, then a 55 dp rounded box with either a spinner while loading or the dashed code and a
 * copy button, then an expiration line. The expiration text lives in a local remembered holder. A
 * LaunchedEffect keyed on the view model state rewrites that holder each second, and the layout
 * only reads it.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.stringResource
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.components.ExternalMessengerRegistrationCodeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
internal fun ExternalMessengerRegistrationCodeItem(
    viewModel: ExternalMessengerRegistrationCodeViewModel,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on both id and state, so a new code or a different view model starts from a fresh null
    // holder and never shows the previous code's expiration text.
    val expiration = remember(viewModel.id, viewModel.state) { mutableStateOf<String?>(null) }

    // Refreshes the expiration text once per second while a registration code is shown
    LaunchedEffect(viewModel.state) {
        // The loop ends when the effect is cancelled, which happens whenever viewModel.state
        // changes or the item leaves composition. The effect then restarts for a new state.
        while (isActive) {
            val registrationCodeState =
                viewModel.state as? ExternalMessengerRegistrationCodeViewModel.State.RegistrationCode
                    ?: run {
                        expiration.value = null
                        return@LaunchedEffect
                    }
            // The state's own onCodeExpired callback is handed to checkExpiration. A null result
            // leaves the text null, which hides the expiration line.
            expiration.value = registrationCodeState.checkExpiration(registrationCodeState.onCodeExpired)?.toString(context)
            // This suspension point is also where cancellation takes effect, giving one refresh
            // roughly every 1000 ms.
            delay(1000L)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (viewModel.showTitle) {
            Text(
                text = stringResource(MR.strings.external_messenger_add_chat_code_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The box is content-centered, so the Loading spinner sits in the middle of the 55 dp
            // area.
            when (val registrationCodeState = viewModel.state) {
                ExternalMessengerRegistrationCodeViewModel.State.Loading -> {
                    CircularProgressIndicator()
                }
                is ExternalMessengerRegistrationCodeViewModel.State.RegistrationCode -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the code all width left after the icon button, so the
                        // code is centered in that remaining space rather than across the whole
                        // box.
                        Text(
                            text = registrationCodeState.dashedCode,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                            textAlign = TextAlign.Center,
                        )
                        // The view model's copyAction is passed straight through as the click
                        // handler. The icon has no content description.
                        IconButton(
                            onClick = viewModel.copyAction,
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.ContentCopy,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
        // This line appears only once the effect has produced non-null text, so it is absent
        // during loading and right after a state change.
        expiration.value?.let { expirationText ->
            Text(
                text = expirationText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
