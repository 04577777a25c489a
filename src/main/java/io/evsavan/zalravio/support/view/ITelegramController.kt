/*
 * Single-action contract for opening the Telegram link, bound in SupportModule.
 */
package io.evsavan.zalravio.support.view

interface ITelegramController {
    fun open()
}
