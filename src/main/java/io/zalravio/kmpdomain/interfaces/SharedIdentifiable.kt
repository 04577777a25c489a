/*
 * Declares a contract for types that expose a string identifier through id.
 */
package io.zalravio.kmpdomain.interfaces

interface SharedIdentifiable {
    val id: String
}
