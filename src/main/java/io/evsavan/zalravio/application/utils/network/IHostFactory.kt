/*
 * Abstraction for obtaining the server base URL as a plain string.
 */
package io.evsavan.zalravio.application.utils.network

interface IHostFactory {
    fun getHost(): String
}
