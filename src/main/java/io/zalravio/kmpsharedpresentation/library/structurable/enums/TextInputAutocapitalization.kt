/*
 * Four capitalization options, from NEVER to CHARACTERS, with no data.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.enums

enum class TextInputAutocapitalization
{
    NEVER,
    WORDS,
    SENTENCES,
    CHARACTERS,
}
