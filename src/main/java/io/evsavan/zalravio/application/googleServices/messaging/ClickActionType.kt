/*
 * Maps click action strings to enum constants by exact match.
 */
package io.evsavan.zalravio.application.googleServices.messaging

enum class ClickActionType(val value: String) {
    OPEN_URL("open_url"),
    SHOW_WEBVIEW("show_webview");

    companion object {
        /**
         * Returns null for a null input or for any string that matches no value; matching is
         * case-sensitive.
         */
        fun getByValue(findValue: String?): ClickActionType? {
            return if (findValue == null)
                null
            else
                entries.find { action ->
                    action.value == findValue
                }
        }
    }
}
