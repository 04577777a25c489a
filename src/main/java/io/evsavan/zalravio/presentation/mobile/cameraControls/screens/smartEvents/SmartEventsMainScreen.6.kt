package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Screen for one camera's smart-event settings, keyed by the device and camera ids passed in.
 */
class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

        /**
         * Info card telling the user that some event types are unavailable, with an inline link to
         * more details.
         */
        @Composable
        private fun SomeTypesUnavailableInfoCard() {
            val context = LocalContext.current
            val uriHandler = LocalUriHandler.current

            // Built from context strings instead of stringResource because this runs inside the
            // annotated-string builder, not a composable call. The text is the subtitle, a space,
            // then the clickable phrase.
            val linkedText = buildAnnotatedString {
                withStyle(style = ZalravioTheme.text.secondaryText.toSpanStyle()) {

                    append(context.getString(R.string.events_and_notifications_some_types_unavailable_info_subtitle))
                    append(" ")
                    val styleCheckItOut = TextLinkStyles(
                        ZalravioTheme.text.secondaryText.toSpanStyle().copy(
                            color = ZalravioTheme.colorScheme.primary,
                            letterSpacing = 0.25.sp,
                        )
                    )
                    // Opens the info link when the clickable part of the text is tapped
                    val actionCheckItOut = remember(uriHandler, context) {
                        LinkInteractionListener {
                            // The URL is read from resources at tap time, not when the text is
                            // built.
                            val checkItOutLink = context.getString(
                                R.string.events_and_notifications_some_types_unavailable_info_link
                            )
                            uriHandler.openUri(checkItOutLink)
                        }
                    }

                    // Everything appended until the matching pop() becomes the clickable span.
                    // Without pop() the link annotation would stay open to the end of the string.
                    pushLink(
                        LinkAnnotation.Clickable(
                            tag = "check it out",
                            styles = styleCheckItOut,
                            linkInteractionListener = actionCheckItOut
                        )
                    )
                    // Only this phrase carries the link. The subtitle before it stays plain
                    // secondary text.
                    append(context.getString(R.string.events_and_notifications_some_types_unavailable_info_clickable_text))
                    pop()
                }
            }

            SettingsCard(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The top padding of 6 dp roughly lines the icon up with the headline's first
                    // line, since the row aligns to the top.
                    Icon(
                        modifier = Modifier.padding(top = 6.dp),
                        painter = painterResource(R.drawable.ic_error_24),
                        contentDescription = null,
                        tint = Palette.keyInfo
                    )
                    HSpacer()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        FText(
                            text = stringResource(R.string.events_and_notifications_some_types_unavailable_info_title),
                            style = ZalravioTheme.text.headline,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 8.dp)
                        // Passing the annotated string keeps the link span and its
                        // primary-coloured style. Plain text would drop the link.
                        FText(
                            text = linkedText,
                            style = ZalravioTheme.text.secondaryText,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
}
