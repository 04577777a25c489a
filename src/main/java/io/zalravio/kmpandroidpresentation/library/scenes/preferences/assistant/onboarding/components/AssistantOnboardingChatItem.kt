/*
 * Shows a fixed-height chat preview for assistant onboarding. AssistantOnboardingChatItem collects
 * the view model's message flow and lays the messages out in a bottom-anchored list. The list
 * scrolls to the newest entry as messages arrive, and a gradient overlay fades its top edge.
 * AssistantOnboardingChatBubble draws each message, choosing its side, bubble shape, colors and
 * text padding from message.isMy.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingChatViewModel

@Composable
fun AssistantOnboardingChatItem(
    viewModel: AssistantOnboardingChatViewModel,
    modifier: Modifier = Modifier
) {
    // Starts from an empty list, so the first frame shows no bubbles; each later emission
    // recomposes the list.
    val messages by viewModel.messagesFlow.collectAsState(emptyList())
    val listState = rememberLazyListState()

    // Scroll to the newest message whenever the message count changes
    LaunchedEffect(key1 = messages.size) {
        // On an empty list lastIndex is -1, so this check keeps an invalid index out of the scroll
        // call. When the count goes from 3 to 4, the effect restarts and scrolls to index 3. An
        // edit that leaves the count unchanged triggers no scroll.
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.lastIndex)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(292.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Bottom makes a short conversation sit at the bottom of the 292dp box, so it
        // grows upward like a chat.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.Bottom
        ) {
            // Keys are list positions, so appending a message leaves the keys of earlier items
            // unchanged.
            itemsIndexed(
                items = messages,
                key = { index, _ -> index }
            ) { _, message ->
                AssistantOnboardingChatBubble(
                    message = message
                )
            }
        }

        // This overlay comes after the list, so it is drawn on top of it. Over 48dp it fades from
        // opaque surface color to transparent, hiding bubbles as they scroll under the top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.colorScheme.surface.copy(alpha = 0f)
                        )
                    )
                )
        )
    }
}

@Composable
fun AssistantOnboardingChatBubble(
    message: AssistantOnboardingChatViewModel.Message
) {
    val context = LocalContext.current
    // The shape is built with isIncome set to the inverse of isMy.
    val shape = ChatBubbleWithTailShape(
        isIncome = !message.isMy
    )
    val bubbleColor = if (message.isMy) {
        colorResource(MR.colors.assistant_telegram_outcome_bubble)
    } else {
        colorResource(MR.colors.assistant_telegram_income_bubble)
    }

    // Own messages are pushed to the right edge and other messages to the left.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (message.isMy) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The clip is applied before the background, so the color fills only the bubble shape.
        // Text longer than 280dp wraps inside the bubble.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(shape)
                .background(bubbleColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The picture is optional. When present, it spans the bubble width at 120dp tall,
            // cropped, above the text, and the bubble's clip also cuts it to the shape.
            message.picture?.let { picture ->
                Image(
                    painter = painterResource(picture),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentScale = ContentScale.Crop
                )
            }

            // The 18dp inset sits on the right for own messages and on the left for others, with
            // 10dp on the opposite side.
            Text(
                text = message.text.toString(context),
                modifier = Modifier.padding(
                    start = if (message.isMy) 10.dp else 18.dp,
                    top = 8.dp,
                    end = if (message.isMy) 18.dp else 10.dp,
                    bottom = 8.dp
                ),
                color = if (message.isMy) {
                    // Own messages use onPrimary text and other messages use onSurface.
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
