package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.SharedEdgePadding
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants
import kotlinx.coroutines.flow.FlowCollector

class EmptyChatsSectionCollector(
    private val collector: FlowCollector<StructurableSection?>
) : FlowCollector<LoadingState<List<ExternalMessengerChat>>> {
    /**
     * Only a Loaded state with an empty list yields the placeholder; loading, failed or non-empty
     * states emit null so the section is hidden.
     */
    override suspend fun emit(value: LoadingState<List<ExternalMessengerChat>>) {
        // The placeholder must not appear while loading, otherwise the empty message would flash
        // before chats arrive.
        val section = if (value is LoadingState.Loaded && value.value.isEmpty()) {
            StructurableTextViewModel(
                id = "telegram_chats_empty",
                text = TextProperties(
                    text = MR.strings.telegram_chats_empty.desc(),
                    font = TextProperties.Font.Regular(PresentationPlatformConstants.fontSizeBody),
                    color = TextProperties.Color.Secondary,
                    alignment = SharedAlignment.LEADING
                ),
                edgePadding = SharedEdgePadding(0f, 2f),
                backgroundColor = MR.colors.transparent
            ).wrapToSafeSection("empty")
        } else null
        // Null is emitted on purpose rather than skipped, so a previously shown placeholder is
        // cleared when chats appear or loading restarts.
        collector.emit(section)
    }
}
