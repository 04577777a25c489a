/*
 * Lists the known server environments with their base URLs and maps a host string back to an entry
 * by exact match; null or unmatched strings give no entry, DEV, or a custom-host result.
 */
package io.evsavan.zalravio.application.utils.network

enum class Server(val host: String) {
    DEV("https://dev.cloud.example"),
    STAGE("https://stage.cloud.example"),
    PROD("https://prod.cloud.example");

    companion object {
        public fun fromWithDefault(host: String?): Server {
            return entries.firstOrNull { it.host == host } ?: DEV
        }

        public fun from(host: String?): Server? {
            return entries.firstOrNull { it.host == host }
        }

        public fun isHostCustom(host: String): Boolean {
            return from(host) == null
        }
    }
}
