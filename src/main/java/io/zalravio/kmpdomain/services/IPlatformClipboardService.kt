/*
 * Declares one platform hook, copyText, which takes a string and returns nothing.
 */
package io.zalravio.kmpdomain.services

interface IPlatformClipboardService {
    fun copyText(text: String)
}
