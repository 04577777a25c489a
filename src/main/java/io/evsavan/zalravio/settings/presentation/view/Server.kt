package io.evsavan.zalravio.settings.presentation.view

enum class Server(val host: String) {
    DEV("https://dev-videos.example"),
    STAGE("https://staging-videos.example"),
    PROD("https://prod-videos.example");

    companion object {
        // Unknown hosts fall back to DEV
        fun from(host: String?): Server {
            // Match is exact string equality, so a trailing slash or null host yields DEV.
            return entries.firstOrNull { it.host == host } ?: DEV
        }
    }
}
