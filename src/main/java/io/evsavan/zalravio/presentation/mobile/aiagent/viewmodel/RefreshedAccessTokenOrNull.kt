package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

/**
 * Refreshes the token and returns the stored access token, or null if it is blank.
 */
private suspend fun AiAgentViewModel.refreshedAccessTokenOrNull(): String? {
    authRepository.refreshToken()
    // A blank stored token is reported as null rather than returned as an empty string.
    return sharedPrefs.accessToken.takeIf { it.isNotBlank() }
}
