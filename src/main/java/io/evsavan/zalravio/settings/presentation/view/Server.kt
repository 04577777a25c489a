package io.evsavan.zalravio.settings.presentation.view

import io.evsavan.zalravio.R

enum class Server(val host: String) {
    DEV("https://dev-videos.example"),
    STAGE("https://staging-videos.example"),
    PROD("https://prod-videos.example");

    /**
     * The view id of this server's radio button in the servers list.
     */
    val id: Int
        get() = when (this) {
            DEV -> R.id.server_dev
            STAGE -> R.id.server_stage
            PROD -> R.id.server_prod
        }

    companion object {
        // Unknown ids fall back to DEV, like unknown hosts
        fun from(id: Int): Server = entries.firstOrNull { it.id == id } ?: DEV

        // Unknown hosts fall back to DEV
        fun from(host: String?): Server {
            // Match is exact string equality, so a trailing slash or null host yields DEV.
            return entries.firstOrNull { it.host == host } ?: DEV
        }
    }
}
