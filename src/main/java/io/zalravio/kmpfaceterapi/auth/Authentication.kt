/*
 * A contract for schemes that write credentials into a request's query or header maps.
 */
package io.zalravio.kmpfaceterapi.auth

interface Authentication {
    fun apply(query: MutableMap<String, List<String?>>, headers: MutableMap<String, String>)
}
