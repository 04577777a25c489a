/*
 * Fixed set of twelve keyboard options; DEFAULT comes first, so its ordinal is zero.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.enums

enum class KeyboardType
{
    DEFAULT,
    ASCII_CAPABLE,
    NUMBERS_AND_PUNCTUATION,
    URL,
    NUMBER_PAD,
    PHONE_PAD,
    NAME_PHONE_PAD,
    EMAIL_ADDRESS,
    DECIMAL_PAD,
    TWITTER,
    WEB_SEARCH,
    ASCII_CAPABLE_NUMBER_PAD,
}
