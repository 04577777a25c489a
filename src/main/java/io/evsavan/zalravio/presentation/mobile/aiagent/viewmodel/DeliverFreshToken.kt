package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

/** Obtains a token and passes it to [onTokenReady]. */
private suspend fun AiAgentViewModel.deliverFreshToken(onTokenReady: (String?) -> Unit) {
    // The callback may receive null when no token could be obtained.
    onTokenReady(obtainToken())
}
