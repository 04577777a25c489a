/*
 * Provides a case-insensitive regex email check and a digits-only view of a string.
 */
@file:JvmName("String_ExtensionsKt")

package io.zalravio.kmpdomain.utils.extensions.string

internal fun String.isEmail(): Boolean {
    // Requires a final dot followed by two or more letters.
    val emailRegex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$".toRegex(RegexOption.IGNORE_CASE)
    return emailRegex.matches(this)
}

internal val String.numbersOnly: String
    get() {
        return this.filter { it.isDigit() }
    }
