/*
 * Contract for opening a link string, with the outcome reported as a Result.
 */
package io.evsavan.zalravio.application.utils

interface ZalravioUrlHandler {
    fun open(link: String, withToast: Boolean = true): Result<Unit>
}
