package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import kotlinx.coroutines.flow.FlowCollector

class ActiveChatsSectionCollector(
    private val collector: FlowCollector<StructurableSection?>
) : FlowCollector<List<StructurableViewModel>> {
    override suspend fun emit(value: List<StructurableViewModel>) {
        // An empty list maps to null so the section, including its footer, disappears instead of
        // rendering a footer with no rows.
        val section = if (value.isNotEmpty()) {
            StructurableSection(
                id = "active",
                footer =
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.telegram_chats_active_description.desc()
                    ),
                items = value
            )
        } else null
        collector.emit(section)
    }
}
