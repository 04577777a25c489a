package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns token loading states into the footer buttons for the model.
 */
class FooterButtonsFlow(
    private val flow: Flow<LoadingState<ExternalMessengerConnectingToken>?>,
    private val model: ExternalMessengerAddChatSharedViewModel,
) : Flow<List<StructurableViewModel?>?> {
    /**
     * Each collect starts a new collection of the upstream token flow.
     */
    override suspend fun collect(collector: FlowCollector<List<StructurableViewModel?>?>) {
        flow.collect(
            collector = FooterButtonsCollector(
                collector = collector,
                model = model,
            ),
        )
    }
}
