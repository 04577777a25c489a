package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import kotlinx.coroutines.flow.FlowCollector

class BlockedChatsSectionCollector(
    private val collector: FlowCollector<StructurableSection?>
) : FlowCollector<List<StructurableViewModel>> {
    override suspend fun emit(value: List<StructurableViewModel>) {
        // Header and footer exist only with rows; an empty list emits null so the whole blocked
        // section is removed, not left as a bare header.
        val section = if (value.isNotEmpty()) {
            StructurableSection(
                id = "blocked",
                header =
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.telegram_chats_blocked_header.desc()
                    ),
                footer =
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.telegram_chats_blocked_description.desc()
                    ),
                items = value
            )
        } else null
        collector.emit(section)
    }
}
